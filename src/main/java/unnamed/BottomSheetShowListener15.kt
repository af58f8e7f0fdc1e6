/*
 * When the dialog is shown, expands a BottomSheetDialog's sheet and sizes it to its content.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener15() : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface): Unit {
        // Assumes a BottomSheetDialog that holds the standard sheet view; otherwise the cast or
        // the !! throws.
        val bottomSheetInternal: View = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetHelper.setUp(BottomSheetBehavior.from(bottomSheetInternal), Resources.getSystem().displayMetrics.heightPixels, bottomSheetInternal, "from(bottomSheetInternal)")
        val layoutParams = bottomSheetInternal.layoutParams
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the sheet height follows its content.
        layoutParams.height = -2
        bottomSheetInternal.layoutParams = layoutParams

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

}
