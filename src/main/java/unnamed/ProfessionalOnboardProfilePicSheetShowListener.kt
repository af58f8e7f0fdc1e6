/*
 * When the profile-picture bottom sheet is shown, its behavior and the screen height go through
 * peekBottomSheet. The sheet is then sized to its content and opened fully expanded.
 */
package unnamed

import unnamed.MediaHelpers.Companion.peekBottomSheet
import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ProfessionalOnboardProfilePicSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val bottomSheetInternal =
            (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View

        // System resources give the full display height, not the height of the dialog's window.
        var parentHeight = Resources.getSystem().displayMetrics.heightPixels

        val bottomSheetBehavior = peekBottomSheet(BottomSheetBehavior.from(bottomSheetInternal), parentHeight, bottomSheetInternal, "from(bottomSheetInternal)")

        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bottomSheetInternal.layoutParams = layoutParams
        // Expanded comes after the height change, so the sheet opens with all of its wrapped
        // content visible instead of the collapsed state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
