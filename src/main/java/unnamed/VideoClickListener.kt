/*
 * Handles a video tap by adapterID. For 0 it logs Fastrack_View_Video and opens GenericVideoPlayer
 * for that row's answer. For any other id it forwards position to
 * VideoStripPageAdapter.clickVideoStrip. inputAdapter is cast by id, so a mismatched adapter
 * throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.VideoInterview.GenericVideoPlayer
import com.miderex.hire.adapters.FastrackInterviewAdapter
import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.utility.CommonActivity

class VideoClickListener(val position: Int, val adapterID: Int, val inputAdapter:Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (adapterID) {
            0 -> {
                var adapter = inputAdapter as FastrackInterviewAdapter
                CommonActivity.logAnalyticsEvent("Fastrack_View_Video","button","Clicks",adapter.context)
                val intent = Intent(adapter.context, GenericVideoPlayer::class.java)
                // The row's answer is sent as the SUBMITTED_URL extra; a position outside items
                // makes get throw before the activity starts.
                intent.putExtra("SUBMITTED_URL", adapter.items.get(position).answer)
                adapter.context.startActivity(intent)
            }
            else -> {
                var adapter = inputAdapter as VideoStripPageAdapter
                adapter.clickVideoStrip(position)
            }
        }
    }

}
