/*
 * Shows the answer options of a pre-screen question and styles the chosen ones. Option text is
 * treated as HTML. selectedIds is set from outside, and a row whose optionId is in it gets white
 * text on a filled blue background. A tap reports the option's id to the subclass through
 * getQuestionDetail, which decides what happens next.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.OptionsModal

abstract class PreScreenAdapter(
    val optionsArr: ArrayList<OptionsModal>,
    val context: Context
) : RecyclerView.Adapter<PreScreenReqViewHolder>() {
    /**
     * This list is public and mutable, and the adapter only reads it when binding. After changing
     * it, the rows need rebinding to show the new state.
     */
    var selectedIds: ArrayList<String> = ArrayList()
    abstract fun getQuestionDetail(optionId: String)

    override fun onBindViewHolder(holder: PreScreenReqViewHolder, position: Int) {

        // Html.fromHtml turns markup in the option text into styled text, so tags show as
        // formatting instead of raw text.
        holder.tvOption?.text = Html.fromHtml(optionsArr[position].optionText)
        // The option id is kept on the tag, and a tap hands it to getQuestionDetail.
        holder.tvOption?.tag = optionsArr[position].optionId
        holder.llOption?.setOnClickListener {
            getQuestionDetail(optionsArr[position].optionId)
        }
        // Both the text color and the background are set in each branch, because a recycled row
        // may still carry another option's style.
        if (selectedIds.contains(optionsArr[position].optionId)) {
            holder.tvOption.setTextColor(context.resources.getColor(R.color.white))
            holder.llOption.background = context.resources.getDrawable(R.drawable.blue_border_fill)
            holder.ivOption.visibility = View.INVISIBLE
        }
        else {
            holder.tvOption.setTextColor(context.resources.getColor(R.color.text_color_dark))
            holder.llOption.background = context.resources.getDrawable(R.drawable.blue_border)
            holder.ivOption.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreScreenReqViewHolder {
        return PreScreenReqViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_prescreen, parent, false))
    }
    override fun getItemCount(): Int {
       return optionsArr.size
    }

}
