/*
 * When a bottom-sheet dialog is shown, this finds the dialog's internal sheet view and passes its
 * behavior to BottomSheetHelpers.configureBehavior along with the system display height in pixels.
 * It then stretches the sheet to fill its parent and opens it fully.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener9: DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val d = dialog as BottomSheetDialog
        // The casts assume the shown dialog is a BottomSheetDialog whose layout contains
        // design_bottom_sheet; otherwise this line throws.
        val bottomSheetInternal: View = d.findViewById<View>(R.id.design_bottom_sheet) as View
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetHelpers.configureBehavior(
            BottomSheetBehavior.from(bottomSheetInternal),
            Resources.getSystem().displayMetrics.heightPixels,
            bottomSheetInternal,
            "from(bottomSheetInternal)"
        )
        val layoutParams = bottomSheetInternal.layoutParams
        // Reassigning the params object makes the view apply the new height on its next layout.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetInternal.layoutParams = layoutParams
        // Opens the sheet fully instead of at a collapsed peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
