/*
 * Lists cities for a bottom-sheet picker, marking selected ones with a green tick, and filters
 * them by a case-insensitive substring of the name. cityList is the full source; filteredCities is
 * what is bound and counted, starting as the same list and replaced by each filter result. Row
 * clicks are passed to AdapterItemClickListener3 with the row position.
 */
package com.miderex.hire.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse

import java.util.Locale

import unnamed.AdapterItemClickListener3

class BottomCityListAdapter(
    val bottomDialog: CitySelectionBottomSheetDialog,
    val activity: Activity,
    val cityList: ArrayList<CategoryResponse.Category>
) : RecyclerView.Adapter<BottomCityListAdapter.CityViewHolder>(), Filterable {
    /**
     * After a filter this points to a new list, so row positions refer to the filtered order, not
     * to cityList.
     */
    var filteredCities: ArrayList<CategoryResponse.Category> = cityList
    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.tv_title.text = filteredCities[position].catName
        holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (filteredCities[position].isSelected == 1) R.drawable.ic_verified_tick_green else 0,
            0
        )
        // The position given is an index into filteredCities.
        holder.tv_title.setOnClickListener(AdapterItemClickListener3(this, position, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        return CityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_city_list, parent, false)
        )
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filtered: ArrayList<CategoryResponse.Category> = ArrayList()
                val charString = charSequence.toString()
                // An empty query restores every city in its original order.
                if (charString.isEmpty()) {
                    filtered.addAll(cityList)
                } else {
                    val filteredResults = ArrayList<CategoryResponse.Category>()
                    for (city in cityList) {
                        // Both sides are lower-cased with Locale.ROOT, so the query "AR" matches
                        // "Paris".
                        if (city.catName.toLowerCase(Locale.ROOT)
                                .contains(charString.toLowerCase(Locale.ROOT))
                        ) {
                            filteredResults.add(city)
                        }
                    }
                    filtered.addAll(filteredResults)
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                filterResults.count = filtered.size
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The cast holds because performFiltering always puts an ArrayList into values.
                filteredCities = results?.values as ArrayList<CategoryResponse.Category>
                // The whole list is refreshed because any number of rows may have changed.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredCities.size
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
