/*
 * Expands a BottomSheetDialog to full screen once it is shown; both kinds run the same steps.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

// kind 0: AllCourseListActivity sheet; any other kind: EditBasicDetailsActivity sheet.
class CourseListOrBasicDetailsSheetShowListener(private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        if (kind == 0) {
            // The sheet container is found by the design_bottom_sheet id; if the view is missing,
            // the cast throws.
            val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View
            // MediaHelpers.peekBottomSheet receives the behavior, the screen height in pixels and
            // the view, and the behavior it returns is the one expanded below.
            val peekBottomSheet = MediaHelpers.peekBottomSheet(BottomSheetBehavior.from<View>(view), Resources.getSystem().displayMetrics.heightPixels, view, "from(bottomSheetInternal)")
            val layoutParams = view.layoutParams
            // -1 is MATCH_PARENT, so the sheet fills the dialog; state 3 below is STATE_EXPANDED,
            // which opens it fully with no peek step.
            layoutParams.height = -1
            view.layoutParams = layoutParams
            peekBottomSheet.state = 3
        } else {
            val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View
            val peekBottomSheet = MediaHelpers.peekBottomSheet(BottomSheetBehavior.from<View>(view), Resources.getSystem().displayMetrics.heightPixels, view, "from(bottomSheetInternal)")
            val layoutParams = view.layoutParams
            layoutParams.height = -1
            view.layoutParams = layoutParams
            peekBottomSheet.state = 3
        }
    }
}
