/*
 * Runs one of two deferred actions chosen by kind, casting target and argument to the types that
 * branch needs. Kind 0 deletes the messaging token for the sender id and the "FCM" scope, then
 * reports the outcome through a TaskCompletionSource. Any other kind passes a playback quality to
 * every listener of a YouTube player bridge.
 */
package unnamed

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayerBridge

class CallbackRunnable (
    val kind: Int,
    val target: Any,
    val argument: Any
): Runnable{
    override fun run(){
        when(kind){
            0 -> {
                val messaging = target as FirebaseMessaging
                val completion = argument as TaskCompletionSource<Void?>
                try {
                    messaging.b.deleteToken(MessagingMetadata.getSenderId(messaging.a), "FCM")
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            else -> {
                for (l in (target as YouTubePlayerBridge).player.listeners) {
                    (argument as PlayerConstants.PlaybackQuality).let {
                        l.onPlaybackQualityChange((target as YouTubePlayerBridge).player.instance,
                            it
                        )
                    }
                }
            }
        }
    }
}
