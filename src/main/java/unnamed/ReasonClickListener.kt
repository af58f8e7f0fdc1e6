package unnamed

import android.view.View
import com.miderex.hire.adapters.ReasonViewHolder
import com.miderex.hire.adapters.ReasonsAdapter

/**
 * Reason check box: a checked reason adds its id and its label (with the leading space the row
 * shows) to the adapter's selection, an unchecked one takes them out again. The free-text field is
 * shown only while "Others" is checked.
 */
class ReasonClickListener(
    val adapter: ReasonsAdapter,
    val position: Int,
    val holder: ReasonViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val reason = adapter.items[position]
        val label = holder.cbReason.text.toString()
        val checked = holder.cbReason.isChecked
        if (checked) {
            adapter.selectedReasonIds.add(reason.reasonId)
            adapter.selectedReasonArr.add(label)
        } else {
            adapter.selectedReasonIds.remove(reason.reasonId)
            adapter.selectedReasonArr.remove(label)
        }
        if (label.contains("Others")) {
            adapter.editReason.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }
}
