/*
 * Adapts stored arguments to two callback interfaces. As a Facebook
 * PlatformServiceClient.CompletedListener it forwards a result Bundle, and as an ExoPlayer
 * ListenerSet.Event it calls one AnalyticsListener method on each listener it is given. The first
 * and second values are cast on every call, so they must match the path in use or a
 * ClassCastException follows.
 */
package unnamed

import android.os.Bundle
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet

public class ListenerCallback(
    inputType: Int,
    first: Any?,
    second: Any?
):  PlatformServiceClient.CompletedListener,
    ListenerSet.Event<Any?>
{

    private val first: Any?
    private val inputType: Int
    private val second: Any?

    init {
        this.first = first
        this.second = second
        this.inputType = inputType
    }

    public override fun completed(bundle: Bundle?)  {
        val firstArg = this.first as GetTokenLoginMethodHandler
        val getTokenLoginMethodHandler = firstArg as GetTokenLoginMethodHandler
        val secondArg = this.second as LoginClient.Request
        val request = secondArg as LoginClient.Request

        // completed ignores inputType and hands the bundle, which may be null, to
        // getTokenCompleted together with the stored request.
        getTokenLoginMethodHandler.getTokenCompleted(request, bundle)
        return
    }

    public override fun invoke(listener: Any?)  {
        // Only 1 selects the player-error call; every other value, including 0, falls to the
        // upstream-discarded call, so second must then be a MediaLoadData.
        when (this.inputType) {
            1 -> {
                val firstArg = this.first as AnalyticsListener.EventTime
                val eventTime = firstArg

                val secondArg = this.second as PlaybackException
                val playbackException = secondArg

                val analyticsListener = listener as AnalyticsListener
                analyticsListener.onPlayerError(eventTime, playbackException)
                return
            }
            else -> {
                val firstArg = this.first as AnalyticsListener.EventTime
                val eventTime = firstArg

                val secondArg = this.second as MediaLoadData
                val mediaMp3Data = secondArg

                val analyticsListener = listener as AnalyticsListener
                analyticsListener.onUpstreamDiscarded(eventTime, mediaMp3Data)
                return
            }
        }
    }
}
