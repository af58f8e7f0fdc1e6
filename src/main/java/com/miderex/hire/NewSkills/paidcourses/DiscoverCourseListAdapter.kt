/*
 * Binds discover buckets into card rows with a name, a Glide-loaded icon, an optional course count
 * and a per-bucket card colour. Each holder records the card's colour from the layout when it is
 * created. Each bind then either applies the bucket's colour string or restores that recorded
 * colour, so a recycled card does not keep another bucket's colour. Taps pass the holder's adapter
 * position to the callback.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.DiscoverCourseList
import com.miderex.hire.views.CircleImageView

class DiscoverCourseListAdapter(
    val activity: Activity,
    private val discoverCourseList: ArrayList<DiscoverCourseList>,
    val callback: OnRecycleViewItemClickListener
) : RecyclerView.Adapter<DiscoverCourseListAdapter.DiscoverCourseViewHolder>() {

    override fun onBindViewHolder(holder: DiscoverCourseViewHolder, position: Int) {
        holder.tv_title.text = discoverCourseList[position].bucket_name
        Glide.with(activity).load(discoverCourseList[position].bucket_icon)
            .into(holder.iv_image)
        // An empty colour string skips parseColor and restores the card's original background colour.
        if (discoverCourseList[position].bucket_color.isNotEmpty()) {
            // A non-empty bucket_color must be a string that Color.parseColor accepts, such as the
            // #RRGGBB form; any other value makes parseColor throw IllegalArgumentException.
            holder.cv_content.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(discoverCourseList[position].bucket_color)))
        } else {
            holder.cv_content.setCardBackgroundColor(holder.default_card_color)
        }
        // An empty count text hides the view, so a recycled row does not show the previous
        // bucket's count.
        if (discoverCourseList[position].course_count_text.isNotEmpty()) {
            holder.tv_count.visibility = View.VISIBLE
            holder.tv_count.text = discoverCourseList[position].course_count_text
        } else {
            holder.tv_count.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscoverCourseViewHolder {
        return DiscoverCourseViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.row_skill_discover_course_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return discoverCourseList.size
    }

    inner class DiscoverCourseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val iv_image = itemView.findViewById<CircleImageView>(R.id.iv_image)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val cv_content = itemView.findViewById<CardView>(R.id.cv_content)
        /**
         * This is read during construction, just after cv_content, so it captures the layout's
         * colour before any bind changes it; it must stay declared after cv_content because
         * property initializers run in order.
         */
        val default_card_color: ColorStateList = cv_content.cardBackgroundColor
        val tv_count = itemView.findViewById<TextView>(R.id.tv_count)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }

    }
}
