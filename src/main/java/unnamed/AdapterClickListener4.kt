/*
 * Routes a tap on a list row to one of three adapters, casting the stored adapter to the type that
 * kind picks. Kind 0 passes the tapped location to the location adapter's callback. Kind 1 logs an
 * analytics event and, for items whose status is "1", opens either a document viewer or a custom
 * form, depending on the interview type. Every other kind logs an event and passes the job's
 * fields and position to the job list's callbacks. Because position is fixed at construction, it
 * must still index the adapter's list when the click arrives.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewOnBoarding.LocationListAdapter
import com.miderex.hire.adapters.FastrackInterviewAdapter
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ImageDocumentViewerActivity

// Shared item click listener: [kind] selects which adapter's action runs for [position].
class AdapterClickListener4(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter is cast per branch, so a kind that does not match the adapter's real type
        // throws ClassCastException at click time.
        when (kind) {
            0 -> {
                val adapter = this.adapter as LocationListAdapter
                adapter.calback.onItemClick(adapter.locationList[position])
            }
            1 -> {
                val adapter = this.adapter as FastrackInterviewAdapter
                val interviewType = adapter.items[position].interview_type
                // An interview type that matches neither constant does nothing, and no event is
                // logged.
                if (interviewType == Constants.InterviewType.DOCUMENT_TYPE) {
                    CommonActivity.logAnalyticsEvent("Fastrack_View_Doc", "button", "Clicks", adapter.context)
                    // The event is logged before this check, so a tap on an item whose status is
                    // not "1" is still counted but opens nothing.
                    if (adapter.items[position].status.equals("1")) {
                        val intent = Intent(adapter.context, ImageDocumentViewerActivity::class.java)
                        // The item's answer is what the viewer receives under the "ANSWER_URL"
                        // key.
                        intent.putExtra("ANSWER_URL", adapter.items[position].answer)
                        adapter.context.startActivity(intent)
                    }
                } else if (interviewType == Constants.InterviewType.QUESTION_TYPE) {
                    CommonActivity.logAnalyticsEvent("Fastrack_Edit_Form", "button", "Clicks", adapter.context)
                    if (adapter.items[position].status.equals("1")) {
                        val item2 = adapter.items[position]
                        adapter.openFastrackCustomForm(item2)
                    }
                }
            }
            else -> {
                // This branch catches every kind other than 0 and 1, for example 2 or -1.
                val adapter = this.adapter as NewJobListAdapter
                CommonActivity.logAnalyticsEvent("Job_Listing_Card_JD", "button", "clicks", adapter.activity)
                // The job id and distance are turned into strings with toString before they are
                // handed over.
                adapter.callbacks.onClick(
                    adapter.items[position].jobId.toString(),
                    adapter.items[position].distance.toString(),
                    adapter.items[position].jobName,
                    adapter.items[position].jobStatus,
                    position
                )
            }
        }
    }
}
