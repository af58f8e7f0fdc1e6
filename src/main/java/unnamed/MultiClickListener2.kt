/*
 * Click listener whose kind picks the action. Kind 0 selects a grid item in its adapter; any other
 * kind closes the skill timeout dialog and the test screen.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

import com.miderex.hire.NewOnBoarding.GridViewSelectionAdapter
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.utility.CommonActivity

class MultiClickListener2(
    private val kind: Int,
    private val owner: Any?,
    private val holder: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (kind) {

            0 -> {

                (owner as GridViewSelectionAdapter).onClickItem.onItemClick(
                    (holder as GridViewSelectionAdapter.GridViewHolder)
                        .absoluteAdapterPosition
                )

                // Storing the position and then refreshing every row lets the adapter redraw both
                // the old and the new selection.
                owner.selectionPos =
                        holder.absoluteAdapterPosition

                owner.notifyDataSetChanged()
            }

        else -> {

                CommonActivity.logAnalyticsEvent("SkillTimeoutTest_Later",
                    "button", "clicks", owner as SkillsMainTestActivity)
                (holder as AlertDialog).dismiss()
                // The player is released before the activity finishes, after the dialog is
                // dismissed.
                owner.releasePlayer()
                owner.finish()
            }

        }

    }

}
