/*
 * Stamps the tracker's session with this timestamp and logs time spent in the activity. It creates
 * a SessionInfo if f is empty. When e is zero or below, it schedules a SessionEndTask under lock
 * d.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.TimeUnit

class SessionTimeoutTask(val timestamp: Long, val activityName: String) :
    Runnable {
    override fun run() {
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(timestamp, null)
        }
        ActivityLifecycleTracker.f?.sessionLastEventTime = timestamp
        if (ActivityLifecycleTracker.e.get() <= 0) {
            val endTask = SessionEndTask(timestamp, activityName)

            synchronized(ActivityLifecycleTracker.d) {
                ActivityLifecycleTracker.c =
                    ActivityLifecycleTracker.b.schedule(
                        endTask,
                        (FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())?.sessionTimeoutInSeconds
                            ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()).toLong(), TimeUnit.SECONDS
                    )
            }
        }

        val currentActivityAppearTime = ActivityLifecycleTracker.i
        var logActivityTimeSpentEvent: Long = 0
        if (currentActivityAppearTime > 0) {
            // Milliseconds to whole seconds, truncating: timestamp 65500 with i 5000 gives 60;
            // when i is zero or below, 0 is logged.
            logActivityTimeSpentEvent = (timestamp - currentActivityAppearTime) / 1000
        }
        AutomaticAnalyticsLogger.logActivityTimeSpentEvent(activityName, logActivityTimeSpentEvent)
        // Writes only when a session exists, after the fields above are updated.
        ActivityLifecycleTracker.f?.writeSessionToDisk()
    }
}
