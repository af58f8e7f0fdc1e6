/*
 * Draws a strip of numbered question tiles and styles each one by two facts: whether it is the
 * selected position and whether its question is answered. The selected index lives in a companion
 * object, so every adapter instance shares it and it outlives any single adapter. Changing it
 * redraws nothing until the rows are bound again. Subclasses supply onVideoQuestionClick, and each
 * tile gets a click listener built with its position and this adapter.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.IntDetail
import unnamed.ShareClickListener

abstract class QuestionCountAdapter(val items: ArrayList<IntDetail.IntQuestions>,
                                    val context: Context) :
    RecyclerView.Adapter<QuesCountViewHolder>()
{

    companion object {
        /**
         * The index is zero-based, so the first tile starts selected. It is never checked against
         * items.size, so a value outside the range simply matches no tile.
         */
        var selectedPosition = 0
    }

    abstract fun onVideoQuestionClick(question: IntDetail.IntQuestions, position: Int)

    override fun onBindViewHolder(holder: QuesCountViewHolder, position: Int) {
        // Labels are one-based, so position 0 shows "Question 1".
        holder.tvQuestIntCount.text = "Question ${position + 1}"
        if (selectedPosition == position) {
            // Only the exact string Y counts as answered. A null or any other value takes the
            // unanswered styling, because equals on a null String receiver returns false.
            if (items[position].answered.equals("Y")) {
                holder.llQuestionCount.background =
                    context.resources.getDrawable(R.drawable.filled_pre_video)
                holder.ivVideoIcon.setImageDrawable(
                    context.resources
                        .getDrawable(R.drawable.icon_checkmark_green)
                )
                // Selected tiles tint the icon white with MULTIPLY, and unselected tiles use green
                // or blue below. This gives four looks: selected answered, selected unanswered,
                // unselected answered and unselected unanswered.
                holder.ivVideoIcon.setColorFilter(
                    ContextCompat.getColor( context, R.color.white),
                    PorterDuff.Mode.MULTIPLY
                )
            } else {
                holder.llQuestionCount.background =
                    context.resources.getDrawable(R.drawable.filled_video_question)
                holder.ivVideoIcon.setImageDrawable(
                    context.resources.getDrawable(R.drawable.icon_video))
                holder.ivVideoIcon.setColorFilter(
                    ContextCompat.getColor( context, R.color.white),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        } else {
            if (items[position].answered.equals("Y")) {
                holder.llQuestionCount.background =
                    context.resources.getDrawable(R.drawable.dotted_pre_video)
                holder.ivVideoIcon.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.icon_checkmark_white))
                holder.ivVideoIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.col_44cc3b),
                    PorterDuff.Mode.MULTIPLY)
            } else {
                holder.llQuestionCount.background = context.resources.
                getDrawable(R.drawable.dotted_video_question)
                holder.ivVideoIcon.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.icon_video
                    ))
                holder.ivVideoIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.col_3366ff),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }
        holder.llQuestionCount.setOnClickListener(ShareClickListener(position, this))
    }

    override fun getItemCount(): Int
    {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuesCountViewHolder
    {
        val view = LayoutInflater.from( context).
        inflate(R.layout.row_question_count, parent, false)
        return QuesCountViewHolder(view)
    }
}
