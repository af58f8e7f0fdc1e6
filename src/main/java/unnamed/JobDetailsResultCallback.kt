/*
 * One object serves two unrelated callbacks: an activity result makes the held JobDetailsActivity
 * refetch job details with true, and a listener event hands the held MediaMetadata to the given
 * player event listener.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.miderex.hire.jobs.JobDetailsActivity

// target is the JobDetailsActivity for result callbacks and the MediaMetadata for listener events
class JobDetailsResultCallback(val target: Any?) : ActivityResultCallback<Any?>, ListenerSet.Event<Any?> {
    override fun onActivityResult(activityResult: Any?) {
        (target as JobDetailsActivity).fetchJobDetails(true)
    }

    override fun invoke(listener: Any?) {
        (listener as Player.EventListener).onMediaMetadataChanged(target as MediaMetadata)
    }
}
