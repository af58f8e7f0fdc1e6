/*
 * Shows each discover bucket as a circular icon loaded through Glide together with the bucket's
 * name, reading every field from discoverList at the bound position. Views are looked up once per
 * holder, and a tap reports the holder's adapter position to the caller's callback.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.DiscoverCourseList
import com.miderex.hire.views.CircleImageView

class DiscoverCourseAdapter(
    val activity: Activity,
    val discoverList: ArrayList<DiscoverCourseList>,
    val callback: OnRecycleViewItemClickListener
) : RecyclerView.Adapter<DiscoverCourseAdapter.DiscoverCourseViewHolder>() {

    /**
     * Only the icon and the name are bound, and both are set on every bind, so a recycled row
     * always shows the current bucket.
     */
    override fun onBindViewHolder(holder: DiscoverCourseViewHolder, position: Int) {
        Glide.with(activity).load(discoverList[position].bucket_icon)
            .into(holder.iv_image)
        holder.tv_title.text = discoverList[position].bucket_name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverCourseViewHolder {
        return DiscoverCourseViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.row_discover_courses_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return discoverList.size
    }

    inner class DiscoverCourseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val iv_image = itemView.findViewById<CircleImageView>(R.id.iv_image)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The callback receives absoluteAdapterPosition, which is RecyclerView.NO_POSITION when
         * the holder no longer maps to an item.
         */
        override fun onClick(v: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

}
