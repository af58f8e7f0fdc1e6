/*
 * Holds the category row's name view, found once per created holder.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class BoardCatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvCategoryName = itemView.findViewById<TextView>(R.id.tvCategoryName)
}
