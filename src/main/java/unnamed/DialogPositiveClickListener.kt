/*
 * On click, dismisses the alert dialog and then passes that same dialog to the listener's positive
 * callback.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.utility.NativeDialogClickListener

class DialogPositiveClickListener(val alertDialog: AlertDialog, val dialogClickListener: NativeDialogClickListener) : View.OnClickListener {
    override fun onClick(view : View){
        alertDialog.dismiss()
        dialogClickListener.onPositive(alertDialog)
    }
}
