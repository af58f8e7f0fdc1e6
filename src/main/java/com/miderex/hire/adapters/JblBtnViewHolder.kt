/*
 * Holds the card and image of one job-list button row, each looked up once per inflated view.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class JblBtnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cvBtnOption = view.findViewById<CardView>(R.id.cvBtnOption)
    val ivJobListBtn = view.findViewById<ImageView>(R.id.ivJobListBtn)
}
