package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetExpandListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val view = di as BottomSheetDialog
        val bottomSheet = view.findViewById<View>(R.id.design_bottom_sheet)
        // Opens fully expanded; throws if design_bottom_sheet is missing.
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
