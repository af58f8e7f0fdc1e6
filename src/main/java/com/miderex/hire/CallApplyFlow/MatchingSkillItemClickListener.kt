/*
 * Handles a tap on a matching-skill row by reading that entry from the activity's
 * matchingSkillList and choosing where to go. A skill still in its cooling period can only show
 * the cooling pop-up. A cleared test opens the completed-stamp screen. Otherwise isLesson picks
 * between the lesson list and the test details screen.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.models.skillcourses.MatchingSkills
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

class MatchingSkillItemClickListener(private val activity: CallHrPreScreenResultActivity) : OnRecycleViewItemClickListener {
    /**
     * position indexes straight into activity.matchingSkillList, so that list must still match the
     * rows on screen. The skill test event is logged before any branch runs.
     */
    override fun onItemClick(position: Int) {
        activity.logSkillTestEvents(activity.matchingSkillList[position].stampName)
        // Only the exact value "N" counts as still cooling. If coolingPeriod is 0 or less, the tap
        // does nothing: no pop-up and no navigation.
        if (activity.matchingSkillList[position].coolingPeriodComplete == "N") {
            if (activity.matchingSkillList[position].coolingPeriod > 0)
                CommonActivity.showCoolingPopUp(activity, activity.matchingSkillList[position].coolingPeriod, activity.matchingSkillList[position].unit)
        } else {
            // This is reached only once cooling has ended. "Y" sends the stamp id as text, along
            // with the name, clear date, certificate flag and display message, to
            // StampCompletedActivity.
            if (activity.matchingSkillList[position].isTestClear == "Y") {
                Intent(activity, StampCompletedActivity::class.java).run {
                    putExtra("STAMP_ID", (activity.matchingSkillList[position].stampId).toString())
                    putExtra("STAMP_NAME", activity.matchingSkillList[position].stampName)
                    putExtra("STAMP_DATE", activity.matchingSkillList[position].clearedOn)
                    putExtra("CERTIFICATEAVAIL", activity.matchingSkillList[position].isCertificateAvailable)
                    putExtra("DsiplayMessage",activity.matchingSkillList[position].displayMessage)
                    activity.startActivity(this)
                }
            } else {
                // isLesson is compared only with Constants.RESPONSE.SUCCESS and ERROR, so any
                // other value leaves the tap without effect.
                when (activity.matchingSkillList[position].isLesson) {
                    Constants.RESPONSE.SUCCESS -> {
                        Intent(activity, SkillLessonsListActivity::class.java).run {
                            putExtra("SkillId", (activity.matchingSkillList[position].stampId).toString())
                            putExtra("SkillName", activity.matchingSkillList[position].stampName)
                            activity.startActivity(this)
                        }
                    }
                    Constants.RESPONSE.ERROR -> {
                        // fromCallHrFlow is a shared value set to "-1" before the test details
                        // screen opens, and it stays set after this handler returns.
                        Constants.fromCallHrFlow = "-1"
                        val intent = Intent(activity, TestDetailsActivity::class.java)
                        intent.putExtra("STAMPID", (activity.matchingSkillList[position].stampId).toString())
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

}
