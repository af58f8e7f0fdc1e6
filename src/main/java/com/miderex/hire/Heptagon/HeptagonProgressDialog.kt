package com.miderex.hire.Heptagon

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.miderex.hire.R

class HeptagonProgressDialog {

    companion object {

        lateinit var dialog: Dialog

        fun showHelpr(context: Context, cancelFlag: Boolean): Dialog {
            dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setTitle(null)
            dialog.setContentView(R.layout.custom_loader)
            dialog.setCancelable(cancelFlag)
            dialog.show()
            return dialog
        }

        fun dismissLoader(progressDialog: Dialog) {
            try {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } catch (e: Exception) {
            }

        }
    }
}
