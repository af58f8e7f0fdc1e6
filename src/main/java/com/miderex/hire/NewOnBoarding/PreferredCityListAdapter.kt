/*
 * Binds the dialog's city list to rows and shows a green tick on each city whose isSelected is 1.
 * Row taps go to the dialog's selectedCity, which flips the selection and refreshes this adapter.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse.Category

class PreferredCityListAdapter(val context: Context, val cityList: ArrayList<Category>, val bottomDialog: PreferredCityBottomDialog) : androidx.recyclerview.widget.RecyclerView.Adapter<PreferredCityListAdapter.PrefCityViewHolder>() {



    override fun onBindViewHolder(holder: PrefCityViewHolder, position: Int) {
        holder.tv_name.text = cityList[position].catName
        // The else branch clears the drawable because a recycled row would otherwise keep the tick
        // from an earlier city.
        if (cityList[position].isSelected == 1) holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_verified_tick_green), null)
        else holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        // The city is looked up by the position bound here, and selectedCity then notifies a full
        // data change, which rebinds every row.
        holder.tv_name.setOnClickListener { bottomDialog.selectedCity(cityList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefCityViewHolder {
        return PrefCityViewHolder(LayoutInflater.from(context).inflate(R.layout.row_onboard_city, parent, false))
    }

    override fun getItemCount(): Int {
        // The list instance is shared with the dialog, so pages it adds or clears show up here
        // once it notifies.
        return cityList.size
    }

    inner class PrefCityViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemView = itemView
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
    }
}
