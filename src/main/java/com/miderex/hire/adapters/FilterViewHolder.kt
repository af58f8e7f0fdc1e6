/*
 * Holds the radio button of a filter row, which FilterAdapter fills and wires.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvValue = view.findViewById<RadioButton>(R.id.tvValue)
}
