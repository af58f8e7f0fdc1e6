/*
 * Shows one row per lesson in the list it is given, with the title, the description, a status
 * icon, a highlight for the lesson whose isPlaying is 1, and a thumbnail loaded through Glide.
 * onCreateViewHolder inflates a row, the holder looks its views up once, and onBindViewHolder
 * fills them from lessonList at the bound position. The adapter reads the caller's own list at
 * each bind, so a caller that changes the list must also notify the adapter. A tap on a row only
 * reports its position to callback, and callback decides what happens next.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.SkillLessonList
import com.miderex.hire.views.RoundRectCornerImageView

class SkillLessonListAdapter(val activity: Activity, val lessonList : ArrayList<SkillLessonList>, val callback :OnRecycleViewItemClickListener) : RecyclerView.Adapter<SkillLessonListAdapter.SkillLessonViewHolder>(){

    inner class SkillLessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener{

        val iv_banner_image = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_banner_image)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val iv_end_icon = itemView.findViewById<ImageView>(R.id.iv_end_icon)
        val rl_content = itemView.findViewById<RelativeLayout>(R.id.rl_content)
        val rl_parent = itemView.findViewById<LinearLayout>(R.id.rl_parent)
        val yt_thumbnail = itemView.findViewById<ImageView>(R.id.yt_thumbnail)
        val cv_thumbnail = itemView.findViewById<CardView>(R.id.cv_thumbnail)

        init {
            itemView.setOnClickListener(this)
        }

        override
        fun onClick(view: View?) {
            // The position is read when the tap happens, not stored at bind time, so it follows
            // any later moves of the row.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }


    override
    fun onBindViewHolder(holder: SkillLessonViewHolder, position: Int) {
        holder.tv_title.setText(lessonList.get(position).lesson_name)
        holder.tv_desc.setText(lessonList.get(position).description)

        // The lock check comes first and wins. A lesson with enable_lock 1 and
        // lession_completion_status 1 shows the lock, not the tick. Only an unlocked, incomplete
        // lesson gets the arrow.
        if(lessonList.get(position).enable_lock==1){
            holder.iv_end_icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skill_lesson_lock))
        }else if(lessonList.get(position).lession_completion_status==1)
        {
            holder.iv_end_icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skill_lesson_tick_completed))

        }
        else{
            holder.iv_end_icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_skill_lesson_right_arrow))

        }

        // Both branches set the background because rows are recycled. The ARGB value "#00000000"
        // is fully transparent, which clears a highlight left over from a row that was playing.
        if(lessonList.get(position).isPlaying==1){

            holder.rl_parent.setBackgroundColor(Color.parseColor("#fff2cc"))
        }else{
            holder.rl_parent.setBackgroundColor(Color.parseColor("#00000000"))

        }

        // Only the exact, case-sensitive value "youtube" takes this branch. It hides
        // iv_banner_image and loads a thumbnail derived from lesson_url into yt_thumbnail inside
        // cv_thumbnail. Any other type shows iv_banner_image with lession_thumbnail_url instead.
        // Visibility is set in both branches so a recycled row never shows both images.
        if(lessonList.get(position).lesson_url_type.equals("youtube")){
            holder.iv_banner_image.visibility=View.GONE
            holder.cv_thumbnail.visibility=View.VISIBLE
            Glide.with(activity)
                    .load(NativeUtils.getYoutubeThumbnailUrl(lessonList.get(position).lesson_url))
                    .into(holder.yt_thumbnail)
        }else{
            holder.cv_thumbnail.visibility=View.GONE
            holder.iv_banner_image.visibility=View.VISIBLE
            Glide.with(activity)
                    .load(lessonList.get(position).lession_thumbnail_url)
                    .into(holder.iv_banner_image)
        }

    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillLessonViewHolder {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while RecyclerView itself does the attaching.
        val view = LayoutInflater.from(activity).inflate(R.layout.row_skills_lesson_list,parent,false)
        return SkillLessonViewHolder(view)
    }

    override
    fun getItemCount(): Int {
        return lessonList.size
    }
}
