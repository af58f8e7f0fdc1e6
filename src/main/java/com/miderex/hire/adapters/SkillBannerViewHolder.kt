/*
 * Holds the views of one skill banner row, each looked up once when the holder is created.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SkillBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Because the property types are non-null, every id must exist in the inflated layout or
     * construction fails.
     */
    val tvBannerText: TextView = view.findViewById(R.id.tvBannerText)
    val ivBannerSkill: ImageView = view.findViewById(R.id.ivBannerSkill)
    val ivPlayIcon: ImageView = view.findViewById(R.id.ivPlayIcon)
    val ivMarginView: View = view.findViewById(R.id.ivMarginView)
    val llBanner : LinearLayout = view.findViewById(R.id.llBanner)
}
