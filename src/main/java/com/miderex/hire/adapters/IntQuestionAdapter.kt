/*
 * Shows a numbered list of interview questions. Each row gets its position-based number, the
 * question text, its duration in seconds, and a tick that appears only for answered questions.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.IntDetail

class IntQuestionAdapter(val items:ArrayList<IntDetail.IntQuestions> , val context: Context) : RecyclerView.Adapter<IntQuesViewHolder>() {
    override fun onBindViewHolder(holder: IntQuesViewHolder, position: Int) {
        // Numbering is one-based from the adapter position, so the item at index 0 shows "1".
        holder.tvQuestCount.text = "${position +1}"
        holder.tvQuestion.text=items[position].question
        // Duration is shown as given with a fixed " secs" suffix; for example, a duration of 30
        // shows "30 secs".
        holder.tvTime.text="${items[position].duration} secs"
        holder.ivVerifiedTick.setImageResource(R.drawable.ic_verified_tick_green)
        // Only "N" and "Y" change the tick; any other value leaves the visibility the recycled
        // holder last had.
        when(items[position].answered) {
            "N" -> {
                holder.ivVerifiedTick.visibility = View.INVISIBLE
            }
            "Y" -> {
                holder.ivVerifiedTick.visibility = View.VISIBLE
            }
        }
        holder.ivMicIcon.setImageResource(R.drawable.mic)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntQuesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_interview_question, parent, false)
        return IntQuesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
