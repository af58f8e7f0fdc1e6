/*
 * Runnable that picks one of six actions by its integer type code and casts target to the class
 * that action needs; any code not matched earlier falls into the last branch. Branch 1 hides a
 * content loading progress bar but keeps it visible for at least 500 ms once shown. Branch 2 posts
 * device details to the Graph API app_indexing_session endpoint for the app id in target and
 * stores whether codeless indexing is enabled. The remaining branches call methods on a dialog, a
 * search view or an activity.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.ComponentDialog
import androidx.core.widget.ContentLoadingProgressBar
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class TaskRunnable11(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                ComponentDialog.a(target as ComponentDialog)
            }

            1 -> {
                (target as ContentLoadingProgressBar).run {
                    // These writes and the removal of f happen before the timing check, so a
                    // pending f is cancelled whether or not the bar is hidden right away.
                    d = true
                    removeCallbacks(f)
                    c = false
                    val diff = System.currentTimeMillis() - a
                    if (diff >= 500L || a == -1L) {
                        // The progress spinner has been shown long enough
                        // OR was not shown yet. If it wasn't shown yet,
                        // it will just never be shown.
                        visibility = View.GONE
                    } else {
                        // The progress spinner is shown, but not long enough,
                        // so put a delayed message in to hide it when its been
                        // shown long enough.
                        if (!b) {
                            // Example: if diff is 200, e is posted to run 300 ms later. b stops a
                            // second delayed post from being added while one is already pending.
                            postDelayed(e, 500L - diff)
                            b = true
                        }
                    }
                }
            }

            2 -> {
                val appId = target as String
                // The whole branch is skipped when the crash shield has flagged CodelessManager.
                // Any throwable inside is passed to the shield instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                    try {
                        // Asks the Graph API whether app indexing is enabled for this app id
                        val bundle = Bundle()
                        val applicationContext: Context = FacebookSdk.getApplicationContext()
                        val attributionIdentifiers =
                            AttributionIdentifiers.Companion.getAttributionIdentifiers(applicationContext)
                        // extinfo holds five entries in fixed order: the device model, the
                        // advertiser id or "", "0", the emulator flag "1" or "0", and the locale
                        // as language_country, such as en_US.
                        val extInfoArray = JSONArray()
                        extInfoArray.put(Build.MODEL ?: "")
                        if (attributionIdentifiers?.androidAdvertiserId != null) {
                            extInfoArray.put(attributionIdentifiers.androidAdvertiserId)
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (AppEventUtility.isEmulator()) "1" else "0")
                        val currentLocale: Locale = Utility.getCurrentLocale()
                        extInfoArray.put(currentLocale.language + "_" + currentLocale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString(
                            "device_session_id",
                            CodelessManager.`getCurrentDeviceSessionID$facebook_core_release`()
                        )
                        bundle.putString("extinfo", extInfo)
                        // Example: app id 123 gives "123/app_indexing_session". Locale.US keeps
                        // the formatting the same on every device locale.
                        val graphPath = String.format(Locale.US, "%s/app_indexing_session", appId)
                        // executeAndWait blocks the calling thread until the request completes.
                        val response: JSONObject? =
                            GraphRequest.newPostRequestWithBundle(null, graphPath, bundle, null)
                                .executeAndWait().jsonObject
                        val indexingEnabled = CodelessManager.f
                        // A null response or a missing field counts as disabled.
                        indexingEnabled.set(
                            response != null && response.optBoolean("is_app_indexing_enabled", false)
                        )
                        if (!indexingEnabled.get()) {
                            CodelessManager.d = null
                        } else {
                            val viewIndexer: ViewIndexer? = CodelessManager.c
                            viewIndexer?.schedule()
                        }
                        CodelessManager.g = false
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
                    }
                }
            }

            3 -> {
                (target as SearchView).run {
                    // The focus accessibility event is sent only if the focus request succeeded,
                    // but the keyboard is shown either way.
                    if (j.requestFocus()) {
                        j.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    ViewUtils.showKeyboard(j, w)
                }
            }

            4 -> {
                (target as CallHrPreScreenResultActivity).run {
                    skipWidget()
                }
            }

            else -> {
                (target as JobConfirmationActivity).run {
                    // Same action as the default branch of ActionRunnable4.
                    this.showPopupAndStartIfAllowed()
                }
            }
        }
    }

}
