/*
 * Dismisses the held AlertDialog whenever the view is clicked, whatever value mode has.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(val alertDialog: AlertDialog, val mode : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            0->{
                alertDialog.dismiss()
            }
            else->{
                alertDialog.dismiss()
            }
        }
    }
}
