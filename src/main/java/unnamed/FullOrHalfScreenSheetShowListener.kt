/*
 * When a BottomSheetDialog is shown, sizes its design_bottom_sheet view. Mode 0 fills the screen
 * and opens fully expanded; any other mode wraps its content and opens half expanded.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class FullOrHalfScreenSheetShowListener(private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when(mode){
            0 -> {
                // The !! throws if the dialog has no design_bottom_sheet view.
                val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                val behavior = MediaHelpers.peekBottomSheet(BottomSheetBehavior.from(bottomSheet!!), Resources.getSystem().displayMetrics.heightPixels, bottomSheet, "from(bottomSheetInternal)")
                val layoutParams = bottomSheet.layoutParams
                // MATCH_PARENT lets the expanded state fill the whole parent instead of only its
                // content.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else ->{
                val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)

                // This is the full system screen height, not the dialog's own height.
                val parentLayoutHeight = Resources.getSystem().displayMetrics.heightPixels
                // Division happens first: for 2400 pixels, 2400 / 3 * 2 gives 1600.
                val peekHeight = parentLayoutHeight / 3 * 2

                BottomSheetBehavior.from(bottomSheet!!).peekHeight = peekHeight
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Half expanded takes 80% of the parent's height.
                behavior.halfExpandedRatio = .8f

                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }
}
