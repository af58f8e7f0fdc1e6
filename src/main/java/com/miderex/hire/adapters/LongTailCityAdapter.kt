/*
 * Shows a tappable city list with multi-select, where the selection lives in two parallel lists of
 * ids and names. The init block seeds both lists from the cities whose selected flag is "y". Each
 * tap adds or removes the row's id and name together, then redraws every row. Each bind takes the
 * tick, the background and the font from whether the row's cityId is in cityIds. Callers read the
 * result through selectedCityIds and selectedCityNames.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.CityModal

class LongTailCityAdapter(val items: ArrayList<CityModal.City>, val context: Context) :
    RecyclerView.Adapter<LongTailCityViewHolder>() {


    /**
     * Kept in step with cityNames only because every add and remove below touches both lists.
     */
    var cityIds : ArrayList<String> = ArrayList()
    var cityNames : ArrayList<String> = ArrayList()

    /**
     * Returns the live list itself, not a copy, so later taps change what a caller already holds.
     */
    val selectedCityIds : ArrayList<String>
        get() = cityIds

    val selectedCityNames : ArrayList<String>
        get() = cityNames

    init {
        cityIds.clear()
        cityNames.clear()
        // Preselect the cities flagged as selected
        for(i in 0 until items.size){
            // Case-insensitive, so both "y" and "Y" preselect a city; any other value leaves it
            // unselected.
            if(items[i].selected.equals("y", true)){
                cityIds.add(items[i].cityId)
                cityNames.add(items[i].cityName)
            }
        }
    }

    override fun onBindViewHolder(holder: LongTailCityViewHolder, position: Int) {

        holder.tvCityName.text = items[position].cityName
        val typeface: Typeface?
        if (cityIds.contains(items[position].cityId)) {
            holder.ivSelectedTick.visibility = View.VISIBLE
            holder.llLongTailSelected.background = context.resources.getDrawable(R.drawable.longtail_selected)
            // The font is loaded from assets again on every bind of a selected or unselected row.
            typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_bold.ttf")
            holder.tvCityName.typeface = typeface
        } else {
            holder.ivSelectedTick.visibility = View.INVISIBLE
            holder.llLongTailSelected.background = context.resources.getDrawable(R.drawable.border_dadada)
            typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_normal.ttf")
            holder.tvCityName.typeface = typeface
        }



        holder.llLongTailSelected.setOnClickListener {
            // Uses the position captured at bind time. That position stays current because
            // notifyDataSetChanged rebinds every row after each tap.
            if (cityIds.contains(items[position].cityId)) {
                cityIds.remove(items[position].cityId)
                cityNames.remove(items[position].cityName)
            } else {
                cityIds.add(items[position].cityId)
                cityNames.add(items[position].cityName)
            }
            // Redraws all rows, which refreshes the ticks, backgrounds and fonts and replaces each
            // row's listener.
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LongTailCityViewHolder {
        return LongTailCityViewHolder(LayoutInflater.from(context).inflate(R.layout.row_city_longtail, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
