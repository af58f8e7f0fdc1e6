/*
 * Routes a click to one of three handlers, casting target and payload to the types that kind
 * expects.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.NewOnBoarding.JobCategoryListAdapter
import com.miderex.hire.R
import com.miderex.hire.adapters.SimilarJobsPagerAdapter
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.CommonActivity
import kotlin.jvm.internal.Ref

// kind 0: JobCategoryListAdapter item click; 1: SimilarJobsPagerAdapter video thumbnail tooltip;
// any other kind: HomeNewFragment logs the "find more" click and dismisses the blocker dialog.
class ClickDispatcher9(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as JobCategoryListAdapter
                val jobCategoryData = payload as CategoryResponse.Category
                // Safe call: with no clickListener set, the click does nothing.
                adapter.clickListener?.onItemClick(jobCategoryData)
            }
            1 -> {
                val adapter = target as SimilarJobsPagerAdapter
                // The ObjectRef is read at click time, so it sees whatever view was last stored in
                // element, not the value held when the listener was built.
                val ivVideoThumb = payload as Ref.ObjectRef<Any>
                // The tooltip text comes from the jobilst_tooltip string resource and is anchored
                // to that view.
                CommonActivity.showTooltip(
                    adapter.context,
                    ivVideoThumb.element as View,
                    adapter.context.resources.getString(R.string.jobilst_tooltip)
                )
            }
            else -> {
                val fragment = target as HomeNewFragment
                val alertDialog = payload as AlertDialog
                // The event is logged before the dialog is dismissed, with the fragment's
                // dashboardActivity as context.
                CommonActivity.logAnalyticsEvent(
                    "JobList_Blocker_FindMore",
                    "button",
                    "clicks",
                    fragment.dashboardActivity
                )
                alertDialog.dismiss()
            }
        }
    }
}
