/*
 * Caches the day text view, the time text view and the row's LinearLayout from an inflated row, so
 * binding reads them without repeated lookups.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view)  {

     val tvDay=view.findViewById<TextView>(R.id.tvDay)
     val tvTime=view.findViewById<TextView>(R.id.tvTime)
     val llIntTimeRow=view.findViewById<LinearLayout>(R.id.llIntTimeRow)
}
