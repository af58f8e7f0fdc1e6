/*
 * Binds a list of course items into promoted-course rows sized from the device width. Each row
 * gets a title, description, difficulty icon and text, price block, learner count, progress ring,
 * language, certificate badge, banner image and a row of tag chips. Every bind reads the item at
 * the given position from courseItem, the same list getItemCount measures, so the list and the
 * adapter's notifications must stay in step. Each holder looks up its views once when it is
 * created, and a tap on a row passes the holder's adapter position to the caller's callback.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.DeviceUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.views.ArcProgress
import com.miderex.hire.views.CircularProgressView

class CourseListAdapter(
    val activity: Activity,
    val courseItem: java.util.ArrayList<CourseItem>,
    val callback: OnRecycleViewItemClickListener
) : RecyclerView.Adapter<CourseListAdapter.CourseListViewHolder>() {

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        // The row takes 90% of the width DeviceUtils reports; with a width of 1080 this gives (0.9
        // * 1080).toInt() = 972, and the banner height below comes out as (972 / 1.78).toInt() =
        // 546.
        val width = (0.9 * DeviceUtils.getWidth(activity)).toInt()
        val ll_lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        holder.ll_parent.layoutParams = ll_lp
        // banner height for a 1.78:1 aspect ratio
        val change = 1.78
        val height = (width / change).toInt()
        val rl_lp = RelativeLayout.LayoutParams(width, height)
        holder.fl_content.layoutParams = rl_lp
        holder.tv_title.text = courseItem[position].title
        holder.tv_desc.text = courseItem[position].description
        val difficulty_level_id = courseItem[position].difficulty_level_id

        when (difficulty_level_id) {
            1 -> {
                holder.iv_difficulty.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skills_easy))
            }
            2 -> {
                holder.iv_difficulty.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skills_medium))
            }
            3 -> {
                holder.iv_difficulty.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skills_hard))
            }
        }
        val subscriptionDetails = courseItem[position].subscriptionDetails
        // A subscribed course (flag equal to 1) hides the whole price block and pads the info and
        // bottom sections by 12f passed through ArcProgress.dp2px; for other courses course_type
        // decides which price layout is shown.
        if(subscriptionDetails.subscribed == 1){
            holder.ll_price.visibility = View.GONE
            holder.ll_info.setPadding(ArcProgress.dp2px(activity.resources, 12f).toInt(), 0, ArcProgress.dp2px(activity.resources, 12f).toInt(), ArcProgress.dp2px(activity.resources, 12f).toInt())
            holder.ll_bottom.setPadding(0, ArcProgress.dp2px(activity.resources, 12f).toInt(), 0, 0)
        }else{
            // Rows are recycled, so each price branch sets the visibility of all three price views
            // rather than relying on the layout's defaults.
            if (courseItem[position].course_type == "free") {
                holder.tv_price_type.text = "FREE"
                holder.ll_price.visibility = View.VISIBLE
                holder.tv_price_type.visibility = View.VISIBLE
                holder.tv_original_price.visibility = View.GONE
                holder.tv_offer_price.visibility = View.GONE
            } else if (courseItem[position].course_type == "paid") {
                holder.ll_price.visibility = View.VISIBLE
                // With an empty original price only the listing price shows, e.g. listing_price
                // "499" gives "Rs.499"; with orginal_price "999" the else branch shows "Rs.999"
                // struck through beside "Rs.499".
                if (courseItem[position].orginal_price.isEmpty()) {
                    holder.tv_price_type.text = "Rs.${courseItem[position].listing_price}"
                    holder.tv_price_type.visibility = View.VISIBLE
                    holder.tv_original_price.visibility = View.GONE
                    holder.tv_offer_price.visibility = View.GONE
                } else {
                    holder.tv_original_price.text = "Rs.${courseItem[position].orginal_price}"
                    holder.tv_offer_price.text = "Rs.${courseItem[position].listing_price}"
                    // OR-ing adds the strike-through while keeping the view's other paint flags.
                    holder.tv_original_price.paintFlags =
                        holder.tv_original_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.tv_offer_price.visibility = View.VISIBLE
                    holder.tv_original_price.visibility = View.VISIBLE
                    holder.tv_price_type.visibility = View.GONE

                }
            }
        }

        // The count row is shown only when at least one user has completed the course, though the
        // text it shows is total_users_learning_text.
        if (courseItem[position].course_completed_users_count > 0) {
            holder.tv_users_count.text = courseItem[position].total_users_learning_text
            holder.ll_user_count.visibility = View.VISIBLE
        } else {
            holder.ll_user_count.visibility = View.GONE
        }
        holder.cpb_play.setProgress(subscriptionDetails.progress_in_percent)
        // Only the first available language is displayed.
        if (courseItem[position].available_languages.size > 0) {
            holder.tv_language.text = courseItem[position].available_languages[0].name
        }
        holder.tv_difficulty.text = courseItem[position].difficulty_level_text
        holder.ll_certificate.visibility = if (courseItem[position].certificate == 1) View.VISIBLE else View.GONE
        // Glide loads the banner asynchronously, so the image can appear after this bind has
        // returned.
        Glide.with(activity).load(courseItem[position].banner_url)
            .into(holder.iv_course_banner)
        // Clearing before the size check means a recycled row whose item has no tags shows none
        // instead of the previous item's chips.
        holder.ll_tags.removeAllViews()
        if (courseItem[position].categoryTags.size > 0) {
            val ll_tags: LinearLayout = holder.ll_tags
            val categoryTags = courseItem[position].categoryTags
            try {
                ll_tags.removeAllViews()
                ll_tags.removeAllViewsInLayout()
                for (dataSet in categoryTags) {
                    // Each tag inflates its own row_skill_tags view; with a null root the layout's
                    // root params are not applied, so addView gives the chip default params from
                    // ll_tags.
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.row_skill_tags, null)
                    val tv_tag_name: TextView = view.findViewById(R.id.tv_tag_name)
                    // Blank or whitespace-only tags are left out, although their view has already
                    // been inflated.
                    if (dataSet.trim().isNotEmpty()) {
                        tv_tag_name.text = dataSet
                        ll_tags.addView(view)
                    }
                }
                ll_tags.requestLayout()
                ll_tags.invalidate()
            } catch (e: Exception) {
                // tag rendering failures are ignored
            }
        }
    }

    /**
     * Passing the parent with attachToRoot false lets the row's layout params resolve against the
     * RecyclerView, which attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        return CourseListViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.row_skills_promoted, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return courseItem.size
    }

    /**
     * Looks up every view once per holder so binds reuse the references; an id missing from
     * row_skills_promoted leaves that property null, and its first use in onBindViewHolder then
     * fails.
     */
    inner class CourseListViewHolder(val itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val iv_course_banner = itemView.findViewById<ImageView>(R.id.iv_course_banner)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val iv_difficulty = itemView.findViewById<ImageView>(R.id.iv_difficulty)
        val tv_difficulty = itemView.findViewById<TextView>(R.id.tv_difficulty)
        val ll_certificate = itemView.findViewById<LinearLayout>(R.id.ll_certificate)
        val tv_price_type = itemView.findViewById<TextView>(R.id.tv_price_type)
        val tv_original_price = itemView.findViewById<TextView>(R.id.tv_original_price)
        val tv_offer_price = itemView.findViewById<TextView>(R.id.tv_offer_price)
        val ll_user_count = itemView.findViewById<LinearLayout>(R.id.ll_user_count)
        val tv_users_count = itemView.findViewById<TextView>(R.id.tv_users_count)


        val ll_parent = itemView.findViewById<LinearLayout>(R.id.ll_parent)
        val ll_tags = itemView.findViewById<LinearLayout>(R.id.ll_tags)
        val ll_price = itemView.findViewById<LinearLayout>(R.id.ll_price)
        val ll_info = itemView.findViewById<LinearLayout>(R.id.ll_info)

        val cpb_play = itemView.findViewById<CircularProgressView>(R.id.cpb_play)

        val fl_content = itemView.findViewById<FrameLayout>(R.id.fl_content)
        val ll_bottom = itemView.findViewById<LinearLayout>(R.id.ll_bottom)
        val tv_language = itemView.findViewById<TextView>(R.id.tv_language)





        init {
            itemView.setOnClickListener(this)
        }

        /**
         * absoluteAdapterPosition is the holder's position at the moment of the tap, or
         * RecyclerView.NO_POSITION when the holder no longer maps to an item; the callback
         * receives it unchanged.
         */
        override fun onClick(v: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }
    }
}
