/*
 * Once the bottom sheet dialog shows, it makes the sheet fill the parent's height and opens it
 * fully. The behavior from MediaHelpers.peekBottomSheet, given the screen height, is the one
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

class HomeNewLocalitySheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // System resources give the whole display's pixel height, independent of this app's own
        // resources.
        val resources: Resources = Resources.getSystem()
        val height = resources.displayMetrics.heightPixels
        val dialog = di as BottomSheetDialog
        val bottomSheetInternal: View =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as View
        val modalBottomSheetBehaviour = MediaHelpers.peekBottomSheet(BottomSheetBehavior.from(bottomSheetInternal),
            height, bottomSheetInternal, "from(bottomSheetInternal)")
        val layoutParams: ViewGroup.LayoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Setting layoutParams again makes the view request a new layout with the MATCH_PARENT
        // height.
        bottomSheetInternal.layoutParams = layoutParams
        modalBottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED

    }
}
