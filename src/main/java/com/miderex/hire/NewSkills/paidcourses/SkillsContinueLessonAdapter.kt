/*
 * Shows lessons the user can continue as fixed-width cards, each holding a progress ring, the
 * lesson's stamp and title, and one of two images. Each bind sizes the card to 90% of the device
 * width. It then chooses the image from lesson_url_type: a YouTube thumbnail card, or the lesson's
 * own banner. The adapter reads lessonList directly, so whoever changes that list must notify the
 * adapter. A tap on a row passes its adapter position to callback, which owns the click handling.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.DeviceUtils
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.LearningSkills
import com.miderex.hire.views.CircularProgressView
import com.miderex.hire.views.RoundRectCornerImageView

import java.util.ArrayList

class SkillsContinueLessonAdapter(val activity: Activity, val lessonList: ArrayList<LearningSkills>, val callback: OnRecycleViewItemClickListener) :
    RecyclerView.Adapter<SkillsContinueLessonAdapter.SkillsContinueLessonAViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillsContinueLessonAViewHolder {
        var layoutInflater = LayoutInflater.from(activity).inflate(R.layout.row_skills_learning_lesson, parent, false)
        return SkillsContinueLessonAViewHolder(layoutInflater)
    }

    override fun getItemCount(): Int {
        return lessonList.size
    }

    override fun onBindViewHolder(holder: SkillsContinueLessonAViewHolder, position: Int) {
        // If DeviceUtils.getWidth returns 1080, width is 972.0, and toInt() gives 972 px for the
        // card.
        val width: Double = DeviceUtils.getWidth(activity) * 0.9
        // A fixed width with parent-matching height lets about one card fill the row, with the
        // next card's edge showing beside it.
        val params = LinearLayout.LayoutParams(width.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        holder.ll_parent.layoutParams = params


        var cpb_play = holder.cpb_play
        cpb_play.setProgress(lessonList.get(position).progress_in_percent)
        holder.tv_title.text = lessonList.get(position).stamp
        holder.tv_desc.text = lessonList.get(position).lesson_title

        // The match is exact and case-sensitive, so any other value, including "YouTube", takes
        // the banner branch. Both branches set both views' visibility because holders are
        // recycled. Setting only one would leave the other view in whatever state an earlier row
        // left it.
        if (lessonList.get(position).lesson_url_type.equals("youtube")) {
            holder.iv_banner_image.visibility = View.GONE
            holder.cv_thumbnail.visibility = View.VISIBLE
            // The image comes from a thumbnail URL derived from lesson_url, not from
            // lession_thumbnail_url.
            Glide.with(activity).load(NativeUtils.getYoutubeThumbnailUrl(lessonList.get(position).lesson_url)).into(holder.yt_thumbnail)
        } else {
            holder.cv_thumbnail.visibility = View.GONE
            holder.iv_banner_image.visibility = View.VISIBLE
            Glide.with(activity).load(lessonList.get(position).lession_thumbnail_url).into(holder.iv_banner_image)
        }


    }


    inner class SkillsContinueLessonAViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val ll_parent: LinearLayout
        val iv_banner_image: RoundRectCornerImageView
        val tv_title: TextView
        val tv_desc: TextView
        val cpb_play: CircularProgressView
        val cv_thumbnail: CardView
        val yt_thumbnail: ImageView

        constructor(itemView: View) : super(itemView) {
            ll_parent = itemView.findViewById(R.id.ll_parent)
            iv_banner_image = itemView.findViewById(R.id.iv_banner_image)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_desc = itemView.findViewById(R.id.tv_desc)
            cpb_play = itemView.findViewById(R.id.cpb_play)
            cv_thumbnail = itemView.findViewById(R.id.cv_thumbnail)
            yt_thumbnail = itemView.findViewById(R.id.yt_thumbnail)
            itemView.setOnClickListener(this)

        }

        /**
         * absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
         * before the tap was handled. The callback receives that value unchanged.
         */
        override fun onClick(view: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }
    }
}
