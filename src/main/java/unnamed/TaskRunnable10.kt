/*
 * Runs one of three deferred jobs picked by inputType, with first and second cast to the types
 * that job needs. A value of 0 queues a Facebook app event and then either flushes or schedules a
 * flush. A value of 1 calls stop on the AdsMediaSource's f field for a listener. Any other value
 * shifts a TextView's text up when the text wraps past one line.
 */
package unnamed

import android.widget.TextView
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.miderex.hire.adapters.VideoStripPageAdapter
import com.miderex.hire.views.ArcProgress
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TaskRunnable10(
        inputType: Int,
        first: Any?,
        second: Any?
):  java.lang.Runnable
{

    private val first: Any?
    private val inputType: Int
    private val second: Any?

    init {
        this.first = first
        this.second = second
        this.inputType = inputType
    }

    override fun run()  {
        when(this.inputType) {
            0 -> {
                val accessTokenAppId = this.first as AccessTokenAppIdPair
                val appEvent = this.second as AppEvent
                // When the crash shield has flagged AppEventQueue the job does nothing, and any
                // throwable below goes to the shield instead of propagating.
                if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    return
                }
                try {
                    AppEventQueue.c.addEvent(accessTokenAppId, appEvent)
                    val flushBehavior = AppEventsLogger.getFlushBehavior()
                    // Unless flushing is explicit-only, a count above AppEventQueue.b triggers an
                    // immediate flush with EVENT_THRESHOLD.
                    if (flushBehavior != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY && AppEventQueue.c.getEventCount() > AppEventQueue.b) {
                        val flushReason = FlushReason.EVENT_THRESHOLD
                        AppEventQueue.flushAndWait(flushReason)
                    } else if (AppEventQueue.e == null) {
                        val scheduledExecutor = AppEventQueue.d
                        val runnable = AppEventQueue.f
                        val schedule = scheduledExecutor.schedule(runnable, 15L, TimeUnit.SECONDS)
                        AppEventQueue.e = schedule
                    }
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
                }
                return
            }
            1 -> {
                val adsMediaSource = this.first as AdsMediaSource
                val listener = this.second as AdsMediaSource.c
                adsMediaSource.f.stop(adsMediaSource, listener)
                return
            }
            else -> {
                val ref = this.first as Ref.ObjectRef<*>
                val adapter = this.second as VideoStripPageAdapter
                val textView = ref.element as TextView
                val lineCount = textView.getLineCount()
                // Single-line text keeps its padding.
                if (lineCount <= 1) {
                    return
                }
                val context = adapter.context
                val resources = context.resources
                val f = 5
                val float = f.toFloat()
                val pixel = ArcProgress.dp2px(resources, float)
                val intPixel = pixel.toInt()
                (ref.element as TextView).setPadding(0, -intPixel, 0, intPixel)
                return
            }
        }
    }

}
