/*
 * Shows a fixed list of four live-class rows in which only the action button is styled, and the
 * subclass handles the taps. Row 0's button reads Constants.LIVECLASS_BUTTON.SLOT on a blue
 * background, and every other row reads VIEW on a green one. Each bind sets a new click listener
 * that calls onLiveClassBtnClick.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.Constants

abstract class LiveCLassesListAdapter(val items: ArrayList<SkillRecommendBucket.MatchingSkills>, val context : Context) : RecyclerView.Adapter<LiveClassViewHolder>() {

    /**
     * Called with no arguments, so the handler cannot tell which of the four rows was tapped.
     */
    abstract fun onLiveClassBtnClick()


    override fun onBindViewHolder(holder: LiveClassViewHolder, position: Int) {

        // The first row offers slot booking, the rest open the class
        if(position==0){
            holder.tvBtnClass.text = Constants.LIVECLASS_BUTTON.SLOT
            holder.tvBtnClass.background = context.resources.getDrawable(R.drawable.rounded_blue_btn)
        }else{
            holder.tvBtnClass.text = Constants.LIVECLASS_BUTTON.VIEW
            holder.tvBtnClass.background = context.resources.getDrawable(R.drawable.button_fill_green_register)
        }

        // Re-set on every bind, so a recycled view always runs the current adapter's handler.
        holder.tvBtnClass.setOnClickListener{

            onLiveClassBtnClick()

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveClassViewHolder {
        return LiveClassViewHolder(LayoutInflater.from(context).inflate(R.layout.row_live_classes, parent, false))
    }

    /**
     * Always four rows, so positions 0 to 3 are bound and exactly one shows the SLOT label.
     */
    override fun getItemCount() = 4



}
