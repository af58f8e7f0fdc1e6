/*
 * Routes a tap on a matching-skill card by the skill's state: while its cooling period runs it may
 * show a pop-up, otherwise it starts the result, lessons or test screen from the activity. Every
 * tap logs the skill name first, and every tap past the cooling check marks the activity for
 * reload.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.models.skillcourses.MatchingSkills
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Opens the tapped matching skill: its result, its lessons or its test.
 */
class SkillBucketClickListener(private val jobActivity: JobConfirmationActivity, private val skillsRef: ArrayList<MatchingSkills>) :
    OnRecycleViewItemClickListener {
    override fun onItemClick(position: Int) {
        jobActivity.logSkillTestEvents(skillsRef.get(position).stampName)
        if (skillsRef.get(position).coolingPeriodComplete == "N") { // cooling period not complete
            // A cooling period of 0 or less shows nothing, so the tap only logs.
            if (skillsRef.get(position).coolingPeriod > 0) {
                CommonActivity.showCoolingPopUp(jobActivity, skillsRef.get(position).coolingPeriod, skillsRef.get(position).unit)
            }
        } else { // complete
            if (skillsRef.get(position).isTestClear == "Y") { // stamp cleared
                // Stamp ids are sent as strings to all three screens.
                val intent = Intent(jobActivity, StampCompletedActivity::class.java)
                intent.putExtra("STAMP_ID", skillsRef.get(position).stampId.toString())
                intent.putExtra("STAMP_NAME", skillsRef.get(position).stampName)
                intent.putExtra("STAMP_DATE", skillsRef.get(position).clearedOn)
                intent.putExtra("CERTIFICATEAVAIL", skillsRef.get(position).isCertificateAvailable)
                intent.putExtra("DsiplayMessage", skillsRef.get(position).displayMessage)
                jobActivity.startActivity(intent)
            } else { // stamp not cleared
                // An isLesson that matches neither SUCCESS nor ERROR opens no screen, but
                // needsReload is still set below.
                if (skillsRef.get(position).isLesson == Constants.RESPONSE.SUCCESS) { // show lesson details
                    val intent = Intent(jobActivity, SkillLessonsListActivity::class.java)
                    intent.putExtra("SkillId", skillsRef.get(position).stampId.toString())
                    intent.putExtra("SkillName", skillsRef.get(position).stampName)
                    jobActivity.startActivity(intent)
                } else if (skillsRef.get(position).isLesson == Constants.RESPONSE.ERROR) { // show test details
                    // The shared static fromCallHrFlow is set to "-1" before the test screen
                    // starts.
                    Constants.fromCallHrFlow = "-1"
                    val intent = Intent(jobActivity, TestDetailsActivity::class.java)
                    intent.putExtra("STAMPID", skillsRef.get(position).stampId.toString())
                    jobActivity.startActivity(intent)
                }
            }
            // This runs for every tap that passed the cooling check, including the case where no
            // screen opened.
            jobActivity.needsReload = true
        }
    }
}
