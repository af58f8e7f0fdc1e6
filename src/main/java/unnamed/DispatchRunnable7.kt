/*
 * Runs one of six callbacks chosen by type and casts first and second to what that branch expects.
 * The callbacks log a Facebook app event, finish a scheduler job, report loaded DRM keys, report a
 * video codec error, complete a task with a downloaded bitmap, or pass a video ID to each YouTube
 * player listener. The secondary constructor builds the last case with type 5. It puts videoId in
 * first and the bridge in second, which reverses its own parameter order. The casts are unchecked,
 * so mismatched arguments throw ClassCastException when run.
 */
package unnamed

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import com.miderex.hire.utility.player.YouTubePlayerBridge

/**
 * Runnable shared by several callers; [type] selects which action runs with [first] and [second].
 */
class DispatchRunnable7(
    val type: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    /**
     * Type 5 reaches the else branch; any type above 4 would reach it too.
     */
    constructor(bridge: YouTubePlayerBridge, videoId: String) : this(5, videoId, bridge)

    override fun run() {
        when (type) {
            0 -> {
                val eventName = first as String
                val parameters = second as Bundle
                // Logging is skipped while CrashShieldHandler marks CodelessLoggingEventListener
                // as crashing, and any throwable from logging is reported against that class.
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
                    try {
                        val applicationContext = FacebookSdk.getApplicationContext()
                        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, parameters)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessLoggingEventListener::class.java)
                    }
                }
            }
            1 -> {
                val service = first as JobInfoSchedulerService
                val parameters = second as JobParameters
                // Passing false tells JobScheduler that the job does not need rescheduling.
                service.jobFinished(parameters, false)
            }
            2 -> {
                // The listener receives the dispatcher's window index and media period ID.
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (second as DrmSessionEventListener).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            3 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val exception = second as Exception
                // castNonNull treats the dispatcher's nullable listener as non-null for this call.
                Util.castNonNull(dispatcher.listener).onVideoCodecError(exception)
            }
            4 -> {
                val download = first as ImageDownload
                @Suppress("UNCHECKED_CAST")
                val completionSource = second as TaskCompletionSource<Bitmap>
                try {
                    // The task gets the downloaded bitmap, or the Exception from the download, so
                    // whoever waits on it sees one outcome or the other.
                    completionSource.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
            else -> {
                val bridge = second as YouTubePlayerBridge
                val videoId = first as String
                // Every listener receives the same player instance and video ID, in the order
                // getListeners returns them.
                for (listener in bridge.playerOwner.getListeners()) {
                    listener.onVideoId(bridge.playerOwner.getInstance(), videoId)
                }
            }
        }
    }
}
