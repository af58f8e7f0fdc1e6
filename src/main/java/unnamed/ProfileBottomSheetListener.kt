/*
 * Forces a BottomSheetDialog into its fully expanded state at the moment it is shown, instead of
 * leaving it at its collapsed peek height.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ProfileBottomSheetListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast fails if the dialog is not a BottomSheetDialog, and the !! throws if it has no
        // design_bottom_sheet view.
        val bottomSheetInternal: View =
            (dialog as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            )!!
        val behavior =
            BottomSheetBehavior.from(
                bottomSheetInternal
            )
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
