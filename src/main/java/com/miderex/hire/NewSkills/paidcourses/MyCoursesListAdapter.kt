/*
 * Renders a scrolling list of course cards from a list of CourseItem and reports which card was
 * tapped. onCreateViewHolder inflates one card layout, CourseListViewHolder looks up its child
 * views once, and onBindViewHolder fills them from the item at the given position each time a card
 * is shown or reused. The list passed in is read directly by getItemCount and onBindViewHolder, so
 * its size and contents at bind time decide what appears. Taps go through the holder to the
 * callback as an adapter position.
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
import com.miderex.hire.views.RoundRectCornerImageView

/**
 * The callback is kept by the adapter and used by every holder, because CourseListViewHolder is an
 * inner class.
 */
class MyCoursesListAdapter(
    val activity: Activity,
    val courseItem: ArrayList<CourseItem>,
    private var callback: OnRecycleViewItemClickListener
) :
    RecyclerView.Adapter<MyCoursesListAdapter.CourseListViewHolder>() {

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {

        val width = DeviceUtils.getWidth(activity)
        // The banner frame fills the screen width, and its height is that width minus 24dp,
        // divided by 1.78. For example, with width 1080 and dp2px returning 72 for 24dp, (1080 -
        // 72) / 1.78 ≈ 566.29, which toInt truncates to 566.
        var lp = RelativeLayout.LayoutParams(
                width, (((width - ArcProgress.dp2px(
                        activity.resources,
                        24f
                    )).toDouble()) / (1.78.toDouble())).toInt()
            )


        holder.fl_content.layoutParams = lp

        holder.tv_title.text = courseItem[position].title
        holder.tv_desc.text = courseItem[position].description

        // Only ids 1, 2 and 3 set an icon. Any other id leaves the image view as it is.
        when (courseItem[position].difficulty_level_id) {
            1 -> holder.iv_difficulty.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_skills_easy
                )
            )
            2 -> holder.iv_difficulty.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_skills_medium
                )
            )
            3 -> holder.iv_difficulty.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_skills_hard
                )
            )
        }

        // The subscribed check comes first, so a subscribed course never shows a price, whatever
        // its course_type. The price block is hidden, and 12dp padding is added to the info and
        // bottom areas in its place.
        if(courseItem[position].subscriptionDetails.subscribed == 1){
            holder.ll_price.visibility = View.GONE

            holder.ll_info.setPadding(ArcProgress.dp2px(activity.resources,12.0f).toInt(),0,ArcProgress.dp2px(activity.resources,12.0f).toInt(), ArcProgress.dp2px(activity.resources,12.0f).toInt())
            holder.ll_bottom.setPadding(0, ArcProgress.dp2px(activity.resources,12.0f).toInt(), 0, 0)
        }else if (courseItem[position].course_type == "free") {
            holder.tv_price_type.text = "FREE"
            holder.ll_price.visibility = View.VISIBLE
            holder.tv_price_type.visibility = View.VISIBLE
            holder.tv_original_price.visibility = View.GONE
            holder.tv_offer_price.visibility = View.GONE
        } else if (courseItem[position].course_type == "paid") {
            holder.ll_price.visibility = View.VISIBLE

            // With no original price, only the listing price is shown, in tv_price_type. Otherwise
            // both prices are shown. For example, orginal_price "999" and listing_price "499" give
            // "Rs.999" struck through next to "Rs.499".
            if (courseItem[position].orginal_price.isEmpty()) {
                holder.tv_price_type.text = "Rs.".plus(courseItem[position].listing_price)
                holder.tv_price_type.visibility = View.VISIBLE
                holder.tv_original_price.visibility = View.GONE
                holder.tv_offer_price.visibility = View.GONE

            } else {

                holder.tv_original_price.text = "Rs.".plus(courseItem[position].orginal_price)
                holder.tv_offer_price.text = "Rs.".plus(courseItem[position].listing_price)

                // The OR keeps the view's existing paint flags and adds strike-through. Applying
                // it again on a later bind leaves the flags unchanged.
                holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);

                holder.tv_offer_price.visibility = View.VISIBLE
                holder.tv_original_price.visibility = View.VISIBLE

                holder.tv_price_type.visibility = View.GONE

            }
        }

        // The count row is shown only when completed users is above zero. Its text comes from
        // total_users_learning_text, not from that count.
        if (courseItem[position].course_completed_users_count > 0) {
            holder.tv_users_count.text = courseItem[position].total_users_learning_text
            holder.ll_user_count.visibility = View.VISIBLE
        } else {
            holder.ll_user_count.visibility = View.GONE
        }

        // The progress view gets the subscription's percent, unchanged.
        courseItem[position].subscriptionDetails?.let {
            holder.cpb_play.setProgress(it.progress_in_percent)
        }


        // Only the first available language is shown. An empty list leaves the language text as it
        // is.
        if (courseItem[position].available_languages.size > 0) {
            holder.tv_language.text = courseItem[position].available_languages[0].name
        }
        holder.tv_difficulty.text = courseItem[position].difficulty_level_text

        if (courseItem[position].certificate == 1) {
            holder.ll_certificate.visibility = View.VISIBLE
        } else {
            holder.ll_certificate.visibility = View.GONE
        }


        Glide.with(activity).load(courseItem.get(position).banner_url).into(holder.iv_course_banner);


        // The divider's visibility depends only on the hosting activity's type: it is hidden
        // inside MyCoursesListsActivity and shown everywhere else.
        if (activity is MyCoursesListsActivity) {
            holder.vw_divider.visibility = View.GONE
        } else {
            holder.vw_divider.visibility = View.VISIBLE
        }
        // Tags are cleared before they are rebuilt, so a reused card does not keep tags from the
        // course it showed before.
        holder.ll_tags.removeAllViews()
        if (courseItem[position].categoryTags.size > 0) {
            val llTags = holder.ll_tags
            val arrModels = courseItem[position].categoryTags; // GET THE ARRAY FROM THE POJO

            try {
                llTags.removeAllViews()
                llTags.removeAllViewsInLayout()
                // One row_skill_tags view is inflated for each tag. A tag that is empty or only
                // whitespace is inflated but not added, so it takes no space.
                for (tag in arrModels) {
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.row_skill_tags, null)
                    val tvTag = view.findViewById<View>(R.id.tv_tag_name) as TextView
                    if (tag.trim().toString().length > 0) {
                        tvTag.text = tag
                        llTags.addView(view)
                    }
                }
                llTags.requestLayout()
                llTags.invalidate()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
     * lets the layout's own size parameters apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        return CourseListViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_skills_my_courses, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return courseItem.size
    }


    /**
     * The child views are looked up once, when the holder is built, and the holder registers
     * itself as the whole card's click listener.
     */
    inner class CourseListViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        val iv_course_banner = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_course_banner)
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
        val vw_divider = itemView.findViewById<View>(R.id.vw_divider)
        val cpb_play = itemView.findViewById<CircularProgressView>(R.id.cpb_play)
        val ll_tags = itemView.findViewById<LinearLayout>(R.id.ll_tags)
        val ll_price = itemView.findViewById<LinearLayout>(R.id.ll_price)
        val fl_content = itemView.findViewById<FrameLayout>(R.id.fl_content)
        val ll_info = itemView.findViewById<LinearLayout>(R.id.ll_info)
        val ll_bottom = itemView.findViewById<LinearLayout>(R.id.ll_bottom)

        val tv_language = itemView.findViewById<TextView>(R.id.tv_language)

        /**
         * absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder no longer maps
         * to an item. That value is passed to the callback unchanged.
         */
        override fun onClick(p0: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }

    }
}
