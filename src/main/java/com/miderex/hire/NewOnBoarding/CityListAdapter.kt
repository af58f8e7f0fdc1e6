/*
 * Shows a searchable list of cities in a RecyclerView and reports a tapped city back to the bottom
 * sheet. The full list is kept in cityList. The rows shown come from displayedCityList, which the
 * filter replaces with a matching subset before redrawing every row.
 */
package com.miderex.hire.NewOnBoarding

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

/**
 * A null bottomDialog makes row taps do nothing.
 */
class CityListAdapter(
    val bottomDialog: BottomSheetCityList?,
    val activity: Activity,
    val cityList: ArrayList<CategoryResponse.Category>
) :
    RecyclerView.Adapter<CityListAdapter.CityViewHolder>(), Filterable {

    /**
     * Starts as the same list object as cityList, and is replaced by a new list after the first
     * filter run.
     */
    var displayedCityList = cityList

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {


        holder.tv_title.text = displayedCityList[position].catName
        holder.tv_title.setOnClickListener {
            // Reads displayedCityList when the tap happens, using the position captured at bind
            // time.
            bottomDialog?.selectedCity(displayedCityList[position])

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        return CityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_city_list, parent, false)
        )

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint is treated as empty, so all cities are shown.
                val searchText = constraint?.toString() ?: ""
                val filteredList = ArrayList<CategoryResponse.Category>()
                if (searchText.isEmpty()) {
                    filteredList.addAll(cityList)
                } else {
                    val filterResults = ArrayList<CategoryResponse.Category>()
                    for (city in cityList) {
                        // Case-insensitive substring match with Locale.ROOT, so "del" matches "New
                        // Delhi".
                        if (city.catName.lowercase(Locale.ROOT)
                                .contains(searchText.lowercase(Locale.ROOT))
                        ) {
                            filterResults.add(city)
                        }
                    }
                    filteredList.addAll(filterResults)
                }

                val results = FilterResults()
                results.values = filteredList
                results.count = filteredList.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swapping the list and calling notifyDataSetChanged redraws every row, with no
                // per-item animation.
                displayedCityList = results?.values as ArrayList<CategoryResponse.Category>
                notifyDataSetChanged()
            }
        }
    }


    override fun getItemCount(): Int {
        return displayedCityList.size
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)

    }
}
