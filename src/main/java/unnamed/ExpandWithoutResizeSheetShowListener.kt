/*
 * When the dialog is shown, finds the sheet's container view and sets its behavior to expanded, so
 * the sheet opens fully rather than at its peek height.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ExpandWithoutResizeSheetShowListener: DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast and the !! below throw unless the dialog is a BottomSheetDialog that contains
        // this view.
        val bottomSheetDialog = di as BottomSheetDialog
        val parentLayout =
            bottomSheetDialog.findViewById<View>(
                R.id.design_bottom_sheet
            )!!
        val behaviour = BottomSheetBehavior.from(parentLayout)
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
