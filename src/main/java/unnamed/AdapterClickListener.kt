/*
 * Handles a click on one item of a RecyclerView adapter. When the integer argument is 0, it passes
 * the stored position to the banner adapter's callback. For any other value, it treats the adapter
 * as the skill bucket adapter. It logs an analytics event chosen by that adapter's failed flag. It
 * then reads the skill at the stored position and either shows a cooling pop-up or opens one of
 * three screens, depending on the skill's flags.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.adapters.CustomBannerAdapter
import com.miderex.hire.adapters.SkillRecommendBucketAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * The adapter is cast without a check. It must be a CustomBannerAdapter when the integer is 0, and
 * a SkillRecommendBucketAdapter for every other value.
 */
class AdapterClickListener(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val mI: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mI) {
            0 -> {
                val mAdapter = adapter as CustomBannerAdapter
                mAdapter.callback.onClickStrip(position)
            }
            else -> {
                val mAdapter = adapter as SkillRecommendBucketAdapter
                try {
                    // Only the failed values 1 and 2 have their own event name. Every other value,
                    // including 0, logs ApplySuccess_Skills.
                    when (mAdapter.failed) {
                        1 -> {
                            CommonActivity.logAnalyticsEvent("SkillPage_EvalTestFail_MatchingSkill", "Button_Click", "Clicks", mAdapter.context)
                        }
                        2 -> {
                            CommonActivity.logAnalyticsEvent("SkillPage_MatchingSkill", "Button_Click", "Clicks", mAdapter.context)
                        }
                        else -> {
                            CommonActivity.logAnalyticsEvent("ApplySuccess_Skills", "Button_Click", "Clicks", mAdapter.context)
                        }
                    }
                    val skill = mAdapter.matchingSkills[position]

                    // The checks run in order and the first match wins, so a skill still cooling
                    // never reaches the other branches even if it is marked cleared. A cooling
                    // period of 0 or less shows nothing. A non-numeric value throws
                    // NumberFormatException, which the catch below absorbs.
                    if (skill.coolingPeriodComplete == "N") {
                        if (skill.coolingPeriod.toInt() > 0) {
                            CommonActivity.showCoolingPopUp(mAdapter.context, skill.coolingPeriod.toInt(), skill.unit)
                        }
                    } else if (skill.isTestClear == "Y") {
                        val i = Intent(mAdapter.context, StampCompletedActivity::class.java)
                        i.putExtra("STAMP_ID", skill.stampId)
                        i.putExtra("STAMP_NAME", skill.stampName)
                        i.putExtra("STAMP_DATE", skill.clearedOn)
                        i.putExtra("CERTIFICATEAVAIL", skill.isCertificateAvailable)
                        i.putExtra("DsiplayMessage", skill.dsiplayMessage)

                        mAdapter.context.startActivity(i)
                    } else if (skill.isLesson == Constants.RESPONSE.SUCCESS) {
                        val i = Intent(mAdapter.context, SkillLessonsListActivity::class.java)
                        i.putExtra("SkillId", skill.stampId)
                        i.putExtra("SkillName", skill.stampName)
                        mAdapter.context.startActivity(i)
                    } else if (skill.isLesson == Constants.RESPONSE.ERROR) {
                        // These static fields in Constants are written before startActivity, so
                        // they already hold -1, 1 and the clicked position when the next screen
                        // starts.
                        Constants.fromCallHrFlow = "-1"
                        Constants.afterApply = 1
                        Constants.afterApplyPosition = position
                        val i = Intent(mAdapter.context, TestDetailsActivity::class.java)
                        i.putExtra("STAMPID", skill.stampId)
                        mAdapter.context.startActivity(i)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
