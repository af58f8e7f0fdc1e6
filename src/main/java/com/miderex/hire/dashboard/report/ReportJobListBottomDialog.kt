/*
 * Shows report entries in a full-screen bottom sheet and returns the chosen entry's position to
 * the caller. onCreate builds the layout, sets up the RecyclerView and wraps the caller's callback
 * in a ReportJobListAdapter listener that reports the position and then closes the sheet. The back
 * row closes the sheet without calling back. The list is handed through unchanged, so positions
 * index the caller's list.
 */
package com.miderex.hire.dashboard.report

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.report.ReportListResult

class ReportJobListBottomDialog(
     val  activity: Activity, private val reportList: ArrayList<ReportListResult.ReportList>, var callback: OnRecycleViewItemClickListener) :
    BottomSheetDialog(activity, R.style.SheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.bottom_dialog_report_main)
        // Stretches the window to full width and height after the content is set. With no window,
        // the ?. call leaves the size as it is.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val linearLayoutManager = LinearLayoutManager(activity)
        // If rv_reports is missing from the layout, the ?. calls here and below leave the list
        // without a manager or an adapter, and nothing is thrown.
        findViewById<RecyclerView>(R.id.rv_reports)?.layoutManager = linearLayoutManager
        val reportJobListAdapter = ReportJobListAdapter(activity,reportList,object : OnRecycleViewItemClickListener {
            override fun onItemClick(position: Int) {
                // The caller handles the selection first, and the sheet is dismissed only
                // afterwards.
                callback.onItemClick(position)
                dismiss()
            }
        })
        findViewById<RecyclerView>(R.id.rv_reports)?.adapter = reportJobListAdapter
        findViewById<LinearLayout>(R.id.ll_back)?.setOnClickListener {
            dismiss()
        }

    }
}
