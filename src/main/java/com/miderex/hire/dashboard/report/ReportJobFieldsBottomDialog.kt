/*
 * Shows a report's fields in a full-screen bottom sheet and controls whether the report can be
 * submitted. onCreate builds a ReportFieldsAdapter over reportListFields. The adapter's callbacks
 * re-run updateSubmitButton after every edit, and they remember the row before an attachment pick
 * is handed to DynamicFieldsData.attachmentClick. The host then passes the result to updateAnswer,
 * which fills that remembered row and rebinds it. The adapter and this dialog share the same field
 * objects, so updateSubmitButton reads the answers the adapter wrote.
 */
package com.miderex.hire.dashboard.report

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miderex.hire.R
import com.miderex.hire.models.report.ReportListResult
import kotlinx.android.synthetic.main.bottom_dialog_report_fields.*
import org.json.JSONObject
import unnamed.ClickHandler4
import unnamed.DispatchClickListener

class ReportJobFieldsBottomDialog(
    val activity: Activity,
    private var title: String,
    val reportMasterId: Int,
    val reportListFields: ArrayList<ReportListResult.ReportList.Fields>,
    val callback: DynamicFieldsData
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var fieldsAdapter: ReportFieldsAdapter

    /**
     * Row of the last attachment tapped, or -1 if none; it is not reset after updateAnswer, so a
     * second result replaces the same row.
     */
    private var selectedPosition = -1

    interface DynamicFieldsData {
        fun onSubmit(jsonObject: JSONObject)
        fun onBackClick()
        fun attachmentClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature must be requested before setContentView, because the window refuses features
        // once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(R.layout.bottom_dialog_report_fields)
        if (this.window != null) {
            this.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }


        this.findViewById<TextView>(R.id.tv_title)!!.text = title

        rv_report_fields.layoutManager = LinearLayoutManager(activity)
        fieldsAdapter =
            ReportFieldsAdapter(activity, reportListFields, object : ReportFieldsAdapter.DynamicFieldCallback {
                override fun validateSubmitFields() {
                    updateSubmitButton()
                }

                // The position is stored before the host is told, so a later updateAnswer lands on
                // this row.
                override fun attachmentClick(position: Int) {
                    selectedPosition = position
                    callback.attachmentClick()
                }
            })
        this.rv_report_fields.adapter = fieldsAdapter

        ll_back.setOnClickListener(DispatchClickListener(4, this))

        tv_submit.setOnClickListener(ClickHandler4(5, this))
        // Runs once on open so the button reflects required fields that start empty.
        updateSubmitButton()
    }

    /**
     * With no attachment row picked yet, the answer is ignored and only the button is rechecked;
     * otherwise fieldsAdapter must exist, so onCreate must have run first.
     */
    fun updateAnswer(answer: String, displayUrl: String) {
        if (selectedPosition >= 0) {
            reportListFields[selectedPosition].answer = answer
            reportListFields[selectedPosition].displayUrl = displayUrl
            fieldsAdapter.notifyItemChanged(selectedPosition)
        }
        updateSubmitButton()
    }


    fun updateSubmitButton() {
        var canSubmit = true
        for (f in reportListFields) {

            // Only required fields can block: an empty answer blocks, and a positive min blocks
            // shorter answers. For example, min 5 rejects "abc" (3) and accepts "abcde"; optional
            // fields pass at any length.
            if (f.required_flag == 1 && f.answer.length == DEFAULT_VALUE) {
                canSubmit = false
                break
            } else if (f.required_flag == 1 && f.min > DEFAULT_VALUE && f.answer.length < f.min) {
                canSubmit = false
                break
            }
        }

        if (canSubmit) {
            // Once every check passes, the sheet is fully expanded; the disabled branch leaves the
            // sheet state as it is.
            this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            tv_submit.isClickable = true
            tv_submit.isEnabled = true
            tv_submit.background =
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.rect_green_call_feedback,
                    null
                )
        } else {
            tv_submit.isClickable = false
            tv_submit.isEnabled = false
            tv_submit.background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.rect_solid_grey_bg, null)
        }
    }
}
