package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.miderex.hire.dashboard.ProfileFragment

/**
 * One wrapper serves two roles: type selects the listener call made by invoke, while
 * onActivityResult always treats target as a ProfileFragment.
 */
class EventCallbackWrapper(val type: Int, val target: Any) : ListenerSet.Event<Any>, ActivityResultCallback<Any> {
    override fun invoke(listener: Any) {
       when (type) {
           0 -> {
               (listener as Player.EventListener).onPlayerErrorChanged((target as PlaybackErrorEvent).f)
           }
           else -> {
               (listener as AnalyticsListener).onSeekStarted(target as AnalyticsListener.EventTime)
           }
       }
    }
    override fun onActivityResult(result: Any) {
        val fragment = target as ProfileFragment
        if((result as ActivityResult).resultCode == Activity.RESULT_OK) {
            // An OK result must carry an intent; the !! throws otherwise.
            if(result.data!!.hasExtra("FROM")) {
                // Only the exact string "WIZARD" sets the flag; a null extra becomes "null" and
                // clears it.
                fragment.showPicPromptPending = ("${result.data!!.getStringExtra("FROM")}").equals("WIZARD")
            }
            // The profile reloads on every OK result, with or without the extra.
            fragment.loadProfileDetails()
        }
    }

}
