/*
 * Updates the session held in ActivityLifecycleTracker.f for an activity event. It starts a
 * session if there is none, replaces a timed-out session, or counts an interruption. It then
 * stamps and saves the session.
 */
package unnamed

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager

class SessionEventRunnable(private val appContext: Context, private val activityName: String, private val eventTime: Long) : Runnable {
    public override fun run() {
        // Read before the null check; it is null when there is no session.
        val lastEventTime = ActivityLifecycleTracker.f?.sessionLastEventTime
        if (ActivityLifecycleTracker.f == null) {
            ActivityLifecycleTracker.f = SessionInfo(eventTime, null)
            SessionLogger.logActivateApp(activityName, null, ActivityLifecycleTracker.h, appContext)
        } else if (lastEventTime != null) {
            // Times are treated as milliseconds. With a 60-second timeout, a 90000 gap starts a
            // new session, a 5000 gap counts an interruption, and an 800 gap only updates the
            // time.
            val suspendTime = eventTime - lastEventTime
            val appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
            // Uses the default timeout when no settings are cached.
            val sessionTimeoutInSeconds = appSettings?.sessionTimeoutInSeconds
                ?: Constants.getDefaultAppEventsSessionTimeoutInSeconds()
            if (suspendTime > sessionTimeoutInSeconds * 1000) {
                // the old session timed out: close it and start a new one
                SessionLogger.logDeactivateApp(activityName, ActivityLifecycleTracker.f, ActivityLifecycleTracker.h)
                SessionLogger.logActivateApp(activityName, null, ActivityLifecycleTracker.h, appContext)
                // Replaced only after both log calls, so logDeactivateApp gets the old session.
                ActivityLifecycleTracker.f = SessionInfo(eventTime, null)
            } else if (suspendTime > 1000L) {
                // breaks longer than a second count as interruptions of the running session
                ActivityLifecycleTracker.f?.incrementInterruptionCount()
            }
        }
        // Runs on every path, including a session whose last event time was null.
        ActivityLifecycleTracker.f?.sessionLastEventTime = eventTime
        ActivityLifecycleTracker.f?.writeSessionToDisk()
    }
}
