/*
 * Expands a bottom-sheet dialog's sheet once the dialog is shown. When kind is 0, it passes the
 * sheet's behavior, the screen height and the view to BottomSheetUtils.peekBottomSheet, then sets
 * the sheet to wrap its content. Any other kind only expands the sheet.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class BottomSheetOnShowListener(
      private val kind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast to BottomSheetDialog throws if the listener is attached to any other kind of
        // dialog.
        when (kind) {
              // If the design_bottom_sheet view is missing, the cast to View throws.
              0 -> {
                  ((di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View).let { bottomSheetInternal ->
                      BottomSheetUtils.peekBottomSheet(
                              BottomSheetBehavior.from<View>(bottomSheetInternal),
                              Resources.getSystem().displayMetrics.heightPixels,
                              bottomSheetInternal,
                              "from(bottomSheetInternal)"
                      ).apply {
                          // This runs on the object that peekBottomSheet returns, so the state set
                          // below applies to it.
                          val layoutParams = bottomSheetInternal.layoutParams
                          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                          // The params are assigned back so the view sees the changed height.
                          bottomSheetInternal.layoutParams = layoutParams
                          state = BottomSheetBehavior.STATE_EXPANDED
                      }
                  }
              }else -> {
                  (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!.let {
                      // If the sheet view is missing, the !! throws before the behavior is looked
                      // up.
                      val bottomSheetBehaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(it)
                      bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                  }
              }
          }
      }
}
