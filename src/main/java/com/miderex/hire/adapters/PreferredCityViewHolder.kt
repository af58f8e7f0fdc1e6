/*
 * Holds the city name label and the long-tail selection layout of one preferred-city row, both
 * looked up once when the holder is created.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class PreferredCityViewHolder (view: View) : RecyclerView.ViewHolder (view)
{
    val tvCityName = view.findViewById<TextView>(R.id.tvCityName)
    val llLongTailSelected = view.findViewById<LinearLayout>(R.id.llLongTailSelected)
}
