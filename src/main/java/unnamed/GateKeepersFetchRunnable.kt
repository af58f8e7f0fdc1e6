/*
 * Gets gatekeeper JSON from FetchedAppGateKeepersManager.a(). If the JSON is non-empty, it parses
 * it for the application id, stores its text in private shared preferences under the given key and
 * records the current time. It then calls b() and sets a to false, whether or not anything was
 * fetched.
 */
package unnamed

import android.content.Context
import com.facebook.internal.FetchedAppGateKeepersManager
import org.json.JSONObject

class GateKeepersFetchRunnable(
    private val context: Context,
    private val applicationId: String,
    private val gateKeepersKey: String
) : Runnable {
    override fun run() {
        val gateKeeperResponseJSON: JSONObject = FetchedAppGateKeepersManager.a()
        // An empty response leaves the stored preferences and the timestamp unchanged.
        if (gateKeeperResponseJSON.length() != 0) {
            FetchedAppGateKeepersManager.parseAppGateKeepersFromJSON(
                applicationId,
                gateKeeperResponseJSON
            )
            context.getSharedPreferences(
                "com.facebook.internal.preferences.APP_GATEKEEPERS",
                Context.MODE_PRIVATE
            )
                .edit()
                .putString(gateKeepersKey, gateKeeperResponseJSON.toString())
                .apply()
            FetchedAppGateKeepersManager.d = System.currentTimeMillis()
        }
        FetchedAppGateKeepersManager.b()
        FetchedAppGateKeepersManager.a.set(false)
    }
}
