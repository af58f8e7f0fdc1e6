/*
 * Caches the question text, the two answer labels and the icon of one requirement row, looked up
 * by id once, so that RequireQuesAdapter can fill and wire them on every bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class ReqViewHolder (view: View) : RecyclerView.ViewHolder(view){
    val tvQuestion: TextView
    val tvAnsYes: TextView
    val tvAnsNo: TextView
    val ivQuesIcon: ImageView
    init {
        tvQuestion = view.findViewById(R.id.tvQuestion)
        tvAnsYes = view.findViewById(R.id.tvAnsYes)
        tvAnsNo = view.findViewById(R.id.tvAnsNo)
        ivQuesIcon = view.findViewById(R.id.ivQuesIcon)
    }
}
