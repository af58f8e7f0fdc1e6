/*
 * Handles a row click for one of two adapters, chosen by kind: 0 toggles a category in a
 * GroupCategoryAdapter, and any other kind logs an analytics event and starts an interview from a
 * PendingInterviewAdapter. An adapter that does not match its kind fails the cast.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.GroupCategoryAdapter
import com.miderex.hire.adapters.PendingInterviewAdapter
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.CommonActivity

class AdapterClickListener10(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val clickAdapter = adapter as GroupCategoryAdapter
                // Flips the flag between 1 and 0; any value other than 1, such as 2, becomes 1.
                clickAdapter.filteredList[position].isSelected =
                    if (clickAdapter.filteredList[position].isSelected == 1) 0 else 1
                val roleName: CategoryResponse.Category = clickAdapter.filteredList.get(position)
                // The listener gets the item after the toggle, so it sees the new flag.
                clickAdapter.clickListener.onSelect(roleName)
                clickAdapter.notifyDataSetChanged()
            }
            else -> {
                val clickAdapter = adapter as PendingInterviewAdapter
                CommonActivity.logAnalyticsEvent(
                    "MyJob_Pending_TakeInterview",
                    "button",
                    "clicks",
                    clickAdapter.context
                )
                clickAdapter.onTakeInterviewClick(clickAdapter.items[position].jobId)
            }
        }
    }
}
