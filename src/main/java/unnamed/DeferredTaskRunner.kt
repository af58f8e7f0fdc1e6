package unnamed

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import com.airbnb.lottie.utils.Utils
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.ui.a_2
import com.google.firebase.perf.BuildConfig
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Rate
import com.google.firebase.perf.v1.AndroidApplicationInfo
import com.google.firebase.perf.v1.ApplicationInfo
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * number picks both the action and the type target must have. A mismatch throws ClassCastException
 * when run.
 */
class DeferredTaskRunner(val number: Int, val target: Any) : Runnable {
    override fun run() {
        when (number) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            1 -> {
                Utils.closeQuietly(target as InputStream)
            }
            2 -> {
                (target as HlsSampleStreamWrapper.Callback).onPrepared()
            }
            3 -> {
                val controller = target as a_2
                controller.l.start()
                val delayedAction = controller.u
                controller.a.postDelayed(delayedAction, 2000L)
            }

            4 -> {
                // Sets up the transport, then hands every queued event to the executor
                val manager = target as TransportManager
                manager.j = manager.d.applicationContext
                manager.o = manager.j.packageName
                manager.k = ConfigResolver.getInstance()
                // Allows 100 per 1 minute, about one every 0.6 seconds on average.
                manager.l = EventRateLimiter(manager.j, Rate(100L, 1L, TimeUnit.MINUTES))
                manager.m = AppStateMonitor.getInstance()
                manager.h = LogTransport(manager.g, manager.k.getAndCacheLogSourceName())
                // Held through a WeakReference, so this registration alone does not keep the
                // shared instance alive.
                manager.m.registerForAppState(WeakReference(TransportManager.s))
                manager.n = ApplicationInfo.newBuilder()
                val appInfoBuilder = manager.n.setGoogleAppId(manager.d.options.applicationId)
                val androidInfoBuilder = AndroidApplicationInfo.newBuilder().setPackageName(manager.o)
                    .setSdkVersion(BuildConfig.FIREPERF_VERSION_NAME)
                val context = manager.j
                // A missing package or null versionName yields an empty version name instead of
                // failing setup.
                val versionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
                appInfoBuilder.setAndroidAppInfo(androidInfoBuilder.setVersionName(versionName))
                // All fields above are assigned before this flag is set and before queued events
                // are handed to the executor.
                manager.c.set(true)
                // poll returns null if the queue empties between the check and the poll, so null
                // entries are skipped.
                while (!manager.b.isEmpty()) {
                    val pendingEvent = manager.b.poll()
                    if (pendingEvent != null) {
                        manager.i.execute(TaskSwitchRunnable(2, manager, pendingEvent))
                    }
                }
            }
            5 -> {
                (target as CallHrPreScreenResultActivity).showSkip()
            }
            6 -> {
                val activity = target as QuestionsScreenActivity
                // Values of 90 or more leave the bar unchanged, so it never shows 90 or above from
                // here.
                if (activity.uploadProgress < 90) {
                    activity.pbUpload.progress = activity.uploadProgress
                }
            }
            else -> {
                (target as JobConfirmationActivity).showSkip()
            }
        }
    }
}
