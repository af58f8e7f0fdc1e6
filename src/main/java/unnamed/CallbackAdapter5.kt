/*
 * One adapter object that implements four unrelated callback interfaces, each working on a target
 * of a different class. The type code only matters in invoke. The other three methods cast target
 * directly, so an instance only works for the interface its target fits. The deferred handler
 * connects an analytics connector to a Crashlytics deferred proxy: it registers a breadcrumb
 * listener, then stores the receiver and logger into the proxy under the proxy's lock.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.miderex.hire.profile.EducationDetailsActivity
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class CallbackAdapter5(val type: Int, val target: Any) :
    ListenerSet.Event<Any?>,
    ProgressiveMediaExtractor.Factory,
    Deferred.DeferredHandler<Any?>, // Firebase
    ActivityResultCallback<Any?> {

    /**
     * Type 0 passes the target's playback parameters to a player event listener. Any other type
     * passes target as the event time to onSeekProcessed.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            0 -> {
                (listener as Player.EventListener).onPlaybackParametersChanged((target as PlaybackErrorEvent).playbackParameters)
            }

            else -> {
                (listener as AnalyticsListener).onSeekProcessed(target as AnalyticsListener.EventTime)
            }
        }

    }

    /**
     * Builds a new BundledExtractorsAdapter on every call, so each call returns a separate
     * extractor around the same factory.
     */
    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    /**
     * Runs when the deferred analytics provider resolves, as the first log line reports.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as AnalyticsDeferredProxy).run {
            Logger.getLogger().d("AnalyticsConnector now available.")
            val connector = provider.get() as AnalyticsConnector
            val logger = CrashlyticsOriginAnalyticsEventLogger(connector)
            val analyticsListener = BreadcrumbListener()
            // Tries the "clx" origin first and falls back to "crash". A null handle means
            // registration failed for that origin, so the fallback is only attempted after a null.
            var handler: AnalyticsConnector.AnalyticsConnectorHandle? =
                connector.registerAnalyticsConnectorListener("clx", analyticsListener)
            if (handler == null) {
                Logger.getLogger()
                    .d("Could not register AnalyticsConnectorListener with Crashlytics origin.")
                handler = connector.registerAnalyticsConnectorListener("crash", analyticsListener)
                if (handler != null) {
                    Logger.getLogger().w(
                        "A new version of the Google Analytics for Firebase SDK is now available. "
                                + "For improved performance and compatibility with Crashlytics, please update to the "
                                + "latest version."
                    )
                }
            }
            if (handler != null) {
                Logger.getLogger().d("Registered Firebase Analytics listener.")
                val receiver = BreadcrumbAnalyticsEventReceiver()
                // Events are logged through a blocking wrapper with a 500 ms timeout.
                val logEventLogger = BlockingAnalyticsEventLogger(
                    logger, 500, TimeUnit.MILLISECONDS
                )
                // Holds the proxy's lock while every handler already in d is copied into the
                // receiver and the new objects are published. Other code locking the proxy then
                // sees either none or all of these writes.
                synchronized(this) {
                    for (handler in (d as ArrayList<BreadcrumbHandler>)) {
                        receiver.registerBreadcrumbHandler(handler)
                    }
                    analyticsListener.breadcrumbReceiver = receiver
                    analyticsListener.eventLogger = logEventLogger
                    c = receiver
                    b = logEventLogger
                }
            } else {
                // Reached only when both origins returned a null handle.
                Logger.getLogger()
                    .w("Could not register Firebase Analytics listener; a listener is already registered.")
            }
        }

    }

    /**
     * Only RESULT_OK sets an OK result with an empty Intent on the activity and reloads the
     * education details. Any other result code is ignored.
     */
    override fun onActivityResult(result: Any?) {
        (target as EducationDetailsActivity).run {
            val actResult = result as ActivityResult

            if (actResult.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, Intent())
                fetchEducationInfo()
            }
        }
    }

}
