/*
 * Holds the views of one upcoming-test row, found by id once when the row is inflated, so binding
 * can reach them without searching the view tree again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class ComingTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivTestStamp = view.findViewById<ImageView>(R.id.ivTestStamp)
    val tvTestName = view.findViewById<TextView>(R.id.tvTestName)
    val tvTestDesc = view.findViewById<TextView>(R.id.tvTestDesc)
    val llTakeTest = view.findViewById<LinearLayout>(R.id.llTakeTest)
}
