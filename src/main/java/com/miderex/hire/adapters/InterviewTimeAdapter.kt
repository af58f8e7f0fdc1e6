/*
 * Shows a list of interview time slots, one row per entry. Each row has the day and a start–end
 * range built from the item's fields.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.InterviewTime

class InterviewTimeAdapter(val items: ArrayList<InterviewTime>, val context: Context) :
        RecyclerView.Adapter<TimeViewHolder>() {
    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.tvDay.text = NativeUtils.checkNullData(items[position].day)
        // Joins start and end with " - ", for example "10:00 - 11:00".
        holder.tvTime.text = "${NativeUtils.checkNullData(items[position].startTime)}" + " - " + "${NativeUtils.checkNullData(items[position].endTime)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_interview, parent, false)
        return TimeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
