/*
 * Expands a Material bottom-sheet dialog when it is shown. Kind 0 also stretches the sheet to the
 * full screen height, and every other kind only sets the expanded state. Both branches need the
 * dialog to be a BottomSheetDialog that contains the design_bottom_sheet view; otherwise the cast
 * or the !! throws.
 */
package unnamed

import com.miderex.hire.R

class BottomSheetShowListener10(val kind: Int) : android.content.DialogInterface.OnShowListener {
    override fun onShow(dialog: android.content.DialogInterface) {
        when (kind) {
            0 -> {
                val bottomSheetDialog = dialog as com.google.android.material.bottomsheet.BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<android.view.View>(R.id.design_bottom_sheet)!!
                val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = android.content.res.Resources.getSystem().displayMetrics.heightPixels
                bottomSheet.layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the params makes the view request a layout, so the new height takes
                // effect.
                bottomSheet.layoutParams = bottomSheet.layoutParams
                behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val bottomSheetDialog = dialog as com.google.android.material.bottomsheet.BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<android.view.View>(R.id.design_bottom_sheet)!!
                val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet)
                behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
