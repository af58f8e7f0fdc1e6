/*
 * A positive answer on the rating dialog sets ratingShown and removes the rating view, and a
 * negative answer does nothing.
 */
package com.miderex.hire.jobs

import android.content.DialogInterface
import com.miderex.hire.utility.NativeDialogClickListener

class RatingDialogClickListener(private val jobActivity: JobConfirmationActivity) : NativeDialogClickListener {
    override fun onPositive(dialog: DialogInterface?) {
        jobActivity.ratingShown = true
        jobActivity.removeRatingView()
    }

    override fun onNegative(dialog: DialogInterface?) {}
}
