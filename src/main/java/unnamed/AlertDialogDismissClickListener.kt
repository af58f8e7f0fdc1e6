/*
 * Click listener that dismisses the dialog it was given; every kind, including values other than 0
 * and 1, leads to the same dismiss call.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

class AlertDialogDismissClickListener : View.OnClickListener {

	private val kind: Int
	private val dialog: AlertDialog

	constructor(dialog: AlertDialog, kind: Int) {
		this.kind = kind
		this.dialog = dialog
	}

	override fun onClick(v: View) {
		when(kind) {
			0 -> {
				val alertDialog = dialog
				alertDialog.dismiss()
			}
			1 -> {
				val alertDialog = dialog
				alertDialog.dismiss()
			}
			else -> {
				val alertDialog = dialog
				alertDialog.dismiss()
			}
		}
	}
}
