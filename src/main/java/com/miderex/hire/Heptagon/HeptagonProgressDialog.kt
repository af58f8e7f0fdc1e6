/*
 * Shows and closes a loader dialog with a transparent background, and guards views against double
 * taps. showHelpr stores the newest dialog in the shared dialog field and returns it.
 * dismissLoader closes whichever dialog it is given.
 */
package com.miderex.hire.Heptagon

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.miderex.hire.R

class HeptagonProgressDialog {

    companion object {

        /**
         * Reading dialog before any showHelpr call throws UninitializedPropertyAccessException,
         * and each call overwrites it.
         */
        lateinit var dialog: Dialog

        fun showHelpr(context: Context, cancelFlag: Boolean): Dialog {
            dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setTitle(null)
            dialog.setContentView(R.layout.custom_loader)
            // cancelFlag decides whether back press or an outside tap can close the loader.
            dialog.setCancelable(cancelFlag)
            dialog.show()
            return dialog
        }

        /**
         * Runs a tap's action and keeps the tapped view disabled for a moment, so a quick double
         * tap runs it once.
         */
        fun clickHelper(view: View, context: Context, action: () -> Unit) {
            view.isEnabled = false
            view.postDelayed({ view.isEnabled = true }, CLICK_GUARD_MS)
            action()
        }

        /**
         * A second tap within 600 ms lands on a disabled view and is ignored.
         */
        private const val CLICK_GUARD_MS = 600L

        fun dismissLoader(progressDialog: Dialog) {
            try {
                // A dialog that is not showing is skipped, and any exception while dismissing is
                // swallowed.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } catch (e: Exception) {
            }

        }
    }
}
