/*
 * This click listener chooses between two actions by type. Type 0 dismisses a held alert dialog
 * and asks an internet callback to retry. Any other type opens a date picker that starts at the
 * wizard fragment's toDate and is limited to dates from a minimum up to the current time. The
 * owner and callback are cast on click, so they must match the type.
 */
package unnamed

import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.utility.InternetCallBack
import kotlin.jvm.internal.Ref
import java.util.Calendar

class DialogClickListener3: View.OnClickListener {

    /**
     * 0 selects the retry path; every other value selects the date picker.
     */
    private val type: Int

    private val owner: Any

    private val callback: Any

    constructor(type: Int, owner: Any, callback: Any) {
        this.type = type
        this.owner = owner
        this.callback = callback
    }

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                // The dialog is read through the ref at click time, so it may be assigned after
                // this listener is built.
                val dialogRef: Ref.ObjectRef<*> = owner as Ref.ObjectRef<*>
                val cb: InternetCallBack = callback as InternetCallBack

                (dialogRef.element as AlertDialog).dismiss()
                // The dialog is dismissed before the retry starts.
                cb.onRetry()
            }
            else -> {
                val fragment: WizardExperienceDetailsFragment = this.owner as WizardExperienceDetailsFragment
                val listener: DatePickerDialog.OnDateSetListener = this.callback as DatePickerDialog.OnDateSetListener

                // The picker starts at toDate; the month is zero-based, as in Calendar.
                val dialog = DatePickerDialog(
                    fragment.wizardActivity,
                    listener,
                    fragment.toDate.get(Calendar.YEAR),
                    fragment.toDate.get(Calendar.MONTH),
                    fragment.toDate.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.minDate = NativeUtils.getMinimumDate(fragment.wizardActivity)
                // Dates after the current moment cannot be picked.
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.show()
            }
        }
    }

}
