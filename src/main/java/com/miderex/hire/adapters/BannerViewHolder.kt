/*
 * Holds the banner row's image view, found once per created holder.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivBanner = itemView.findViewById<ImageView>(R.id.ivBanner)
}
