/*
 * This sends the on-device install event unless a timestamp for the application ID is already
 * stored in a private preferences file. The key is the application ID plus a fixed suffix. Any
 * throwable goes to the crash shield. Once the shield has flagged the processing manager as
 * crashing, the work is skipped entirely.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class InstallEventRunnable: Runnable {

    private val context: Context

    private val preferenceName: String

    private val applicationID: String

    constructor(context: Context, preferenceName: String, applicationID: String) {
        this.context = context
        this.preferenceName = preferenceName
        this.applicationID = applicationID
    }

    override fun run() {
        if (CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) return

        try {
            var editor: SharedPreferences.Editor
            val alreadyPingedForInstallEvent: String =
                applicationID + "pingForOnDevice"
            val sp: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
            // A missing key reads as 0, so only a stored timestamp skips the send.
            if (sp.getLong(alreadyPingedForInstallEvent, 0) != 0L) {
                return

            }

            // The timestamp is written only after the send returns. A throw from the send leaves
            // the key unset, so a later run tries again.
            RemoteServiceWrapper.sendInstallEvent(applicationID)

            editor = sp.edit()
            editor.putLong(alreadyPingedForInstallEvent, System.currentTimeMillis())
            editor.apply()
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, OnDeviceProcessingManager::class.java)
        }
    }

}
