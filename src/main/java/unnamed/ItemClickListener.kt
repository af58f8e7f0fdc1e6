/*
 * Sends a row click to the adapter's callback by kind: 0 calls JobStructureAdapter's onClick, and
 * any other kind calls ProfileEducationAdapter's onEdit, each with the stored position.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.profile.adapters.ProfileEducationAdapter

class ItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (this.kind) {
            0 -> (this.adapter as JobStructureAdapter).callback.onClick(this.position)
            else -> (this.adapter as ProfileEducationAdapter).callback.onEdit(this.position)
        }
    }
}
