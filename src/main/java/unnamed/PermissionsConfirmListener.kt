/*
 * On a dialog click, passes the stored user id, permissions, access token, expiration date and
 * refresh date to the device auth dialog's z method. Which button was clicked is ignored.
 */
package unnamed

import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import java.util.Date

internal class PermissionsConfirmListener(
    private val deviceAuthDialog: DeviceAuthDialog,
    private val userId: String,
    private val permissions: DeviceAuthDialog.a_2,
    private val accessToken: String,
    private val expirationDate: Date?,
    private val refreshDate: Date?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        deviceAuthDialog.z(
            userId, permissions, accessToken, expirationDate, refreshDate)
    }
}
