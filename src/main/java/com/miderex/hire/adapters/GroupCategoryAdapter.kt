/*
 * Shows categories in a searchable grid or list where each row can be toggled on or off. getFilter
 * builds a filtered copy of items on a name substring match, and publishResults swaps it into
 * filteredItems, which binding, item count and clicks all read. Selection lives on the category
 * objects, so toggles made while filtered also show in items.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import java.util.Locale

/**
 * items holds the full list and filteredItems the visible one. Positions in bind and in
 * the row click refer to filteredItems.
 */
class GroupCategoryAdapter(val items: ArrayList<CategoryResponse.Category>, val context: Context, val dataStore: DataStore, val callback: OnRecycleItemClickListener) : RecyclerView.Adapter<GroupCatViewHolder>(), Filterable {
    /**
     * Starts as the same list object as items, so the full list shows until a filter runs.
     */
    var filteredItems: ArrayList<CategoryResponse.Category> = items

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList = ArrayList<CategoryResponse.Category>()
                // An empty query keeps every item, but as a new list rather than items itself.
                var charString: String = charSequence.toString()

                if (charString.isEmpty()) {
                    filteredList.addAll(items)
                } else {

                    val filteredData = ArrayList<CategoryResponse.Category>()

                    for (item in items) {
                        // The match ignores case on both sides with Locale.ROOT; for example, the
                        // query "DES" keeps "Web Design".
                        if (item.catName.lowercase(Locale.ROOT).contains(charString.lowercase(Locale.ROOT))) {
                            filteredData.add(item)
                        }
                    }

                    filteredList.addAll(filteredData)
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                filterResults.count = filteredList.size

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the visible list outright and redraws all rows, because the new list
                // can differ in both length and order.
                filteredItems = filterResults?.values as ArrayList<CategoryResponse.Category>
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: GroupCatViewHolder, position: Int) {
        // RecyclerView will not recycle this holder, so each row keeps its own views.
        holder.setIsRecyclable(false)
        Glide.with(context).load(filteredItems[position].icon).into(holder.ivGroupCat)
        // Every row loads the same tag icon from the data store; the premium flag below only
        // decides whether it shows.
        Glide.with(context).load(dataStore.getData(Constants.TAG_ICON)).into(holder.ivRecTag)
        holder.tvGroupCatName.text = filteredItems[position].catName

        // Only the exact value "Y" shows the tag; any other value, including "y", hides it.
        if (filteredItems[position].isPremium == "Y") {
            holder.ivRecTag.visibility = View.VISIBLE
        } else {
            holder.ivRecTag.visibility = View.GONE
        }

        // isSelected == 1 means selected; any other value shows the row as unselected.
        if (filteredItems[position].isSelected == 1) {
            holder.llSelectedGroup.visibility = View.VISIBLE
        } else {
            holder.llSelectedGroup.visibility = View.GONE
        }

        holder.iv_selection.setImageResource(if (filteredItems[position].isSelected == 1) R.drawable.ic_selected else R.drawable.ic_unselected)
        holder.ll_parent.setOnClickListener {
            // The position is captured at bind time and refers to filteredItems, not items.
            // The row's selection flips first, so onSelect sees the new isSelected.
            filteredItems[position].isSelected = if (filteredItems[position].isSelected == 1) 0 else 1
            notifyItemChanged(position)
            callback.onSelect(filteredItems[position])
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupCatViewHolder {
        return GroupCatViewHolder(LayoutInflater.from(context).inflate(R.layout.row_groupcat_new, parent, false))
    }
}
