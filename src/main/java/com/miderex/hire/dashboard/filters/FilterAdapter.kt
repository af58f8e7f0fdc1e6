/*
 * Lists filter types as rows that show one of two title views: a highlighted selected layout or a
 * plain unselected text, chosen by the row model's isSelected flag. A tap on either view reports
 * the row position through FilterTypeCallback. The adapter changes no state itself, so the caller
 * must update isSelected and notify the adapter.
 */
package com.miderex.hire.dashboard.filters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class FilterAdapter(val activity: Activity, val filterModel: ArrayList<FilterModel>, val callback: FilterTypeCallback): RecyclerView.Adapter<FilterAdapter.FilterViewModel>() {
    /**
     * Both title views get the same text, and only visibility decides which one the user sees.
     * Each branch sets both views because holders are recycled.
     */
    override fun onBindViewHolder(holder: FilterViewModel, position: Int) {
        with(filterModel[position]){
            holder.tv_title.text = title
            holder.tv_title_unselect.text = title
            if(isSelected){
                holder.ll_selected.visibility = View.VISIBLE
                holder.tv_title_unselect.visibility = View.GONE
            } else {
                holder.ll_selected.visibility = View.GONE
                holder.tv_title_unselect.visibility = View.VISIBLE
            }
        }

        holder.tv_title_unselect.setOnClickListener {
            callback.onCallback(position)
        }
        holder.ll_selected.setOnClickListener {
            callback.onCallback(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewModel {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_filter_content, parent, false)
        return FilterViewModel(view)
    }

    override fun getItemCount(): Int = filterModel.size

    /**
     * The checkbox layout is hidden once per holder in init, so rows from this adapter never show
     * it.
     */
    class FilterViewModel(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title_unselect = itemView.findViewById<TextView>(R.id.tv_title_unselect)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val ll_selected = itemView.findViewById<LinearLayout>(R.id.ll_selected)
        val ll_checkbox = itemView.findViewById<LinearLayout>(R.id.ll_checkbox)

        init {
            ll_checkbox.visibility = View.GONE
        }
    }

    interface FilterTypeCallback {
        fun onCallback(position: Int)
    }
}
