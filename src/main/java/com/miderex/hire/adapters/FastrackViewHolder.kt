/*
 * Holds the views of one interview-step row, found by id once at inflation, for
 * FastrackInterviewAdapter to bind. The adapter uses ivArrow, ivAnswerSubmit and tvMsgFailure to
 * show a step's status. It makes exactly one of llSubText and llVideoActionLayout visible.
 * llFastInterview, tvQuestionSubtext, llViewVideoAnswer and llRetakeVideo receive the click
 * listeners.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class FastrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvQuestionCounter = view.findViewById<TextView>(R.id.tvQuestionCounter)
    val tvQuestionName = view.findViewById<TextView>(R.id.tvQuestionName)
    val tvQuestionSubtext = view.findViewById<TextView>(R.id.tvQuestionSubtext)
    val ivQuest = view.findViewById<ImageView>(R.id.ivQuest)
    val llFastInterview = view.findViewById<LinearLayout>(R.id.llFastInterview)
    val ivArrow = view.findViewById<ImageView>(R.id.ivArrow)
    val ivAnswerSubmit = view.findViewById<ImageView>(R.id.ivAnswerSubmit)
    val tvMsgFailure = view.findViewById<TextView>(R.id.tvMsgFailure)
    val llVideoActionLayout = view.findViewById<LinearLayout>(R.id.llVideoActionLayout)
    val llSubText = view.findViewById<LinearLayout>(R.id.llSubText)
    val llViewVideoAnswer = view.findViewById<LinearLayout>(R.id.llViewVideoAnswer)
    val llRetakeVideo = view.findViewById<LinearLayout>(R.id.llRetakeVideo)

}
