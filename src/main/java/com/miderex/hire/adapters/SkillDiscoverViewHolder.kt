/*
 * Holds references to one skill bucket card's icon, name, skill count, card and inner layout,
 * looked up once when the holder is built, so binding code can fill them without searching again;
 * construction fails if the layout lacks any of these ids.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SkillDiscoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivBucketIcon: ImageView = view.findViewById(R.id.ivBucketIcon)
    val tvBucketName: TextView = view.findViewById(R.id.tvBucketName)
    val tvSkillCount: TextView = view.findViewById(R.id.tvSkillCount)
    val cardViewBucket: CardView = view.findViewById(R.id.cardViewBucket)
    val cardViewLayout: LinearLayout = view.findViewById(R.id.cardViewLayout)
}
