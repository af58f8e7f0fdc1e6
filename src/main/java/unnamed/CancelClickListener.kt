package unnamed

import android.content.DialogInterface

/**
 * Cancel button of a prompt: closes the dialog and does nothing else.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
