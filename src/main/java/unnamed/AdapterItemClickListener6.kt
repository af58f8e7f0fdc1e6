/*
 * Dispatches a row click to one of three job adapters, chosen by number. For a client row it
 * forwards the id, name, type and position to the adapter's optional callback. For a pending
 * fast-track row it logs an analytics event and asks the adapter to call HR. For a skill-search
 * row it logs an event and opens the job detail screen.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.ClientJobAdapter
import com.miderex.hire.adapters.MyJobAdapter
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.utility.CommonActivity

// number selects the adapter: 0 ClientJobAdapter, 1 MyJobAdapter, anything else SkillJobsAdapter
class AdapterItemClickListener6(val adapter: RecyclerView.Adapter<*>, val position: Int, val number: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (number) {
            0 -> if ((adapter as ClientJobAdapter).items.size > 0) {
                // The callback is nullable, so with no callback set the click does nothing.
                adapter.callBack?.onClientClick(adapter.items[position].id, adapter.items[position].name, adapter.items[position].type, position)
            }
            // Unlike case 0, there is no empty-list check, so position must index into items.
            1 -> {
                CommonActivity.logAnalyticsEvent("Fastrack_Pending_CallHr", "button", "clicks", (adapter as MyJobAdapter).context)
                // Each of the three values goes through NativeUtils.checkNullData before it
                // reaches onClickCallHr.
                adapter.onClickCallHr(NativeUtils.checkNullData(adapter.items[position].jobId), NativeUtils.checkNullData(adapter.items[position].employeeId), NativeUtils.checkNullData(adapter.items[position].phoneNumber))
            }
            else -> {
                // This case also has no empty-list check, so position must be valid.
                CommonActivity.logAnalyticsEvent("SearchList_TrackStatus", "button", "clicks", (adapter as SkillJobsAdapter).context)
                val intent = Intent(adapter.context, MyJobDetailActivity::class.java)
                intent.putExtra("MY_JOB_ID", adapter.items.get(position).jobId)
                adapter.context.startActivity(intent)
            }
        }
    }
}
