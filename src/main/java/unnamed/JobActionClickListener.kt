/*
 * Sends a job row click to one of three adapters chosen by kind. Kind 0 passes the client's id,
 * name, type and position to the ClientJobAdapter callback. Kind 1 reports the job through
 * MyJobAdapter, and any other kind opens the job description in SkillJobsAdapter.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.ClientJobAdapter
import com.miderex.hire.adapters.MyJobAdapter
import com.miderex.hire.adapters.SkillJobsAdapter

class JobActionClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                // kind must match the adapter's real class, or this cast throws
                // ClassCastException.
                adapter as ClientJobAdapter
                // Only this branch checks for an empty list, and a null callback makes the click
                // do nothing.
                if (adapter.items.size > 0)
                    adapter.callBack?.onClientClick(adapter.items[position].id, adapter.items[position].name, adapter.items[position].type, position)
            }
            1 -> {
                (adapter as MyJobAdapter).onReportJobClick(NativeUtils.checkNullData(adapter.items[position].jobId))
            }
            else -> {
                adapter as SkillJobsAdapter
                adapter.openJobDescription(adapter.items[position].jobId.toString(), position)
            }
        }


    }
}
