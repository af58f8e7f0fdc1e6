/*
 * Sets up a BottomSheetDialog's sheet view when the dialog is shown, and kind picks one of two
 * setups. Kind 0 expands the sheet and turns off dragging. Any other kind passes the behavior
 * through MediaHelpers.peekBottomSheet with the screen height in pixels, stretches the sheet's
 * layout height to MATCH_PARENT and expands it.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener2(val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val dialog = di as BottomSheetDialog
                // The cast to View throws if findViewById returns null, so the dialog must contain
                // a design_bottom_sheet view.
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as View
                BottomSheetBehavior.from(bottomSheet)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }

            else -> {
                val dialog = di as BottomSheetDialog
                val bottomSheetInternal =
                    dialog.findViewById<View>(R.id.design_bottom_sheet) as View
                val behavior = MediaHelpers.peekBottomSheet(
                    BottomSheetBehavior.from(bottomSheetInternal),
                    Resources.getSystem().displayMetrics.heightPixels,
                    bottomSheetInternal,
                    "from(bottomSheetInternal)"
                )
                val layoutParams = bottomSheetInternal.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // The params are assigned back so the view takes the new height on its next
                // layout.
                bottomSheetInternal.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
