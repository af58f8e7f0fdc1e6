/*
 * Holds the three views of one row_city_longtail row. LongTailCityAdapter sets the name, the tick
 * visibility and the container's background and click listener.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class LongTailCityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvCityName = view.findViewById<TextView>(R.id.tvCityName)
    val ivSelectedTick = view.findViewById<ImageView>(R.id.ivSelectedTick)
    val llLongTailSelected = view.findViewById<LinearLayout>(R.id.llLongTailSelected)
}
