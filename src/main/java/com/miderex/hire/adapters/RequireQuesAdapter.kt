/*
 * Shows a list of ReqQuesModal items as question rows: onCreateViewHolder inflates
 * row_requirement_question into a ReqViewHolder, and onBindViewHolder fills it from the item at
 * the same position and sets a listener on each answer label. Each listener gets the adapter, the
 * holder and the position, and a subclass must supply clickOptionAnswers.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.ReqQuesModal

import unnamed.AnswerToggleListener
import unnamed.ReqAnswerClickListener

abstract class RequireQuesAdapter(items: ArrayList<ReqQuesModal>, context: Context) :
    RecyclerView.Adapter<ReqViewHolder>() {
    val items: ArrayList<ReqQuesModal>
    val context: Context
    var reqQuesArray: ArrayList<String>
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReqViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.row_requirement_question, parent, false)
        return ReqViewHolder(v)
    }

    override fun onBindViewHolder(holder: ReqViewHolder, position: Int) {
        // Two leading spaces go before the question, so "Own a car?" shows as "  Own a car?".
        holder.tvQuestion?.text = StringBuilder("  ").append(items[position].question)
            .toString()

        // Each item needs at least two options: the first fills the yes label and the second fills
        // the no label.
        holder.tvAnsYes?.text = items[position].optionArray.get(0).toString()
        holder.tvAnsNo?.text = items[position].optionArray.get(1).toString()

        Glide.with(context).load(items[position].icon).into(holder.ivQuesIcon)


        holder.tvAnsYes?.setOnClickListener(
            ReqAnswerClickListener(
                this, holder, position
            )
        )

        holder.tvAnsNo?.setOnClickListener(
            AnswerToggleListener(
                this, holder, position
            )
        )

    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun clickOptionAnswers(option1: TextView, option2: TextView, correctAnswer: TextView)

    init {
        reqQuesArray = ArrayList()
        this.items = items
        this.context = context
    }
}
