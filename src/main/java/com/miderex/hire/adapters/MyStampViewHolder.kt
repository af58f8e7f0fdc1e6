/*
 * Holds the stamp row's name text, icon image, unlock date text and clickable row layout, looked
 * up once per inflated view so the adapter can rebind cheaply.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class MyStampViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val tvStampName = view.findViewById<TextView>(R.id.tvStampName)
    val ivStamp = view.findViewById<ImageView>(R.id.ivStamp)
    val tvUnlockDate = view.findViewById<TextView>(R.id.tvUnlockDate)
    val llStampRow = view.findViewById<LinearLayout>(R.id.llStampRow)
}
