/*
 * Makes a bottom sheet dialog open at full height once it is shown. It finds the sheet view and
 * passes its behavior, the screen height and the view through MediaHelpers.peekBottomSheet. It
 * then sets the view's layout height to match its parent and puts the returned behavior into the
 * expanded state.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener3 : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws ClassCastException if this listener is attached to any dialog that is
        // not a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal: View =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as View
        val bottomSheetBehavior = MediaHelpers.peekBottomSheet(
            BottomSheetBehavior.from(bottomSheetInternal),
            Resources.getSystem().displayMetrics.heightPixels,
            bottomSheetInternal,
            "from(bottomSheetInternal)"
        )
        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetInternal.layoutParams = layoutParams
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
