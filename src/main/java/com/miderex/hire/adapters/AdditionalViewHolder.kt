/*
 * Holds one row's label, answer, edit and add views, each found once when the holder is created so
 * binding does no lookups.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class AdditionalViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)
    val tvAnswer = itemView.findViewById<TextView>(R.id.tvAnswer)
    val ivEditAdditional = itemView.findViewById<ImageView>(R.id.ivEditAdditional)
    /**
     * Found as a TextView, not an ImageView.
     */
    val ivAddAdditional = itemView.findViewById<TextView>(R.id.ivAddAdditional)
}
