/*
 * A Runnable whose work is picked by caseIndex, with target and extra cast to what that case
 * needs. Case 0 applies a playback info update to the ExoPlayerImpl once all pending operations
 * are acknowledged. Case 1 deletes the Firebase messaging token on the server, then locally. Case
 * 2 forwards a player error to each YouTube player listener, and any other index closes a gRPC
 * stream listener with the given status.
 */
package unnamed

import android.os.Bundle
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Assertions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.Store
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayerBridge
import io.grpc.Metadata
import io.grpc.Status
import io.grpc.internal.ClientStreamListener
import java.util.Arrays

class MultiActionRunnable(private val caseIndex: Int, private val target: Any, private val extra: Any) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val activePlayback = target as ExoPlayerImpl
                val activeEventStream = extra as ExoPlayerImplInternal.PlaybackInfoUpdate
                // Each update acknowledges some pending operations; the info is applied only when
                // the count reaches zero, so earlier updates only record their discontinuity and
                // play-when-ready reasons.
                activePlayback.pendingOperationAcks -= activeEventStream.operationAcks
                val eventIndex = activePlayback.pendingOperationAcks
                // Starts true and is cleared below when no discontinuity is pending or no real
                // jump happened.
                var positionDiscontinuity = true
                if (activeEventStream.positionDiscontinuity) {
                    activePlayback.pendingDiscontinuityReason = activeEventStream.discontinuityReason
                    activePlayback.pendingDiscontinuity = true
                }
                if (activeEventStream.hasPlayWhenReadyChangeReason) {
                    activePlayback.pendingPlayWhenReadyChangeReason = activeEventStream.playWhenReadyChangeReason
                }
                if (eventIndex == 0) {
                    val newPlaybackInfo = activeEventStream.playbackInfo
                    val newTimeline = newPlaybackInfo.timeline
                    if (!activePlayback.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        // Reset the masking position once the timeline becomes empty.
                        activePlayback.maskingWindowIndex = -1
                        activePlayback.maskingWindowPositionMs = 0
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline must be a PlaylistTimeline with one child per media
                        // source holder snapshot, or checkState throws IllegalStateException; each
                        // snapshot then gets its matching child by index.
                        val timelines: List<Timeline> = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        Assertions.checkState(timelines.size == activePlayback.mediaSourceHolderSnapshots.size)
                        for (i in 0 until timelines.size) {
                            activePlayback.mediaSourceHolderSnapshots[i].timeline = timelines[i]
                        }
                    }
                    var positionDiscontinuityPositionUs = C.TIME_UNSET
                    if (activePlayback.pendingDiscontinuity) {
                        // A discontinuity that lands in the same period at the position the player
                        // already reports is not a jump, so it is not reported as one.
                        if (activeEventStream.playbackInfo.periodId == activePlayback.playbackInfo.periodId
                            && activeEventStream.playbackInfo.discontinuityStartPositionUs == activePlayback.playbackInfo.positionUs) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For content periods the period-relative start becomes a window
                            // position by adding the period's offset in the window, e.g.
                            // 10,000,000 us plus 2,000,000 us gives 12,000,000 us; ads and empty
                            // timelines keep the raw start.
                            if (!newTimeline.isEmpty() && !activeEventStream.playbackInfo.periodId.isAd()) {
                                val playbackInfo = activeEventStream.playbackInfo
                                val periodId = playbackInfo.periodId
                                val newPeriodPositionUs = playbackInfo.discontinuityStartPositionUs
                                newTimeline.getPeriodByUid(periodId.periodUid, activePlayback.period)
                                positionDiscontinuityPositionUs = activePlayback.period.getPositionInWindowUs() + newPeriodPositionUs
                            } else {
                                positionDiscontinuityPositionUs = activeEventStream.playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        positionDiscontinuityPositionUs = C.TIME_UNSET
                        positionDiscontinuity = false
                    }
                    activePlayback.pendingDiscontinuity = false
                    activePlayback.updatePlaybackInfo(newPlaybackInfo, 1, activePlayback.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, activePlayback.pendingDiscontinuityReason, positionDiscontinuityPositionUs, -1)
                }
            }
            1 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val completionSource = extra as TaskCompletionSource<Void>
                try {
                    val rpc = firebaseMessaging.gmsRpc
                    val bundle = Bundle()
                    bundle.putString("delete", "1")
                    // Sends a delete request for all scopes to the default sender and blocks until
                    // it answers; Tasks.await throws IllegalStateException on the main thread, so
                    // this case has to run on a background thread.
                    Tasks.await(rpc.extractResponseWhenComplete(rpc.startRpc(MessagingMetadata.getDefaultSenderId(rpc.app), "*", bundle)))
                    val store = FirebaseMessaging.getStore(firebaseMessaging.context)
                    val subtype = firebaseMessaging.subtype
                    val senderId = MessagingMetadata.getDefaultSenderId(firebaseMessaging.firebaseApp)
                    // The local token is removed only after the server request succeeds, under the
                    // store's lock, and commit writes it synchronously.
                    synchronized(store) {
                        val tokenKey = Store.createTokenKey(subtype, senderId)
                        val editor = store.store.edit()
                        editor.remove(tokenKey)
                        editor.commit()
                    }
                    completionSource.setResult(null)
                } catch (e: java.lang.Exception) {
                    // Any failure, in the request or the local removal, goes to the completion
                    // source instead of propagating.
                    completionSource.setException(e)
                }
            }
            2 -> {
                val youTubePlayerBridge = target as YouTubePlayerBridge
                val playerError = extra as PlayerConstants.PlayerError
                youTubePlayerBridge.youTubePlayerOwner.listeners.forEach { it.onError(youTubePlayerBridge.youTubePlayerOwner.instance, playerError) }
            }
            else -> {
                val dispatcher = target as ListenerHolder.Dispatcher.Subscriber
                // Closes the listener with the given status, which may be null, as already
                // processed and with empty trailing metadata.
                dispatcher.listener.closed(extra as Status?,  ClientStreamListener.RpcProgress.PROCESSED, Metadata());

            }
        }
    }

}
