/*
 * Decides whether tapping a filter header clears that filter or opens it.
 */
package unnamed

import android.view.View
import com.miderex.hire.dashboard.filters.FilterHeaderAdapter
import kotlin.jvm.internal.Ref

class FilterClickListener(
    private val adapter: FilterHeaderAdapter,
    private val position: Int, private val count: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // A selected "OTHERS" filter is cleared. When count is positive, any filter other than
        // "sorting" is also cleared. Every other case is treated as an item click. The shared
        // count is read when the click happens.
        if (adapter.filterModel[position].type == "OTHERS" && adapter.filterModel[position].isSelected) {
            adapter.callback.onClear(position);
        } else if (count.element > 0 && adapter.filterModel[position].type != "sorting") {
            adapter.callback.onClear(position);
        } else {
            adapter.callback.onItemClick(position);

        }

    }
}
