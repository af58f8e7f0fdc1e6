/*
 * Passes a dialog's cancel event on to the wrapped WebDialog by cancelling it.
 */
package unnamed

import android.content.DialogInterface
import com.facebook.internal.WebDialog

class WebDialogCancelListener(private val dialog: WebDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        dialog.cancel()
    }
}
