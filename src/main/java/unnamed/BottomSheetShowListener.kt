/*
 * When the dialog is shown, this finds its bottom sheet view, passes that view's behavior through
 * MediaHelpers.peekBottomSheet with the screen height, then stretches the sheet to match its
 * parent and expands it.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetShowListener : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface?) {
		// The cast throws ClassCastException unless the listener is attached to a
		// BottomSheetDialog, and the !! throws if the design_bottom_sheet view is absent.
		val bottomSheetInternal =
				(di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
		// Resources.getSystem() reports the whole display's height, not the activity window's.
		val height = Resources.getSystem().displayMetrics.heightPixels
		val bottomSheetBehavior = MediaHelpers.peekBottomSheet(
			BottomSheetBehavior.from(bottomSheetInternal),
			height, bottomSheetInternal,
			"from(bottomSheetInternal)"
		)
		val layoutParams = bottomSheetInternal.layoutParams
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
		// Assigning the params back is what requests a relayout with MATCH_PARENT.
		bottomSheetInternal.layoutParams = layoutParams
		// Expanding runs last, so the expanded state uses the full-height sheet.
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
	}
}
