/*
 * On show, sizes a bottom sheet dialog to its content and opens it fully. The shown dialog must be
 * a BottomSheetDialog, or the cast throws.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ExperienceOnBoardProfilePicSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val d = di as BottomSheetDialog
        val bottomSheetInternal: View =
            d.findViewById(R.id.design_bottom_sheet)!!
        // The behavior is passed through MediaHelpers together with the full display height, and
        // the returned behavior is the one expanded below.
        val behavior: BottomSheetBehavior<*> = MediaHelpers.peekBottomSheet(
            BottomSheetBehavior.from(bottomSheetInternal),
            Resources.getSystem().displayMetrics.heightPixels,
            bottomSheetInternal,
            "from(bottomSheetInternal)"
        )
        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning the params is what applies the new WRAP_CONTENT height to the sheet view.
        bottomSheetInternal.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

    }
}
