/*
 * Turns a click on a list row into an action on one of three adapters, chosen by adapterType. Type
 * 0 reports the row's client to ClientJobAdapter's callBack, type 1 logs an analytics event and
 * starts MyJobAdapter's WhatsApp action, and any other value shares a job from SkillJobsAdapter.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.ClientJobAdapter
import com.miderex.hire.adapters.MyJobAdapter
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.utility.CommonActivity

class AdapterClickListener9(val adapter: RecyclerView.Adapter<*>, val position: Int, val adapterType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(adapterType){
            0->{
                // The cast must match adapterType; a mismatched adapter throws ClassCastException
                // when the row is clicked.
                var c = (adapter as ClientJobAdapter)
                // position is fixed when the listener is built, but the items list is read at
                // click time.
                if (c.items!!.isNotEmpty()) {
                    if (c.callBack != null)
                        c.callBack!!.onClientClick(
                            c.items!![position].id,
                            c.items!![position].name,
                            c.items!![position].type, position
                        )

                }
            }
            1->{
                val c = (adapter as MyJobAdapter)
                CommonActivity.logAnalyticsEvent("Fastrack_Pending_WhatsApp","button","clicks", c.context)
                c.onClickWhatsApp(NativeUtils.checkNullData(c.items[position].jobId), NativeUtils.checkNullData(c.items[position].employeeId), NativeUtils.checkNullData(c.items[position].phoneNumber), NativeUtils.checkNullData(c.items[position].whatsappTxt))
            }
            else->{
                val c = (adapter as SkillJobsAdapter)
                c.onShareJob(c.items!![position].jobLink,c.items!![position].jobName)
            }
        }
    }
}
