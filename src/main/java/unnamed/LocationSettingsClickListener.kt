/*
 * Opens the system location settings screen from the given activity, then dismisses the dialog,
 * which must not be null.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

class LocationSettingsClickListener(val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dlg: DialogInterface?, whichButton: Int) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        dlg!!.dismiss()
    }
}
