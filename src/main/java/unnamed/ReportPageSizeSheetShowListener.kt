/*
 * When a bottom sheet dialog is shown, sets its sheet to five sixths of the screen height and
 * expands it.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ReportPageSizeSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val d = dialog as BottomSheetDialog
        val bottomSheet =
            d.findViewById<View>(R.id.design_bottom_sheet)
        // The !! throws if the dialog has no view with the design_bottom_sheet id, so the dialog
        // must be a BottomSheetDialog.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val commonPayable =
            MediaHelpers.peekBottomSheet(
                behavior,
                Resources.getSystem().displayMetrics.heightPixels,
                bottomSheet,
                "from(bottomSheetInternal)"
            )
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        // Integer division runs first. For example, a 2340 px screen gives 2340 / 6 = 390, and 390
        // * 5 = 1950 px.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels / 6 * 5
        bottomSheet.layoutParams = layoutParams
        // The expanded state is set after the new height has been applied, on the behavior
        // returned by peekBottomSheet.
        commonPayable.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
