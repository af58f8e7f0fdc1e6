/*
 * Handles a tap on one mandatory skill test in the job details list, and only a test whose passed
 * value is "0" reacts. With no cooling period, it logs a take-test event and opens either the
 * lesson list or the test details through the activity's refreshIntent launcher. Otherwise it logs
 * a cooling event and shows the cooling popup with the period in days.
 */
package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.models.JobDetailsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class SkillTestClickListener(
    private val activity: JobDetailsActivity,
    private val skillTests: ArrayList<JobDetailsResult.JobDetails.MandateSkilltest>
) :
    JdSkillTestAdapter.OnRecycleItemClickListener {
    override fun onItemClick(position: Int) {
        // Any passed value other than exactly "0" makes the tap do nothing; position must be a
        // valid index into skillTests, or the lookup throws.
        if (skillTests[position].passed == "0") {
            if (skillTests[position].coolingPeriod == "0") {
                CommonActivity.logAnalyticsEvent(
                    "JobDetail_SkillTest_TakeTest",
                    "button",
                    "clicks", activity
                )
                // A lessonFlag of "0" sends the user to the lessons first; any other value goes
                // straight to the test.
                if (skillTests[position].lessonFlag == "0") {
                    val lessonscreenintent =
                        Intent(activity, SkillLessonsListActivity::class.java)
                    lessonscreenintent.putExtra("SkillId", skillTests[position].skillTestId)
                    lessonscreenintent.putExtra("SkillName", skillTests[position].skillTest)
                    activity.refreshIntent.launch(lessonscreenintent)
                } else {
                    // Set only before launching the test screen; the lesson path leaves it
                    // unchanged.
                    Constants.setFromCallHrFlow("-1")
                    val skillIntent = Intent(activity, TestDetailsActivity::class.java)
                    skillIntent.putExtra("STAMPID", skillTests[position].skillTestId)
                    activity.refreshIntent.launch(skillIntent)
                }
            } else {
                CommonActivity.logAnalyticsEvent(
                    "JobDetail_SkillTest_CoolingPopUp",
                    "button",
                    "clicks", activity
                )
                NativeUtils.showFailedResultWithCoolingPopUp(
                    activity,
                    skillTests[position].coolingPeriod, "days"
                )
            }
        }
    }
}
