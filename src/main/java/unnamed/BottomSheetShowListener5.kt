/*
 * When a bottom-sheet dialog shows, this finds its internal sheet view and hands its behavior and
 * the full screen height to a helper. It then stretches the sheet to match its parent and opens it
 * fully expanded.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener5 : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val d = di as BottomSheetDialog
        val internal = d.findViewById<View>(R.id.design_bottom_sheet) as View
        val from = BottomSheetBehavior.from<View>(internal)
        // Resources.getSystem() gives the metrics of the whole display, not of this app's window.
        val heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels

        val behavior = MediaHelpers.peekBottomSheet(from, heightPixels, internal, "from(bottomSheetInternal)")
        val layoutParams = internal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        internal.layoutParams = layoutParams
        // The state is set after the height change, so the sheet opens at its new full height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
