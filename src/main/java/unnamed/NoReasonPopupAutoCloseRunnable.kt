/*
 * Closes the dialog and collapses the layout held in the ref; type is ignored, since the when has
 * only an else branch.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class NoReasonPopupAutoCloseRunnable(private val type: Int, private val context: Any, private val mContext: Any) :
    Runnable {
    override fun run() {
        when(type) {
            else -> {
                val alertDialog = context as AlertDialog
                val objectRef = mContext as Ref.ObjectRef<*>
                // GONE removes the layout from the flow entirely.
                alertDialog.dismiss()
                (objectRef.element as LinearLayout).visibility = View.GONE
            }
        }
    }
}
