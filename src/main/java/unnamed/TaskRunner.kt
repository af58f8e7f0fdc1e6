package unnamed

import com.facebook.bolts.TaskCompletionSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.firebase.abt.AbtException
import com.google.firebase.abt.AbtExperimentInfo
import com.google.firebase.inappmessaging.ExperimentPayloadProto
import com.google.firebase.inappmessaging.internal.AbtIntegrationHelper
import com.google.firebase.inappmessaging.internal.Logging
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayerBridge
import java.util.Date
import java.util.concurrent.ScheduledFuture

// Shared runnable: [kind] selects the task, [target] and [payload] are its captured values.
class TaskRunner(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    /**
     * The payload type depends on kind. A mismatched kind, target and payload throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Future.cancel(true) then tcs.trySetCancelled()
                (target as ScheduledFuture<*>).cancel(true)
                (payload as TaskCompletionSource<*>).trySetCancelled()
            }
            1 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val videoSize = payload as VideoSize
                // castNonNull only drops the nullness check, so a null listener still fails on the
                // call.
                Util.castNonNull(dispatcher.listener).onVideoSizeChanged(videoSize)
            }
            2 -> {
                val task = target as Runnable
                val completer = payload as ResultFuture.Completer
                // The exception is recorded on the completer and then rethrown, so the executing
                // thread also sees it. A normal return leaves the completer untouched here.
                try {
                    task.run()
                } catch (e: Exception) {
                    completer.setException(e)
                    throw e
                }
            }
            3 -> {
                val wrapper = target as AbtIntegrationHelper
                val experimentPayload = payload as ExperimentPayloadProto.ExperimentPayload
                // Only AbtException is caught and logged, and then the experiment is not reported.
                // Other exceptions propagate out of run().
                try {
                    Logging.logd(
                        "Updating active experiment: ${experimentPayload.toString()}")
                    wrapper.abTesting.reportActiveExperiment(
                        AbtExperimentInfo(
                            experimentPayload.experimentId,
                            experimentPayload.variantId,
                            experimentPayload.triggerEvent,
                            Date(experimentPayload.experimentStartTimeMillis),
                            experimentPayload.triggerTimeoutMillis,
                            experimentPayload.timeToLiveMillis))
                } catch (e: AbtException) {
                    Logging.loge(
                        "Unable to set experiment as active with ABT, missing analytics?\n${e.message}")
                }
            }
            else -> {
                val bridge = target as YouTubePlayerBridge
                val state = payload as PlayerConstants.PlayerState
                // Every listener receives the same instance and state, in iteration order.
                val iter = bridge.youTubePlayerOwner.listeners.iterator()
                while (iter.hasNext()) {
                    iter.next().onStateChange(bridge.youTubePlayerOwner.instance, state)
                }
            }
        }
    }
}
