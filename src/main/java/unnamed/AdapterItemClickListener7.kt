/*
 * Click handler shared by two adapters, with kind choosing the behaviour. Kind 0 shows the
 * job-list tooltip anchored on a similar-job row's audio icon. Any other kind flips the clicked
 * grid item's selection. The adapter and holder are cast to the concrete types of that branch, so
 * pairing a kind with the other adapter throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.adapters.SimilarJobAdapter
import com.miderex.hire.adapters.SimilarJobViewHolder
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.adapters.ProfileAssetGridSelectAdapter
import com.miderex.hire.utility.CommonActivity

class AdapterItemClickListener7(
    val adapter: RecyclerView.Adapter<*>,
    val holder: RecyclerView.ViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val simAdapter = adapter as SimilarJobAdapter
                val simHolder = holder as SimilarJobViewHolder
                CommonActivity.Companion.showTooltip(
                    simAdapter.context,
                    simHolder.ivAudioIcon,
                    simAdapter.context.resources.getString(R.string.jobilst_tooltip)
                )
            }
            else -> {
                val selAdapter = adapter as ProfileAssetGridSelectAdapter
                // The position is read from the holder at click time, so it follows rows that
                // moved after binding; an isSelected of 1 becomes 0, and any other value, such as
                // 0, becomes 1.
                val selHolder = holder as ProfileAssetGridSelectAdapter.ProfileGridSelectViewHolder
                // Toggle the selection of the clicked item
                (selAdapter.getItemList()[selHolder.getAbsoluteAdapterPosition()] as ListResponse).isSelected =
                    if ((selAdapter.getItemList()[selHolder.getAbsoluteAdapterPosition()] as ListResponse).isSelected == 1) 0 else 1
                // Only this row is redrawn to show its new state, and then the adapter's callback
                // is told that the selection changed.
                selAdapter.notifyItemChanged(selHolder.getAbsoluteAdapterPosition())
                selAdapter.getCallback().onClick()
            }
        }
    }
}
