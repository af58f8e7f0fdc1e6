/*
 * When the Firebase app is deleted, removes the session initiator's activity lifecycle callbacks
 * from the application, so they stop receiving activity events. The context must be the
 * Application itself, or the cast throws.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseOptions
import com.google.firebase.sessions.SessionInitiator

internal class SessionLifecycleListener(
    private val context: Context,
    private val sessionInitiator: SessionInitiator
) : FirebaseAppLifecycleListener {
    override fun onDeleted(name: String, options: FirebaseOptions) {
        (context as Application).unregisterActivityLifecycleCallbacks(sessionInitiator.activityLifecycleCallbacks)
    }
}
