/*
 * Routes clicks from three kinds of list adapter through one listener. The type chooses which
 * adapter the listener casts to and what the click does. Type 0 applies a playback speed picked
 * from a player's speed menu. Type 1 logs an analytics event and starts the call-HR action for an
 * interview row. Any other type passes a close click to the filter list's listener. The adapter
 * and position are fixed at construction, so the position must still point at valid data when the
 * click happens.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.adapters.PendingInterviewAdapter
import com.miderex.hire.dashboard.AdditionalFilterListAdapter
import com.miderex.hire.models.MyJobModal
import com.miderex.hire.utility.CommonActivity

class ActionClickListener4(val adapter: RecyclerView.Adapter<*>, val position: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val speedAdapter = adapter as StyledPlayerControlView.PlaybackSpeedAdapter
                // Picking the speed that is already selected changes nothing, but the settings
                // window is still dismissed below.
                if (position != speedAdapter.selectedIndex) {
                    // Speeds are stored multiplied by 100, so a stored 150 becomes 1.5f.
                    val speed = speedAdapter.playbackSpeedsMultBy100[position] / 100.0f
                    StyledPlayerControlView.b(speedAdapter.`this$0`, speed)
                }
                speedAdapter.`this$0`.settingsWindow.dismiss()
            }
            1 -> {
                val interviewAdapter = adapter as PendingInterviewAdapter
                val interview: MyJobModal.MyJobsForInterviews? = interviewAdapter.interviewList[position]
                // A null interview or a null isFT compares unequal to "N", so either case logs the
                // fast-track event.
                if ((interview?.isFT).equals("N")) {
                    CommonActivity.logAnalyticsEvent("MyJob_WhatsAppHR", "button", "clicks", interviewAdapter.context)
                } else {
                    CommonActivity.logAnalyticsEvent("Fastrack_MyJob_CallHr", "button", "clicks", interviewAdapter.context)
                }
                // Each of the three fields goes through checkNullData before onClickCallHr gets
                // it.
                interviewAdapter.onClickCallHr(NativeUtils.checkNullData(interviewAdapter.interviewList[position].jobId),
                    NativeUtils.checkNullData(interviewAdapter.interviewList[position].employeeId),
                    NativeUtils.checkNullData(interviewAdapter.interviewList[position].phoneNumber))
            }
            else -> {
                val filterAdapter = adapter as AdditionalFilterListAdapter
                filterAdapter.listener.onClickClose(position)
            }
        }
    }
}
