/*
 * Shows skill banners in a RecyclerView and leaves the click action to a subclass through
 * onTrendingBannerClick. Each bind loads the banner image with Glide, hides the text view, and
 * shows a play icon only for items whose bannerImageType is Video.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.SkillRecommendBucket

abstract class TrendinAdapter(
    val items: ArrayList<SkillRecommendBucket.SkillBanner>,
    val context: Context,
    val isDetail: String
) :
    RecyclerView.Adapter<SkillBannerViewHolder>() {

    abstract fun onTrendingBannerClick(type: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillBannerViewHolder {
        return SkillBannerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.pager_skills_banner, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SkillBannerViewHolder, position: Int) {

        // Glide ties the request to the context's lifecycle and replaces any earlier request on
        // this recycled image view.
        Glide.with(context).load(items[position].bannerUrl).into(holder.ivBannerSkill)
        holder.tvBannerText.visibility = View.GONE

        // The match ignores case, so "video" or "VIDEO" also show the play icon, and any other
        // value hides it.
        if (items[position].bannerImageType.equals("Video", true)) {
            holder.ivPlayIcon.visibility = View.VISIBLE
        } else {
            holder.ivPlayIcon.visibility = View.GONE
        }

        if (position == 0) {
            holder.ivMarginView.visibility = View.GONE
        } else {
            holder.ivMarginView.visibility = View.GONE
        }

        // The subclass receives the item's bannerType value.
        holder.ivBannerSkill.setOnClickListener {
            onTrendingBannerClick(items[position].bannerType)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
