/*
 * Renders a list of question records as RecyclerView rows, each showing an optional title and at
 * most one input widget chosen by the record's fieldType. On bind, every input widget is hidden
 * first, and then only the one matching the type is shown and wired. Typed text is written
 * straight into the record's answer, so the list passed in also holds the answers. After each
 * edit, the host is told through DynamicFieldCallback to re-check whether submission is allowed.
 * Radio choices are handed to AttributeAnswerCheckListener along with the record, this adapter and
 * the row position.
 */
package com.miderex.hire.dashboard.attributepopup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.AttributeQuestionResult
import kotlin.jvm.internal.Ref
import unnamed.AttributeAnswerCheckListener

/**
 * fieldList is read by position on every bind, and its records are changed in place as the user
 * types, so the caller reads answers back from this same list.
 */
class AttributeQuestionListAdapter(val context: Context, var fieldList: ArrayList<AttributeQuestionResult.AttributeQuestionList>, var callback: DynamicFieldCallback) : RecyclerView.Adapter<AttributeQuestionListAdapter.QuestionViewHolder>() {


    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        var field = fieldList[position]
        // Everything is reset to hidden before a widget is chosen. A fieldType that matches no
        // branch below leaves only the title visible.
        holder.rg_group.visibility = View.GONE
        holder.et_text.visibility = View.GONE
        holder.et_text_area.visibility = View.GONE
        holder.ll_attachments.visibility = View.GONE
        holder.rg_group.setOnCheckedChangeListener(null)

        // An empty title hides the title view, so the row shows only its input.
        if (field.title.length > 0) {
            holder.tv_title.visibility = View.VISIBLE
            holder.tv_title.text = field.title
        } else {
            holder.tv_title.visibility = View.GONE
        }

        when (field.fieldType) {
            "radio" -> {
                // The old buttons are removed first, so rebinding the row does not append a second
                // set.
                holder.rg_group.removeAllViews()
                holder.rg_group.removeAllViewsInLayout()
                holder.rg_group.invalidate()
                val count = field.values.size
                for (i in 0 until count) {
                    val rb = LayoutInflater.from(context).inflate(R.layout.row_report_radio_button, null) as RadioButton
                    rb.id = i
                    rb.text = field.values[i].answer
                    // Only the string "1" marks a value as selected, and any other value leaves
                    // the button unchecked.
                    rb.isChecked = field.values[i].selected == "1"
                    holder.rg_group.addView(rb)
                }
                // Each radio button's id is its value index
                holder.rg_group.setOnCheckedChangeListener(AttributeAnswerCheckListener(Ref.ObjectRef<Any>().apply { element = field }, this, position))
                holder.rg_group.visibility = View.VISIBLE
            }
            "number" -> {
                // max caps the character count and applies only when positive. With max = 4, the
                // field accepts at most four digits, such as 9999.
                if (field.max > 0) {
                    holder.et_text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.max))
                }
                holder.et_text.inputType = InputType.TYPE_CLASS_NUMBER
                holder.et_text.setSingleLine()
                holder.et_text.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Each edit stores the whole current text as the answer and then asks the
                        // host to re-validate. The answer stays a String even for number fields.
                        field.answer = s.toString()
                        callback.validateSubmitFields()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
                holder.et_text.visibility = View.VISIBLE
            }
            "text_area", "others" -> {
                // text_area and others share the multi-line box and follow the same positive-max
                // cap rule.
                if (field.max > 0) {
                    holder.et_text_area.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.max))
                }
                // Three minimum lines give the box visible height even when it is empty.
                holder.et_text_area.minLines = 3
                holder.et_text_area.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        field.answer = s.toString()
                        callback.validateSubmitFields()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
                holder.et_text_area.visibility = View.VISIBLE
            }
            "text" -> {
                if (field.max > 0) {
                    holder.et_text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.max))
                }
                // No input type is set here, so the keyboard is whatever the layout defines,
                // limited to one line.
                holder.et_text.setSingleLine()
                holder.et_text.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        field.answer = s.toString()
                        callback.validateSubmitFields()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
                holder.et_text.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        // Every row inflates the same layout holding all the widgets, and bind decides which ones
        // are visible.
        return QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_report_fields, parent, false))
    }

    override fun getItemCount(): Int {
        return fieldList.size
    }


    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for that same position. With four questions, the types are 0 through 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title) as TextView
        var rg_group: RadioGroup = itemView.findViewById(R.id.rg_group) as RadioGroup
        var et_text: EditText = itemView.findViewById(R.id.et_text) as EditText
        var et_text_area: EditText = itemView.findViewById(R.id.et_text_area) as EditText
        var ll_attachments: LinearLayout = itemView.findViewById(R.id.ll_attachments) as LinearLayout
        var ll_upload:LinearLayout = itemView.findViewById(R.id.ll_upload) as LinearLayout


    }


    /**
     * validateSubmitFields is called after every edit in number, text, text_area and others
     * fields, so it must cope with being called once per keystroke.
     */
    interface DynamicFieldCallback {
        fun checkSelection(quesPos: Int, valuePos: Int)
        fun validateSubmitFields()
    }
}
