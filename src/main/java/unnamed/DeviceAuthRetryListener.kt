/*
 * Retries device login on click: it rebuilds the content view, installs it only if a dialog
 * exists, then restarts login with the LoginClient.Request in B0 only when that is non-null.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient

internal class DeviceAuthRetryListener(val deviceAuthDialog: DeviceAuthDialog) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val contentView: View = deviceAuthDialog.initializeContentView(false)
        val dialog: Dialog? = deviceAuthDialog.getDialog()
        if (dialog != null) {
            dialog.setContentView(contentView)
        }
        val requestState: LoginClient.Request? = deviceAuthDialog.B0
        if (requestState != null) {
            deviceAuthDialog.startLogin(requestState)
        }
    }
}
