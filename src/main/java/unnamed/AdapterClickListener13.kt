/*
 * Handles a row click on a RecyclerView adapter according to kind. Kind 0 makes the clicked filter
 * row the only selected one and reports its id and label. Any other kind passes the row position
 * to the job adapter's callback.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.FilterAdapter
import com.miderex.hire.adapters.NewJobStructureAdapter

class AdapterClickListener13(val adapter : RecyclerView.Adapter<*>, val position : Int, val kind : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val filterAdapter = adapter as FilterAdapter
                filterAdapter.selectedKeys.clear()
                // Clearing first keeps at most one selected key, so the filter acts as single
                // choice; notifyDataSetChanged then rebinds every row against the new selection.
                filterAdapter.selectedKeys.add(NativeUtils.checkNullData(filterAdapter.items[position].spokenEnglishId!!))
                filterAdapter.sendId(NativeUtils.checkNullData(filterAdapter.items[position].spokenEnglishId), NativeUtils.checkNullData(filterAdapter.items[position].spokenEnglish))
                filterAdapter.notifyDataSetChanged()
            }
            else -> {
                val jobAdapter = adapter as NewJobStructureAdapter
                jobAdapter.callback.onClick(position)
            }
        }
    }
}
