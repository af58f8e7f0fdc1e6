/*
 * Lists sorting options as rows with a title, a "default" label and a check image, all taken from
 * each Sorting item's fields. A tap anywhere on a row is reported through onItemSelectedCallback.
 * The adapter changes no selection state itself.
 */
package com.miderex.hire.dashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.JobInfoResponse

class FilterListAdapter(
    val activity: Activity,
    val sortingList: ArrayList<JobInfoResponse.Sorting>,
    val callback: onItemSelectedCallback
) : RecyclerView.Adapter<FilterListAdapter.FilterListViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterListViewHolder {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.row_custom_spinner, parent,
            false
        )
        return FilterListViewHolder(view)
    }

    inner class FilterListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_default: TextView = itemView.findViewById(R.id.tv_default)
        var iv_checkbox: ImageView = itemView.findViewById(R.id.iv_checkbox)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The position is read when the click happens, so it matches the row's current place;
            // it can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: FilterListViewHolder, position: Int) {
        holder.tv_title.text = sortingList[position].sortBy
        // Only the exact string "Y" shows the label, while "y", "N" or null hide it. INVISIBLE
        // keeps the label's space, so each row has the same layout whether or not the label shows.
        holder.tv_default.visibility = if (sortingList[position].default == "Y") {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The same "Y" rule picks the tick image. Several items may be "Y" at once and each then
        // shows a tick, because nothing here limits the list to one selection.
        if (sortingList[position].selected == "Y") {
            holder.iv_checkbox.setImageResource(R.drawable.ic_verified_tick_green)
        } else {
            holder.iv_checkbox.setImageResource(R.drawable.ic__7_radio_button_1_basic_2_unchecked_1_default)
        }
    }

    override fun getItemCount(): Int {
        return sortingList.size
    }

    interface onItemSelectedCallback {
        fun onItemClick(position: Int)
    }

}
