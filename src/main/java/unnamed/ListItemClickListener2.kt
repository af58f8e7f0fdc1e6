/*
 * Click handler shared by two adapters and picked by kind. Kind 0 treats the adapter as a
 * PendingInterviewAdapter: it logs an analytics event and calls onClickWhatsApp with the job,
 * employee, phone and message fields of the item at that position. Any other kind passes the
 * position to the click listener of an AdditionalFilterListAdapter. An adapter that does not match
 * its kind fails with a ClassCastException.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.PendingInterviewAdapter
import com.miderex.hire.dashboard.AdditionalFilterListAdapter
import com.miderex.hire.models.MyJobModal
import com.miderex.hire.utility.CommonActivity

class ListItemClickListener2(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val pendingAdapter = adapter as PendingInterviewAdapter
                val item: MyJobModal.MyJobsForInterviews? = pendingAdapter.items.get(position)
                // Only an IsFT of exactly "N" logs the call-HR event; a null item, a null flag or
                // any other value logs the fast-track WhatsApp event.
                if (item?.IsFT.equals("N")) {
                    CommonActivity.logAnalyticsEvent("MyJob_CallHR", "button", "clicks", pendingAdapter.context)
                } else {
                    CommonActivity.logAnalyticsEvent(
                        "Fastrack_MyJob_WhatsApp",
                        "button",
                        "clicks",
                        pendingAdapter.context
                    )
                }
                // The item is read from the list again for each field, and every value is passed
                // through NativeUtils.checkNullData before the call.
                pendingAdapter.onClickWhatsApp(
                    NativeUtils.checkNullData(pendingAdapter.items.get(position).jobId),
                    NativeUtils.checkNullData(pendingAdapter.items.get(position).employeeId),
                    NativeUtils.checkNullData(pendingAdapter.items.get(position).phoneNumber),
                    NativeUtils.checkNullData(pendingAdapter.items.get(position).whatsappTxt)
                )
            }
            else -> {
                val filterAdapter = adapter as AdditionalFilterListAdapter
                filterAdapter.clickListener.onClick(position)
            }
        }
    }
}
