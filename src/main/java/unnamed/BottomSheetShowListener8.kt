/*
 * When a bottom sheet dialog is shown, makes its sheet fill the parent height and opens it fully
 * expanded.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener8 : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val d = dialog as BottomSheetDialog
        val bottomSheetInternal: View = d.findViewById<View>(R.id.design_bottom_sheet) as View
        // peekBottomSheet receives the full screen height in pixels from the system display
        // metrics; the returned behavior is set to expanded only after the layout params switch to
        // MATCH_PARENT.
        val behaviour = BottomSheetBehavior.from(bottomSheetInternal).peekBottomSheet(Resources.getSystem().displayMetrics.heightPixels, bottomSheetInternal, "from(bottomSheetInternal)")

        val params = bottomSheetInternal.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetInternal.layoutParams = params
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
