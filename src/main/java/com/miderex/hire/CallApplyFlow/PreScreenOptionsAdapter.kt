/*
 * Lists the option rows of a pre-screen question in a RecyclerView and tracks chosen rows by their
 * jb_role_question_option_id in selectedIds. In single-select mode a tap replaces the selection
 * and reports the tapped position. In multi-select mode a tap toggles that id and reports the
 * whole id list. Every tap redraws all rows, and onBindViewHolder derives each row's look from
 * selectedIds alone.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.PreScreenOptions

class PreScreenOptionsAdapter(
    val activity: Activity,
    val optionsList: ArrayList<PreScreenOptions>,
    val isMultiSelect: Boolean,
    val callback: OptionSelectionCallback,
) : RecyclerView.Adapter<PreScreenOptionsAdapter.PreScreenOptionsViewHolder>() {
    /**
     * Holds option ids, not positions, so rows that share an id are drawn alike. The list is
     * public and mutable, so ids placed here before binding show as preselected.
     */
    var selectedIds = ArrayList<Int>();

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreScreenOptionsViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.row_prescreen, parent, false)
        return PreScreenOptionsViewHolder(view)
    }



    override fun onBindViewHolder(holder: PreScreenOptionsViewHolder, position: Int) {
        holder.tvOption.text = optionsList[position].option
        // Every branch sets the background, text colour and tick visibility. Recycled holders
        // would otherwise keep the look of a previously bound row.
        if (selectedIds.contains(optionsList[position].jb_role_question_option_id)) {
            // Single-select marks the choice with a filled background and white text. Multi-select
            // keeps the outline and shows the tick icon instead.
            if (!isMultiSelect) {
                holder.llOption.background =
                    activity.resources.getDrawable(R.drawable.blue_border_fill)
                holder.tvOption.setTextColor(activity.resources.getColor(R.color.white))
                holder.ivOption.visibility = View.INVISIBLE
            } else {
                holder.llOption.background =
                    activity.resources.getDrawable(R.drawable.blue_border)
                holder.tvOption.setTextColor(activity.resources.getColor(R.color.text_color_dark))
                holder.ivOption.visibility = View.VISIBLE
            }

        } else {
            holder.tvOption.setTextColor(activity.resources.getColor(R.color.text_color_dark))
            holder.llOption.background = activity.resources.getDrawable(R.drawable.blue_border)
            holder.ivOption.visibility = View.INVISIBLE
        }
        holder.llOption.setOnClickListener {
            if (isMultiSelect) {
                // Toggle example: with selectedIds [3], tapping the row with id 5 gives [3, 5],
                // and then tapping id 3 gives [5]. The callback receives the adapter's own list,
                // so later taps change what it holds.
                if (selectedIds.contains(optionsList[position].jb_role_question_option_id)) {
                    selectedIds.remove(optionsList[position].jb_role_question_option_id)
                } else {
                    selectedIds.add(optionsList[position].jb_role_question_option_id)
                }
                callback.onMultiSelect(selectedIds)
                notifyDataSetChanged()
            } else {
                // The callback runs before selectedIds is updated and receives the position rather
                // than the option id.
                callback.onItemClick(position)
                selectedIds.clear()
                selectedIds.add(optionsList[position].jb_role_question_option_id)
                notifyDataSetChanged()
            }


        }

    }

    override fun getItemCount(): Int {
        return optionsList.size
    }

    inner class PreScreenOptionsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llOption = itemView.findViewById<LinearLayout>(R.id.llOption)
        var tvOption = itemView.findViewById<TextView>(R.id.tvOption)
        var ivOption = itemView.findViewById<ImageView>(R.id.ivOption)


    }


    interface OptionSelectionCallback {
        fun onMultiSelect(itemArray: ArrayList<Int>)
        fun onItemClick(position: Int)


    }
}
