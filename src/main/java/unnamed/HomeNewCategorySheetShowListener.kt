/*
 * Makes a bottom sheet dialog open at full height and already expanded when it is shown, instead
 * of at its partial peek height.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

internal class HomeNewCategorySheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // This cast throws a ClassCastException if the listener is attached to anything other than
        // a BottomSheetDialog. The next line also fails if design_bottom_sheet is absent.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet) as View
        val bottomSheetBehaviorFromtoolbar = MediaHelpers.peekBottomSheet(
            BottomSheetBehavior.from(bottomSheetInternal),
            Resources.getSystem().displayMetrics.heightPixels,
            bottomSheetInternal,
            "from(bottomSheetInternal)"
        )
        val params = bottomSheetInternal.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning layoutParams is what applies the MATCH_PARENT height to the view.
        bottomSheetInternal.layoutParams = params
        bottomSheetBehaviorFromtoolbar.state = BottomSheetBehavior.STATE_EXPANDED
    }


}
