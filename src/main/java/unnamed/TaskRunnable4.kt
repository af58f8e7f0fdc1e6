/*
 * Runs one of three tasks chosen by kind, with target cast to the type that task needs. Kind 0
 * scans the observed activity's root view and attaches click listeners to suitable clickable
 * views. Kind 1 waits for a future and then calls the holder's execute. Any other kind builds an
 * app-start TraceMetric with a class-load subtrace and logs it. The kinds share no state, and a
 * target that does not match its kind fails with a ClassCastException.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.os.Process
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.common.util.concurrent.JdkFutureAdapters
import com.google.common.util.concurrent.Uninterruptibles
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.provider.FirebasePerfProvider
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric

class TaskRunnable4(
    private val kind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val observer = target as ViewObserver
                // If CrashShieldHandler flags ViewObserver as crashing, the whole scan is skipped.
                if (CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    return
                }
                // The inner catch swallows ordinary exceptions, so only other Throwables, such as
                // Errors, reach CrashShieldHandler.
                try {
                    try {
                        // Both the root view and the activity come from observer.a.get(); if
                        // either one is null, no listener is attached.
                        val view = AppEventUtility.getRootView(observer.a.get())
                        val activity: Activity? = observer.a.get()
                        if (view != null && activity != null) {
                            val clickableViews = SuggestedEventViewHierarchy.getAllClickableViews(view)
                            for (clickableView in clickableViews) {
                                // Views flagged as sensitive user data never get a listener.
                                if (SensitiveUserDataUtils.isSensitiveUserData(clickableView)) {
                                    continue
                                }
                                val viewText = SuggestedEventViewHierarchy.getTextOfViewRecursively(clickableView)
                                // Only views with a short, non-empty text get a listener
                                if ((viewText.length <= 0) || (viewText.length > 300)) {
                                    continue
                                }
                                // Only views whose collected text has 1 to 300 characters get this
                                // far; for example, 12 characters passes, while 0 or 301 is
                                // skipped. The activity's local class name is passed along with
                                // the view and its root.
                                ViewOnClickListener.Companion.attachListener(
                                    clickableView, view,
                                    activity.localClassName
                                )
                            }
                        }
                    } catch (ignored: Exception) {

                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(
                        e,
                        ViewObserver::class.java
                    )
                }
            }
            1 -> {
                val holder = target as JdkFutureAdapters.a_2
                val executor = JdkFutureAdapters.a_2.e
                // The listeners run once the future is done, whatever its outcome
                try {
                    // This call keeps waiting for holder.d even through interrupts, and any
                    // exception or cancellation from the future is thrown away.
                    Uninterruptibles.getUninterruptibly(holder.d)
                } catch (ignored: Throwable) {

                }
                holder.b.execute()
            }
            else -> {
                val appStartTrace = target as AppStartTrace
                val instance = AppStartTrace.o
                var appStartTime: Timer
                // Below API 24 the start time comes from FirebasePerfProvider; from API 24 on,
                // Process.getStartElapsedRealtime gives the process start, which is wrapped in a
                // Timer.
                if (Build.VERSION.SDK_INT < 24) {
                    appStartTime = FirebasePerfProvider.getAppStartTime()
                } else {
                    val appStartElapsedTime = Process.getStartElapsedRealtime()
                    appStartTime = Timer.ofElapsedRealtime(appStartElapsedTime)
                }
                // The outer trace and the class-load subtrace both measure their duration up to
                // this timer; on API 24 and later the outer trace starts at process start, while
                // the subtrace always starts at FirebasePerfProvider's recorded time.
                val timer = appStartTrace.k
                val newBuilder = TraceMetric.newBuilder()
                    .setName("_experiment_app_start_ttid")
                    .setClientStartTimeUs(appStartTime.getMicros())
                    .setDurationUs(appStartTime.getDurationMicros(timer))
                    .addSubtraces(
                        TraceMetric.newBuilder()
                            .setName("_experiment_classLoadTime")
                            .setClientStartTimeUs(FirebasePerfProvider.getAppStartTime().getMicros())
                            .setDurationUs(FirebasePerfProvider.getAppStartTime().getDurationMicros(timer))
                            .build()
                    )
                    .addPerfSessions(appStartTrace.l.build())
                appStartTrace.b.log(newBuilder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
        }
    }
}
