/*
 * Looks up the hover text, frame, amount and header views of an upcoming-card row once, for
 * UpcomingCardAdater to fill on each bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class UpcomingViewHolder(view:View): RecyclerView.ViewHolder(view) {

     val tvCardHover=view.findViewById<TextView>(R.id.tvCardHover)
     val flUpcoming=view.findViewById<FrameLayout>(R.id.flUpcoming)
     val tvWinAmount=view.findViewById<TextView>(R.id.tvWinAmount)
     val tvWinHeader=view.findViewById<TextView>(R.id.tvWinHeader)
}
