/*
 * Shows a question's answer options as a single-choice list and reports the tapped option's id
 * through getQuestionDetail. The choice is held only in selectedOptionIds, and each bind styles
 * its row from that list. A tap followed by notifyDataSetChanged therefore redraws every row and
 * moves the highlight.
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

import java.util.ArrayList

abstract class JobQuestionAdapter(
    val optionsArr: ArrayList<OptionsModal>, val context: Context) : RecyclerView.Adapter<JobReqViewHolder>
() {

    /**
     * Empty until the first tap, so no option starts highlighted. After a tap it holds exactly one
     * id.
     */
    private var selectedOptionIds = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobReqViewHolder {
        return JobReqViewHolder(LayoutInflater.from(context).inflate(R.layout.row_jobquest, parent, false))
    }

    override fun onBindViewHolder(holder: JobReqViewHolder, position: Int) {
        // optionText is parsed as HTML, so markup in it renders as styled text. The option id is
        // stored in the view's tag.
        holder.tvOption?.text = Html.fromHtml(optionsArr[position].optionText)
        holder.tvOption?.tag = optionsArr[position].optionId
        // Single choice: a tap makes this option the only one in selectedOptionIds, reports it and
        // rebinds the rows, so the highlight moves to it.
        holder.llOption?.setOnClickListener {
            selectedOptionIds.clear()
            selectedOptionIds.add(optionsArr[position].optionId)
            getQuestionDetail(optionsArr[position].optionId)
            notifyDataSetChanged()
        }
        // The chosen row gets white text on the blue fill with ivOption shown. Other rows get dark
        // text, the edit-text background and an INVISIBLE icon that still keeps its space.
        if (selectedOptionIds.contains(optionsArr[position].optionId)) {
            holder.tvOption.setTextColor(context.resources.getColor(R.color.white))
            holder.llOption.background = context.resources.getDrawable(R.drawable.button_fill_blue)
            holder.ivOption.visibility = View.VISIBLE
        } else {
            holder.tvOption.setTextColor(context.resources.getColor(R.color.text_color_dark))
            holder.llOption.background = context.resources.getDrawable(R.drawable.edittext_background)
            holder.ivOption.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount() = optionsArr.size

    abstract fun getQuestionDetail(optionId: String)
}
