/*
 * Handles the two buttons of the dialog CourseDetailsActivity shows when a reload finds the course
 * completed. The positive button logs a click and opens the certificate screen for the activity's
 * skillId through its resultLauncher. The negative button only dismisses the dialog and hides the
 * confetti view that was streaming behind it.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.NativeDialogClickListener

import nl.dionsegijn.konfetti.KonfettiView

internal class CourseCompleteListener(private val activity: CourseDetailsActivity) : NativeDialogClickListener {

    override fun onPositive(dialog: DialogInterface?) {
        dialog?.dismiss()
        CommonActivity.logAnalyticsEvent(
            "Paid_Course_Details_View_Certificate",
            "button", "Clicks", activity
        )
        val intent = Intent(activity, SkillCertificateDetailsActivity::class.java)
        intent.putExtra("ID", activity.skillId.toString())
        intent.putExtra("TYPE", "COURSE")
        activity.resultLauncher.launch(intent)
    }

    override fun onNegative(dialog: DialogInterface?) {
        dialog?.dismiss()
        activity.findViewById<KonfettiView>(R.id.viewKonfetti).visibility = View.GONE
    }
}
