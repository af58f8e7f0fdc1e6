/*
 * Routes a strip click by adapterID. For 0 it casts inputAdapter to NewJobStructureAdapter and
 * calls callback.onClick(position). For any other id it casts to VideoStripPageAdapter and calls
 * clickVideoStrip, so a mismatched adapter throws ClassCastException.
 */
package unnamed

import android.view.View
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.adapters.VideoStripPageAdapter

class StripClickListener(val position: Int,val adapterID: Int, val inputAdapter:Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (adapterID) {
            0 -> {
                var adapter = inputAdapter as NewJobStructureAdapter
                adapter.callback.onClick(position)
            }
            else -> {
                var adapter = inputAdapter as VideoStripPageAdapter
                adapter.clickVideoStrip(position)
            }
        }
    }

}
