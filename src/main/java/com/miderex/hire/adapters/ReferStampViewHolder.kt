/*
 * Holds the views of one stamp row, found by id once when the holder is built, so that binding
 * code can set them without searching the view tree again; the layout must hold every id.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class ReferStampViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvStampName: TextView
    val tvStampUnlock: TextView
    val llStampDesc: LinearLayout
    val ivReferStamp: ImageView
    val ivlock: ImageView

    init {
        tvStampName = view.findViewById(R.id.tvStampName)
        tvStampUnlock = view.findViewById(R.id.tvStampUnlock)
        llStampDesc = view.findViewById(R.id.llStampDesc)
        ivReferStamp = view.findViewById(R.id.ivReferStamp)
        ivlock = view.findViewById(R.id.ivlock)
    }
}
