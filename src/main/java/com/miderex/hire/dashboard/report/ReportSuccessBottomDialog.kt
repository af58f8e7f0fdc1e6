/*
 * Shows a full-screen confirmation bottom sheet that closes itself four seconds after it is
 * created.
 */
package com.miderex.hire.dashboard.report

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R

class ReportSuccessBottomDialog(context: Context) : BottomSheetDialog(context, R.style.SheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.bottom_dialog_report_success_alert)

        if (window != null) {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            // The delay is in milliseconds, so 4000 means 4 s. Posting on the main looper runs
            // dismiss on the UI thread. The timer is only scheduled when a window exists.
            Handler(Looper.getMainLooper()).postDelayed({dismiss()},4000)
        }
    }
}
