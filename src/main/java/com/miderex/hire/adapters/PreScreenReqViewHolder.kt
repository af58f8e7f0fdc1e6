/*
 * Holds the three views of one pre-screen option row: the option text, its clickable container and
 * an icon.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class PreScreenReqViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val tvOption = view.findViewById<TextView>(R.id.tvOption)
    val llOption = view.findViewById<LinearLayout>(R.id.llOption)
    val ivOption = view.findViewById<ImageView>(R.id.ivOption)

}
