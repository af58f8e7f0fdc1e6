/*
 * Shows a full-screen, non-cancellable bottom sheet after a course is completed, with a close
 * button and, when isViewCertificate is 1, a view-certificate action. The sheet always dismisses
 * itself before handing the tap to the caller's NativeDialogClickListener, so the caller decides
 * what opening the certificate means.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.utility.NativeDialogClickListener

class SkillCourseCompleteBottomDialog(val activity: Activity, val isViewCertificate: Int, val callBack: NativeDialogClickListener) : BottomSheetDialog(activity, R.style.SheetDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_skill_course_completed)
        // Stretches the sheet's window to fill the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With both disabled, the sheet closes only through the close icon or the certificate
        // action.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        // Dismisses first and then passes this dialog to onPositive, so the callback runs after
        // the sheet has been asked to close.
        findViewById<TextView>(R.id.tv_view_certificate)!!.setOnClickListener {
            dismiss()
            callBack.onPositive(this)
        }
        // Only a value of exactly 1 shows the certificate row; any other value hides it, along
        // with its action.
        findViewById<LinearLayout>(R.id.ll_view_certificate)!!.visibility = if (isViewCertificate == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }
    companion object{
        const val DEFAULT_VALUE = 0
    }

}
