/*
 * Answers a payment retry prompt. The positive button logs a Try_Again_Button buy-now click and
 * reopens the payment page, and the negative button only dismisses.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.content.DialogInterface

import com.miderex.hire.utility.NativeDialogClickListener

internal class RetryDialogListener(private val activity: CourseDetailsActivity) : NativeDialogClickListener {

    override fun onPositive(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.trackBuyNowClick("Try_Again_Button")
        activity.openPaymentPage()
    }

    override fun onNegative(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
