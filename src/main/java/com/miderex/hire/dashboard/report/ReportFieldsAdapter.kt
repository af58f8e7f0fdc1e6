/*
 * Renders a report's fields as a list of input rows and writes what the user enters straight back
 * into each field object's answer. Every bind first hides all input widgets, then shows only the
 * one that matches field_type, so a row with an unrecognised type shows at most its title. Each
 * edit, radio choice or attachment removal stores the new answer and then calls
 * DynamicFieldCallback.validateSubmitFields so the host can recheck its submit state. Picking a
 * file is left to the host through attachmentClick with the row position. The host stores the
 * result in the field and rebinds that row, which then shows either a file name or an image
 * preview.
 */
package com.miderex.hire.dashboard.report

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.report.ReportListResult

/**
 * fieldList is not copied here: answers are set on its element objects, so any other holder of the
 * same list sees them without a separate read-back.
 */
class ReportFieldsAdapter(
    val context: Context,
    val fieldList: ArrayList<ReportListResult.ReportList.Fields>,
    var callback: DynamicFieldCallback
) : RecyclerView.Adapter<ReportFieldsAdapter.ReportFieldsViewHolder>() {

    /**
     * Both calls come from view listeners inside this adapter, and validateSubmitFields follows
     * every change to an answer.
     */
    interface DynamicFieldCallback {
        fun attachmentClick(position: Int)
        fun validateSubmitFields()
    }

    /**
     * Only the four input containers are reset here; the title and the widgets inside the
     * attachment block are set case by case in onBindViewHolder.
     */
    fun setViewsGone(holder: ReportFieldsViewHolder) {
        holder.rg_group.visibility = View.GONE
        holder.et_text.visibility = View.GONE
        holder.et_text_area.visibility = View.GONE
        holder.ll_attachments.visibility = View.GONE
    }

    override fun onBindViewHolder(holder: ReportFieldsViewHolder, position: Int) {
        val field = fieldList[position]

        setViewsGone(holder)

        // Attachment rows carry their title in tv_upload_heading instead, so the plain title is
        // hidden for them as well as when it is empty.
        if (field.field_title.isNotEmpty() && field.field_type != "attachment") {
            holder.tv_title.visibility = View.VISIBLE
            holder.tv_title.text = field.field_title
        } else {
            holder.tv_title.visibility = View.GONE
        }


        when (field.field_type) {
            "text" -> {
                // A max of zero or less leaves the filters as they are, so there is no length cap;
                // with max 10, an eleventh typed character is dropped.
                if (field.max > 0) {
                    holder.et_text.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(field.max)
                    )
                }
                holder.et_text.setSingleLine()
                // The watcher captures this bind's field, so the text is stored as typed (an empty
                // string when cleared) in that field's answer before validation runs.
                holder.et_text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int)
                    {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        field.answer = editable.toString()
                        callback.validateSubmitFields()

                    }
                })
                holder.et_text.visibility = View.VISIBLE
            }

            "number" -> {
                if (field.max > 0) {
                    holder.et_text.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(field.max)
                    )
                }
                // The answer is still stored as text, so input such as "007" keeps its leading
                // zeros.
                holder.et_text.inputType = InputType.TYPE_CLASS_NUMBER
                holder.et_text.setSingleLine()
                holder.et_text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int)
                    {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        field.answer = editable.toString()
                        callback.validateSubmitFields()

                    }
                })
                holder.et_text.visibility = View.VISIBLE
            }

            "text_area" -> {
                if (field.max > 0) {
                    holder.et_text_area.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(field.max)
                    )
                }
                // Equal min and max line counts fix the box at three lines high.
                holder.et_text_area.maxLines = 3
                holder.et_text_area.minLines = 3
                holder.et_text_area.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int)
                    {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        field.answer = editable.toString()
                        callback.validateSubmitFields()

                    }
                })
                holder.et_text_area.visibility = View.VISIBLE
            }

            "radio" -> {
                // Options from an earlier bind of this holder are removed first so they are not
                // added twice.
                holder.rg_group.removeAllViews()
                holder.rg_group.removeAllViewsInLayout()
                holder.rg_group.invalidate()
                // Set before the options are added, so a preselected option fills the answer.
                holder.rg_group.setOnCheckedChangeListener { _, checkedId ->
                    if (checkedId >= 0) {
                        // checkedId is the option index assigned below, so it indexes
                        // field_selection_list directly; a negative id means the group was
                        // cleared, and the previous answer is kept.
                        field.answer = field.field_selection_list[checkedId].name
                    }
                    callback.validateSubmitFields()
                }
                for (i in 0 until field.field_selection_list.size) {
                    val radioButton =
                        LayoutInflater.from(context)
                            .inflate(R.layout.row_report_radio_button, null) as RadioButton

                    // The button id is the option's index in the selection list
                    radioButton.id = i
                    radioButton.text = field.field_selection_list[i].name
                    // If several options have selected "1", RadioGroup leaves only the last one
                    // added checked, so its name becomes the answer; if none do, the answer is
                    // left untouched until a tap.
                    radioButton.isChecked = field.field_selection_list[i].selected == "1"
                    holder.rg_group.addView(radioButton)
                }
                holder.rg_group.visibility = View.VISIBLE
            }

            "attachment" -> {

                holder.tv_upload_heading.text = field.field_title
                // An empty or null answer means nothing has been uploaded yet: only the upload
                // control shows, with no preview and no delete.
                if (field.answer.isNullOrEmpty()) {
                    holder.ll_upload.visibility = View.VISIBLE
                    holder.ll_uploaded_file.visibility = View.GONE
                    holder.ll_delete.visibility = View.GONE
                } else {
                    holder.ll_upload.visibility = View.GONE
                    holder.ll_uploaded_file.visibility = View.VISIBLE
                    holder.ll_delete.visibility = View.VISIBLE
                    // The extension checks are case-sensitive, so a name ending in ".PDF" takes
                    // the image branch below; matching documents show the name
                    // NativeUtils.getFileName gives for the answer instead of a preview.
                    if (field.answer.endsWith(".pdf") || field.answer.endsWith(".docx") ||
                        field.answer.endsWith(".docs") || field.answer.endsWith(".doc")
                    ) {
                        holder.tv_file_name.text = NativeUtils.getFileName(field.answer)
                        holder.tv_file_name.visibility = View.VISIBLE
                        holder.iv_uploaded_image.visibility = View.GONE
                    } else {
                        holder.tv_file_name.visibility = View.GONE
                        holder.iv_uploaded_image.visibility = View.VISIBLE
                        // The preview loads displayUrl, not answer, so the host keeps the two as
                        // separate values.
                        Glide.with(context).load(field.displayUrl)
                            .into(holder.iv_uploaded_image)
                    }
                }
                // The bind position is passed on so the host can tell which attachment row to fill
                // later.
                holder.ll_upload.setOnClickListener { callback.attachmentClick(position) }
                holder.ll_delete.setOnClickListener {
                    // Clearing both values and rebinding this row brings back the upload control;
                    // validation runs afterwards so a required attachment blocks submission again.
                    field.answer = ""
                    field.displayUrl = ""
                    notifyItemChanged(position)
                    callback.validateSubmitFields()
                }
                holder.tv_upload_heading.visibility = View.VISIBLE
                holder.ll_attachments.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every row inflates one layout that holds each kind of input, and bind time decides which one
     * shows. attachToRoot is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportFieldsViewHolder {
        return ReportFieldsViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_report_fields,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return fieldList.size
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each widget is looked up once per holder and reused across binds.
     */
    inner class ReportFieldsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var rg_group = itemView.findViewById<RadioGroup>(R.id.rg_group)
        var et_text = itemView.findViewById<EditText>(R.id.et_text)
        var et_text_area = itemView.findViewById<EditText>(R.id.et_text_area)

        var ll_attachments = itemView.findViewById<LinearLayout>(R.id.ll_attachments)
        var ll_uploaded_file = itemView.findViewById<LinearLayout>(R.id.ll_uploaded_file)
        var ll_upload = itemView.findViewById<LinearLayout>(R.id.ll_upload)
        var tv_file_name = itemView.findViewById<TextView>(R.id.tv_file_name)
        var tv_upload_heading = itemView.findViewById<TextView>(R.id.tv_upload_heading)
        var ll_delete = itemView.findViewById<LinearLayout>(R.id.ll_delete)
        var iv_uploaded_image = itemView.findViewById<ImageView>(R.id.iv_uploaded_image)

    }

}
