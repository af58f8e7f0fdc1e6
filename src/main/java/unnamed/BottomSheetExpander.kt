/*
 * Finds the dialog's internal sheet view and passes its behavior, the full screen height and the
 * view through MediaHelpers.peekBottomSheet. It then resizes the view and expands the behavior
 * that call returns.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

// Opens the bottom sheet expanded at full height once the dialog is shown.
class BottomSheetExpander : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Both casts throw if the dialog is not a BottomSheetDialog or if it has no
        // design_bottom_sheet view.
        val findViewById =
            (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View
        // Resources.getSystem() gives the whole display's height in pixels, not the height of this
        // app's window.
        val from: BottomSheetBehavior<*> = MediaHelpers.peekBottomSheet(
            BottomSheetBehavior.from(findViewById),
            Resources.getSystem().displayMetrics.heightPixels,
            findViewById,
            "from(bottomSheetInternal)"
        )
        val layoutParams = findViewById.getLayoutParams()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet fills its parent's height.
        layoutParams.height = -1
        findViewById.setLayoutParams(layoutParams)
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        from.setState(3)
    }
}
