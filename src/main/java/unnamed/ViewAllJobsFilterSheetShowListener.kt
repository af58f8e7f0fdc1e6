/*
 * When a BottomSheetDialog is shown, opens its sheet fully expanded and stops the user from
 * dragging it; the dialog must be a BottomSheetDialog holding R.id.design_bottom_sheet, or the
 * cast or the !! throws.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ViewAllJobsFilterSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }
}
