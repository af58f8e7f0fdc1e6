/*
 * Holds the views of one question tile: the clickable container, the question number label and the
 * video or checkmark icon, all looked up once per created holder.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class QuesCountViewHolder (view: View) : RecyclerView.ViewHolder (view){

    val llQuestionCount = view.findViewById<LinearLayout>(R.id.llQuestionCount)
    val tvQuestIntCount = view.findViewById<TextView>(R.id.tvQuestIntCount)
    val ivVideoIcon = view.findViewById<ImageView>(R.id.ivVideoIcon)
}
