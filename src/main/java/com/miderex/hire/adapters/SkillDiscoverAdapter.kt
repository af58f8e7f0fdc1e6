/*
 * Shows skill buckets as coloured cards and passes the tapped bucket to onDiscoverSkillClick,
 * which a subclass implements.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.SkillRecommendBucket

abstract class SkillDiscoverAdapter(
    val items: ArrayList<SkillRecommendBucket.DiscoverSkill>,
    val context: Context,
) : RecyclerView.Adapter<SkillDiscoverViewHolder>() {

    abstract fun onDiscoverSkillClick(bucket: SkillRecommendBucket.DiscoverSkill)

    override fun onBindViewHolder(holder: SkillDiscoverViewHolder, position: Int) {
        holder.tvBucketName.text = items[position].bucketName
        // The skillcount value is shown with " Skills" appended, so "8" reads "8 Skills".
        holder.tvSkillCount.text = items[position].skillcount + " Skills"
        Glide.with(context).load(items[position].bucketIcon).into(holder.ivBucketIcon)
        // The bucketColor value must be a string that Color.parseColor accepts, such as "#FF8800"
        // or "#80FF8800". An unrecognised value throws IllegalArgumentException during binding.
        holder.cardViewBucket.setCardBackgroundColor(Color.parseColor(items[position].bucketColor))

        // The listener captures the position bound here, so the callback receives the item at that
        // index in items.
        holder.cardViewLayout.setOnClickListener { onDiscoverSkillClick(items[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillDiscoverViewHolder {
        return SkillDiscoverViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_discover_skills,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
