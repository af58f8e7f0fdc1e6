/*
 * Finds the sheet view inside a BottomSheetDialog when it is shown and sets its behavior to
 * expanded, so it opens at full height.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

// Expands the bottom sheet dialog when shown
class BottomSheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {

        // Throws ClassCastException if this listener is set on any other dialog type.
        val modalBottomSheet = (dialog as BottomSheetDialog)
        val outsideView = modalBottomSheet.findViewById<View>(R.id.design_bottom_sheet)
        // Throws if the sheet view is not found.
        val standardBottomSheetBehavior = BottomSheetBehavior.from(outsideView!!)
        standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

}
