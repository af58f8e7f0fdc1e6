/*
 * Holds the views of one row_live_classes row, looked up once when the holder is created so that
 * binding does not search the view tree again. LiveCLassesListAdapter writes only tvBtnClass.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class LiveClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup returns null if the inflated layout lacks that id.
     */
    val ivClassIcon = view.findViewById<ImageView>(R.id.ivClassIcon)
    val tvClassName = view.findViewById<TextView>(R.id.tvClassName)
    val tvClassDesc = view.findViewById<TextView>(R.id.tvClassDesc)
    val tvClassDate = view.findViewById<TextView>(R.id.tvClassDate)
    val tvBtnClass = view.findViewById<TextView>(R.id.tvBtnClass)

}
