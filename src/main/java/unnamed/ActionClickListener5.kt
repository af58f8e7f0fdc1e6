/*
 * A single click listener whose behavior is picked by caseIndex, with target and extra cast to the
 * types that case needs, so a mismatched pair throws ClassCastException on click. Case 0 restarts
 * the skill test after a timeout, case 1 shows the audio tooltip in a bulk job list row, and any
 * other index shows the same tooltip in a similar-jobs row.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.BulkViewHolder
import com.miderex.hire.adapters.SimilarJobAdapterViewHolder
import com.miderex.hire.adapters.SimilarJobAfterApplyAdapter
import com.miderex.hire.utility.CommonActivity

class ActionClickListener5(private val caseIndex: Int, private val target: Any, private val extra: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val activity = target as SkillsMainTestActivity
                val dialog = extra as AlertDialog
                CommonActivity.logAnalyticsEvent("SkillTimeoutTest_TryAgain", "button", "clicks", activity)
                dialog.dismiss()
                // Relaunches the same activity with the current test's stampId and displayed name,
                // then finishes this one so back does not return to the timed-out test.
                val intent = Intent(activity, SkillsMainTestActivity::class.java)
                intent.putExtra("SKILL_ID_QUES", activity.stampId)
                intent.putExtra("TEST_NAME", activity.tvTestName.text)

                activity.startActivity(intent)
                activity.finish()
            }
            1 -> {
                val adapter = target as BulkJobAdapter
                val itemHolder = extra as BulkViewHolder
                CommonActivity.showTooltip(adapter.context, itemHolder.ivAudioIcon, adapter.context.resources.getString(R.string.jobilst_tooltip))
            }
            else -> {
                val adapter = target as SimilarJobAfterApplyAdapter
                val holder = extra as SimilarJobAdapterViewHolder
                CommonActivity.showTooltip(adapter.context, holder.ivAudioIcon, adapter.context.resources.getString(R.string.jobilst_tooltip))
            }
        }
    }
}
