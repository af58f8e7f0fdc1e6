/*
 * Makes one option the only selection: clears the adapter's selected ids, adds the option at
 * position, loads its question detail, then redraws the list.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.PreScreenAdapter

class OptionClickListener(val adapter: PreScreenAdapter, val position: Int) : View.OnClickListener {
    public override fun onClick(v: View) {
        if (adapter.selectedIds != null) {
            adapter.selectedIds.clear()
        }
        adapter.selectedIds.add(adapter.optionsArr.get(position).optionId)
        adapter.getQuestionDetail(adapter.optionsArr.get(position).optionId)
        adapter.notifyDataSetChanged()
    }
}
