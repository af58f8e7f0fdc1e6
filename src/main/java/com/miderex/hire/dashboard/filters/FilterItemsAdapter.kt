/*
 * Shows filter items as checkbox rows in a RecyclerView and narrows them with a case-insensitive
 * title search. The constructor list stays the full source, while filteredList is what rows are
 * bound from and counted. getFilter builds a new list from the full one, and publishResults swaps
 * it in and redraws. Taps are only reported: each row passes its item to the callback, and the
 * adapter itself never changes an item's flags.
 */
package com.miderex.hire.dashboard.filters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.dashboard.filters.FilterModel.FilterItem
import java.util.Locale

class FilterItemsAdapter(val activity: Activity,
                         val filterItems: ArrayList<FilterItem>,
                         val callback: OnFilterItemCallback
) : RecyclerView.Adapter<FilterItemsAdapter.FilterItemsViewHolder>(), Filterable {

    /**
     * Starts as the same list object as filterItems, not a copy, until the first filter result
     * replaces it.
     */
    var filteredList = filterItems

    override fun onBindViewHolder(holder: FilterItemsViewHolder, position: Int) {
        holder.tv_checkbox_title.text = filteredList[position].title
        holder.tv_desc.text = filteredList[position].description
        // A row with an empty description hides that view, so no blank line is left under the
        // title.
        if(filteredList[position].description.isEmpty()){
            holder.tv_desc.visibility = View.GONE
        } else {
            holder.tv_desc.visibility = View.VISIBLE
        }

        // isDefaultSelected takes priority: such an item shows the grey checked box whatever
        // isSelected holds.
        if (filteredList[position].isDefaultSelected) {
            holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selected_checkbox_grey))
        } else {
            if (filteredList[position].isSelected) {
                holder.iv_checkbox.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_selected_checkbox
                    )
                )
            } else {
                holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unselected_checkbox))
            }
        }

        // The item comes from filteredList at tap time using the bound position; the drawn
        // selection changes only when the row is bound again.
        holder.ll_checkbox.setOnClickListener {
            callback.onItemClick(filteredList[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemsViewHolder {
        val v: View = LayoutInflater.from(activity).inflate(R.layout.row_filter_content, parent, false)
        return FilterItemsViewHolder(v)
    }

    interface OnFilterItemCallback {
        fun onItemClick(filterItem: FilterItem)

    }

    inner class FilterItemsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title_unselect = itemView.findViewById<TextView>(R.id.tv_title_unselect)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val ll_selected = itemView.findViewById<LinearLayout>(R.id.ll_selected)
        val ll_checkbox = itemView.findViewById<LinearLayout>(R.id.ll_checkbox)
        val iv_checkbox = itemView.findViewById<ImageView>(R.id.iv_checkbox)
        val tv_checkbox_title = itemView.findViewById<TextView>(R.id.tv_checkbox_title)

        /**
         * Every row uses the checkbox form of the shared row layout, so the plain-title and
         * selected-state views are hidden once per holder.
         */
        init {
            ll_checkbox.visibility = View.VISIBLE
            tv_title_unselect.visibility = View.GONE
            ll_selected.visibility = View.GONE
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint becomes the text "null" through Kotlin's nullable toString, so
             * only an empty constraint returns every item.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredItems = ArrayList<FilterItem>()
                val strItem = charSequence.toString()
                if (strItem.isEmpty()) {
                    filteredItems.addAll(filterItems)
                } else {
                    val subList = ArrayList<FilterItem>()
                    filterItems.forEach {
                        // Substring match after lowercasing both sides with Locale.ROOT; for
                        // example, "eng" matches "Senior Engineer".
                        if (it.title.lowercase(Locale.ROOT).contains(strItem.lowercase(Locale.ROOT))) {
                            subList.add(it)
                        }
                    }
                    filteredItems.addAll(subList)
                }
                val filterResults = FilterResults()
                filterResults.values = filteredItems
                filterResults.count = filteredItems.size
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The cast expects the ArrayList built in performFiltering, and the full redraw
                // covers a list that may have shrunk.
                filteredList = results?.values as ArrayList<FilterItem>
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }
}
