/*
 * Shows preferred city names as list rows in one fixed style. The adapter defines no click
 * handling or selection logic, so every row looks the same.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse

class PreferredCityAdapter(

    val items: ArrayList<CategoryResponse.Cities>,
    val context: Context
) : RecyclerView.Adapter<PreferredCityViewHolder>() {


    var cityNames: ArrayList<String> = ArrayList()

    override fun onBindViewHolder(holder: PreferredCityViewHolder, position: Int) {

        holder.tvCityName.text = items[position].city
        // The text color and background are set on every bind, so a recycled row always returns to
        // the same unselected look.
        holder.tvCityName.setTextColor(context.resources.getColor(R.color.col_222b45))
        holder.llLongTailSelected.background =
            context.resources.getDrawable(R.drawable.rounded_corner_edf1f7)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferredCityViewHolder =
        PreferredCityViewHolder(LayoutInflater.from(context).inflate(R.layout.row_preferredcity, parent, false))

    override fun getItemCount(): Int = items.size

}
