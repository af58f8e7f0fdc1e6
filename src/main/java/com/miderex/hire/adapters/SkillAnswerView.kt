/*
 * Holds the views of one answer-option row for SkillAnswerAdapter, which sets the text, background
 * and text colour and puts its tap handler on llOptionRow.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SkillAnswerView(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The properties have non-null types, so a layout missing any of these ids fails as soon as
     * the holder is built.
     */
    val llOptionRow: LinearLayout = view.findViewById(R.id.llOptionRow)
    val tvOption: TextView = view.findViewById(R.id.tvOption)
    val llAnswerOption: LinearLayout = view.findViewById(R.id.llAnswerOption)
    val ivAnsOption: ImageView = view.findViewById(R.id.ivAnsOption)
    val ivWrongAnswer: ImageView = view.findViewById(R.id.ivWrongAnswer)
    val ivAnsEmoji: ImageView = view.findViewById(R.id.ivAnsEmoji)
    val tvAnsText: TextView = view.findViewById(R.id.tvAnsText)
    val llVerifyAnswer: LinearLayout = view.findViewById(R.id.llVerifyAnswer)

}
