/*
 * Lists the answer options of one question and tracks which answer ids the user has selected.
 * After each tap it recolours every row through notifyDataSetChanged. A subclass supplies
 * setAnswer, which runs only in single-choice mode, after each tap, with the tapped option's
 * correct-answer value, its answer id and the question id. The mode is multiple only when
 * IsMultiple matches the answers_are string resource.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.QuestionList
import com.miderex.hire.utility.DataStore

abstract class SkillAnswerAdapter(
    val items: ArrayList<QuestionList.Questions.Answers>,
    val context: Context, val dataStore: DataStore,
    var questionId: String,
    var IsMultiple: String,
) : RecyclerView.Adapter<SkillAnswerView>() {

    /**
     * Holds the selected answer ids; callers can read the list but not replace it.
     */
    var answersData: ArrayList<String> = ArrayList()
        private set
    /**
     * Gets one correct-answer value appended for each new single-choice selection and is never
     * cleared here, so it grows over repeated taps.
     */
    var correctAnswers: ArrayList<String> = ArrayList()
        private set

    abstract fun setAnswer(
        correctAns: String,
        answerId: String, questionId: String
    )

     override fun onBindViewHolder(holder: SkillAnswerView, position: Int) {

        holder.tvOption.text = items[position].answer

        // Unselected rows get the default background and text colour, selected ones the chosen fill.
        if (!answersData.contains(items[position].answerId)) {
            holder.llAnswerOption.background = context.resources.getDrawable(
                R.drawable.answer_option
            )
            holder.tvOption.setTextColor(context.resources.getColor(R.color.text_color_dark))
        } else {
            holder.llAnswerOption.background = context.resources.getDrawable(R.drawable.option_selected)
            holder.tvOption.setTextColor(context.resources.getColor(R.color.white))
        }

        holder.llOptionRow.setOnClickListener {

            // Any IsMultiple value that differs from the answers_are string, including one that
            // differs only in case, selects single-choice mode.
            if (!IsMultiple.equals(context.getString(R.string.answers_are))) {

                // Tapping an unselected option replaces the selection with it, and tapping the
                // selected one clears the selection; setAnswer runs in both cases.
                if (!answersData.contains(items[position].answerId)) {
                    answersData.clear()
                    answersData.add(items[position].answerId.toString())  //Adding selectedAnswerId
                    correctAnswers.add(items[position].correctAnswer.toString())
                } else {
                    answersData.clear()
                }
                notifyDataSetChanged()
                // The correctAnswer and answerId values must be non-null here, since the !!
                // operators throw otherwise.
                setAnswer(
                    items[position].correctAnswer!!,
                    items[position].answerId!!,
                    questionId
                )
            } else {

                // Tapping an unselected option adds it, and tapping a selected one removes it.
                if (answersData.isEmpty()) //To Handle for multiple(If should allow multiple answers)
                    answersData.add(items[position].answerId.toString())  //For first Time
                else if (answersData.contains(items[position].answerId.toString()))
                    answersData.remove(items[position].answerId.toString())
                else
                    answersData.add(items[position].answerId.toString()) //For Multiple Times

                notifyDataSetChanged()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillAnswerView {
        return SkillAnswerView(
            LayoutInflater.from(context).inflate(
                R.layout.row_skill_answer_option,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
