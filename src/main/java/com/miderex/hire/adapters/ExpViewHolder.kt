/*
 * Holds five views of one row, found by id once when the row is inflated, so binding code can
 * reach the text fields, the edit icon and the root layout without a new lookup.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class ExpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvExpFrom = view.findViewById<TextView>(R.id.tvExpFrom)
    val tvDesig = view.findViewById<TextView>(R.id.tvDesig)
    val tvComp = view.findViewById<TextView>(R.id.tvComp)
    val ivEditExp = view.findViewById<ImageView>(R.id.ivEditExp)
    val llEmpRoot = view.findViewById<LinearLayout>(R.id.llEmpRoot)
}
