/*
 * Reacts to a device shake by posting a codeless session task for the app id to the SDK executor,
 * but only when both the fetched settings and the SDK enable codeless setup.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class CodelessShakeListener(
    private val settings: FetchedAppSettings?,
    private val appId: String
) : ViewIndexingTrigger.OnShakeListener {

    override fun onShake() {
        // The work is skipped once the crash shield has flagged the manager class; any throwable
        // below is reported to the shield instead of escaping.
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            return
        }

        try {
            // Missing settings count as disabled.
            val isCodelessEnabled = settings?.codelessEventsEnabled ?: false
            val isSetupEnabled = FacebookSdk.getCodelessSetupEnabled()

            if (isCodelessEnabled && isSetupEnabled) {
                val manager = CodelessManager
                if (!CrashShieldHandler.isObjectCrashing(manager)) {
                    try {
                        // Start a session check only once
                        if (!CodelessManager.g) {
                            // The flag is set before the task is posted, so a later shake finds it
                            // set and posts nothing.
                            CodelessManager.g = true
                            FacebookSdk.getExecutor().execute(CodelessSessionRunnable(2, appId))
                        }
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, manager)
                    }
                }
            }
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, CodelessManager::class.java)
        }
    }
}
