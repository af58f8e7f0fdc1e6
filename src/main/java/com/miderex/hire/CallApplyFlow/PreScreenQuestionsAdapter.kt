/*
 * Binds a list of pre-screen questions, showing each row as either a date picker or a nested
 * option list depending on question_type, and writes the applicant's choice back into that
 * question's answer field. Option rows are built by setupOptions, which hands
 * PreScreenOptionsAdapter a callback: multi-select changes report through onShowSubmitButton,
 * while a single tap stores the option id and calls onSubmit at once. The host implements
 * PreScreenQuestionCallback and reads answers from the shared dataList, which this adapter changes
 * in place.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.PreScreenResult

class PreScreenQuestionsAdapter(
    val activity: Activity,
    val dataList: ArrayList<PreScreenResult.PreScreenData>,
    val callback: PreScreenQuestionCallback
) : RecyclerView.Adapter<PreScreenQuestionsAdapter.PreScreenQuestionsViewHolder>() {

    /**
     * Called on every bind of a checkbox or options row, so a new layout manager and option
     * adapter replace the old ones each time the row is rebound.
     */
    fun setupOptions(holder: PreScreenQuestionsViewHolder, itemPosition: Int) {
        holder.rv_options.visibility = View.VISIBLE
        val linearLayoutManager = LinearLayoutManager(activity)
        holder.rv_options.layoutManager = linearLayoutManager
        val optionAdapter = PreScreenOptionsAdapter(
            activity,
            dataList[itemPosition].optionList,
            // Anything other than a single-choice "options" question allows multiple selections
            dataList[itemPosition].question_type != "options",
            object : PreScreenOptionsAdapter.OptionSelectionCallback {
                // Receives the whole current selection; for example [3, 7] is stored as the answer
                // "3,7" and shows the submit button, while an empty list clears the answer and
                // hides it.
                override fun onMultiSelect(itemArray: ArrayList<Int>) {
                    if (itemArray.size > 0) {
                        dataList[itemPosition].answer = TextUtils.join(",", itemArray)
                        callback.onShowSubmitButton(true, dataList[itemPosition])
                    } else {
                        dataList[itemPosition].answer = ""
                        callback.onShowSubmitButton(false, dataList[itemPosition])
                    }
                }

                // The position indexes this question's optionList; its jb_role_question_option_id
                // becomes the answer and the question is submitted straight away, without going
                // through the submit button.
                override fun onItemClick(position: Int) {
                    dataList[itemPosition].answer =
                        dataList[itemPosition].optionList[position].jb_role_question_option_id.toString()
                    callback.onSubmit(dataList[itemPosition])
                }
            })

            holder.rv_options.adapter = optionAdapter

    }

    override fun onBindViewHolder(holder: PreScreenQuestionsViewHolder, position: Int) {
        val data = dataList[position]
        // Rows are recycled, so all three optional views are hidden first and only the ones the
        // question type needs are shown again; an unrecognised question_type leaves the row with
        // none of them.
        holder.ll_date_picker.visibility = View.GONE
        holder.tv_date.visibility = View.GONE
        holder.rv_options.visibility = View.GONE
        when (data.question_type) {
            "checkbox" -> {
                // The button follows whether an answer is already saved, so a rebound row shows
                // the same button state as before.
                callback.onShowSubmitButton(data.answer.isNotEmpty(), dataList[position])
                setupOptions(holder, position)
            }

            "datepicker" -> {
                holder.ll_date_picker.visibility = View.VISIBLE
                holder.tv_date.visibility = View.VISIBLE
                holder.tv_date.text = NativeUtils.setDob(data.answer)
                callback.onShowSubmitButton(data.answer.isNotEmpty(), dataList[position])
            }

            "options" -> {
                callback.onShowSubmitButton(data.answer.isNotEmpty(), dataList[position])
                setupOptions(holder, position)
            }

        }

        // The listener is set for every question type but can only be tapped on datepicker rows,
        // where the view is visible. The picked value replaces the answer, notifyItemChanged
        // rebinds the row so tv_date shows it, and the submit button is shown.
        holder.ll_date_picker.setOnClickListener {
            NativeUtils.setDatePicker(activity, data.answer) {
                data.answer = it
                notifyItemChanged(position)
                callback.onShowSubmitButton(true, dataList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreScreenQuestionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_prescreen_questions, parent, false)
        return PreScreenQuestionsViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    inner class PreScreenQuestionsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll_date_picker = itemView.findViewById<LinearLayout>(R.id.ll_date_picker)
        var tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        var rv_options = itemView.findViewById<RecyclerView>(R.id.rv_options)
    }

    /**
     * Both methods receive the question whose answer changed; onSubmit is reached only from a tap
     * on a single-choice option.
     */
    interface PreScreenQuestionCallback {
        fun onShowSubmitButton(isVisible: Boolean, resultData: PreScreenResult.PreScreenData)
        fun onSubmit(resultData: PreScreenResult.PreScreenData)
    }
}
