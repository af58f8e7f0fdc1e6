/*
 * Click handler bound to one BulkJobAdapter row. It passes the item at the captured position, plus
 * the row's action layout and apply text view, to adapter.onApplyClick.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.BulkViewHolder
import com.miderex.hire.models.SimilarJobs

class SimilarJobApplyClickListener(
    private val adapter: BulkJobAdapter,
    private val position: Int,
    private val holder: BulkViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onApplyClick(
            adapter.items[position],
            holder.llBulkAction,
            holder.tvApplyText
        )
    }
}
