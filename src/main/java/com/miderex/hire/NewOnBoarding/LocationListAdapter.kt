/*
 * Shows each category's catName as a city row and passes the tapped category object to the
 * callback. The item count follows locationList's size, and each row is inflated from
 * row_onboard_city without attaching it to the parent.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.CategoryResponse

import java.util.ArrayList

class LocationListAdapter (
    val context: Context,
    val locationList: ArrayList<CategoryResponse.Category>,
    val calback: OnRecycleViewItemClickListener
    ) : RecyclerView.Adapter<LocationListAdapter.LocationViewHolder>() {



        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {

                holder.tv_name.text = locationList[position].catName

            // The listener keeps the position from bind time and hands back the whole category,
            // not its index.
            holder.tv_name.setOnClickListener {
                calback.onItemClick(locationList[position])
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.row_onboard_city, parent, false)
            return LocationViewHolder(itemView)
        }


        override fun getItemCount(): Int {
            return locationList.size
        }

        inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)

        }

    /**
     * Receives the full category for the tapped row, so callers need not look it up again.
     */
    interface OnRecycleViewItemClickListener {
        fun onItemClick(cityData: CategoryResponse.Category)
    }

}
