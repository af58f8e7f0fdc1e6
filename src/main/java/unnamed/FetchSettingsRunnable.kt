/*
 * Loads the app settings cached in shared preferences under settingsKey, parses them if present,
 * and then parses the result of FetchedAppSettingsManager.a() and writes its string form back
 * under the same key. The cached settings are read before this write, so only the older copy is
 * checked for an update message. After that, gate keepers are queried, an activate-app event is
 * logged, and state c is set.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONException
import org.json.JSONObject

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class FetchSettingsRunnable(private val context: Context, private val settingsKey: String, private val applicationId: String) : Runnable {
    public override fun run() {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0)
        var settings: FetchedAppSettings? = null
        val settingsJson = sharedPreferences.getString(settingsKey, null)
        // A missing or empty cache entry leaves settings null, so the update-message check below
        // is skipped.
        if (!Utility.isNullOrEmpty(settingsJson)) {
            val json = checkNotNull(settingsJson)
            // Malformed cached JSON is logged and treated like an empty cache, so the run still
            // goes on.
            val jsonObject: JSONObject? = try {
                JSONObject(json)
            } catch (e: JSONException) {
                Utility.logd("FacebookSDK", e)
                null
            }
            if (jsonObject != null) {
                settings = FetchedAppSettingsManager.parseAppSettingsFromJSON(applicationId, jsonObject)
            }
        }
        val response = FetchedAppSettingsManager.a()
        FetchedAppSettingsManager.parseAppSettingsFromJSON(applicationId, response)
        sharedPreferences.edit().putString(settingsKey, response.toString()).apply()
        if (settings != null) {
            val sdkUpdateMessage = settings.sdkUpdateMessage
            // The flag only changes from false to true, and only for a non-empty message.
            if (!FetchedAppSettingsManager.e && sdkUpdateMessage != null && sdkUpdateMessage.length > 0) {
                FetchedAppSettingsManager.e = true
            }
        }
        FetchedAppGateKeepersManager.queryAppGateKeepers(applicationId, true)
        AutomaticAnalyticsLogger.logActivateAppEvent()
        // SUCCESS only when applicationId is a key of b at this point, otherwise ERROR.
        FetchedAppSettingsManager.c.set(
            if (FetchedAppSettingsManager.b.containsKey(applicationId))
                FetchedAppSettingsManager.FetchAppSettingState.SUCCESS
            else
                FetchedAppSettingsManager.FetchAppSettingState.ERROR
        )
        FetchedAppSettingsManager.b()
    }
}
