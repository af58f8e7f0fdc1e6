/*
 * Confirmation dialog shown before changing the highest education level, built with the hosting
 * activity, the current and new level names, and a click listener. onCreate fills the shared
 * dialog_confirmation_back layout, stretches it to full width on a transparent background, and
 * blocks cancelling by back press or outside touch.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.miderex.hire.R
import com.miderex.hire.utility.NativeDialogClickListener

import kotlinx.android.synthetic.main.dialog_confirmation_back.*

import unnamed.SwitchingClickListener
import unnamed.ViewClickRouter

class EducationLevelUpdateDialog constructor(
    activity: Activity,
    fromEdu: String,
    toEdu: String,
    callback: NativeDialogClickListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    val activity = activity
    val fromEdu = fromEdu
    val toEdu = toEdu
    val callback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirmation_back)
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // For example, fromEdu Diploma and toEdu Degree produce "This will update your Highest
        // Education from Diploma to Degree".
        tv_title.text = StringBuilder("This will update your Highest Education from ").append(fromEdu).append(" to ").append(toEdu).toString()
        tv_content.text = "Would you like to proceed?"
        tv_title.gravity = Gravity.CENTER
        tv_yes.text = activity.getText(R.string.no)
        tv_no.text = activity.getText(R.string.yes)
        // Both buttons are handed router objects that hold this dialog.
        tv_yes.setOnClickListener(ViewClickRouter(11, this))
        tv_no.setOnClickListener(SwitchingClickListener(this, 8))
    }
}
