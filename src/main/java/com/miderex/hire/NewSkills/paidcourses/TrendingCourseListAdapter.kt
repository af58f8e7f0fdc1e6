/*
 * Lists trending activity rows. Each row shows an HTML-formatted statement and a one-letter text
 * avatar taken from the person's name. The action label, the course name and the image avatar are
 * hidden on every bind, so only the statement and the letter can appear. Taps report the adapter
 * position through callback.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.TrendingPersonList
import com.miderex.hire.views.CircleImageView

import java.util.ArrayList

class TrendingCourseListAdapter(val activity: Activity, val trendingList: ArrayList<TrendingPersonList>, val callback: OnRecycleViewItemClickListener) :
    RecyclerView.Adapter<TrendingCourseListAdapter.TrendingCourseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingCourseViewHolder {
        var layoutInflater = LayoutInflater.from(activity).inflate(R.layout.row_skill_trending_list, parent, false)
        return TrendingCourseViewHolder(layoutInflater)
    }

    override fun getItemCount(): Int {
        return trendingList.size
    }

    override fun onBindViewHolder(holder: TrendingCourseViewHolder, position: Int) {
        // statement_text is parsed as HTML, so its markup shows as styled text rather than raw
        // tags.
        holder.tv_name.text = Html.fromHtml(trendingList.get(position).statement_text)
        holder.tv_action.visibility = View.GONE
        holder.tv_course_name.visibility = View.GONE

        // tv_profile is made visible before the name check because a recycled holder may still
        // carry GONE from an empty-name row.
        holder.tv_profile.visibility=View.VISIBLE
        holder.iv_profile.visibility=View.GONE
        // For a name such as "Kotlin", the avatar shows "K". An empty name hides the letter too,
        // and with iv_profile already gone the row shows no avatar at all.
        if (trendingList[position].name.length > 0) {
            val firstChar: String = trendingList[position].name.substring(0, 1)
            holder.tv_profile.text = firstChar
        } else {
            holder.tv_profile.visibility = View.GONE
        }
    }


    inner class TrendingCourseViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val iv_profile: CircleImageView
        val tv_profile: TextView
        val tv_name: TextView
        val tv_action: TextView
        val tv_course_name: TextView

        constructor(itemView: View) : super(itemView) {
            iv_profile = itemView.findViewById(R.id.iv_profile)
            tv_profile = itemView.findViewById(R.id.tv_profile)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_action = itemView.findViewById(R.id.tv_action)
            tv_course_name = itemView.findViewById(R.id.tv_course_name)
            itemView.setOnClickListener(this)

        }

        /**
         * The position may be NO_POSITION (-1) if the row is being removed when tapped.
         */
        override fun onClick(view: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }
    }
}
