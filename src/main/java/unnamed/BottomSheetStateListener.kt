/*
 * Expands a BottomSheetDialog as soon as it is shown, either to its normal expanded state or
 * stretched to fill the dialog with a half-screen peek height.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetStateListener(private val variant: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Variant 0 gives a plain expand. Every other value takes the full-height path.
        when (this.variant) {
            0 -> {
                expand(dialog as BottomSheetDialog)
            }
            else -> {
                expandFullHeight(dialog as BottomSheetDialog)
            }
        }
    }

    private fun expand(dialog: BottomSheetDialog) {
        val bottomSheetInternalID: View =
                dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val from = BottomSheetBehavior.from(bottomSheetInternalID)
        from.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun expandFullHeight(dialogInterface: BottomSheetDialog) {
        val bottomSheetDialog =
                dialogInterface.findViewById<View>(R.id.design_bottom_sheet) as View
        val peekBottomSheet =
                BottomSheetBehavior.from(bottomSheetDialog)

        // Uses the device's full display height, not the window's. For example, 2000 px gives a
        // peek height of 1000.
        val height = Resources.getSystem().displayMetrics.heightPixels

        peekBottomSheet.peekHeight = height / 2

        val layoutParams = bottomSheetDialog.layoutParams
        // MATCH_PARENT makes the sheet as tall as its parent, so the expanded state covers the
        // whole dialog.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetDialog.layoutParams = layoutParams
        peekBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
