/*
 * Binds a list of category filters to RecyclerView rows, each showing an icon loaded with Glide,
 * the category name followed by its course count, and a selected or unselected marker. The adapter
 * reads the shared filterList on every bind and keeps no selection state of its own, so a caller
 * that changes isSelected must notify the adapter before the marker redraws. Row taps are passed
 * to the callback as the row's adapter position.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.CategoryFilterListResult
import com.miderex.hire.views.CircleImageView

class SkillCategoryListAdapter(val activity: Activity, val filterList: ArrayList<CategoryFilterListResult.FilterList>, val callback: OnRecycleViewItemClickListener) : RecyclerView.Adapter<SkillCategoryListAdapter.SkillCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillCategoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(activity).inflate(R.layout.row_skills_filter_category, parent, false)
        return SkillCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SkillCategoryViewHolder, position: Int) {
        Glide.with(activity).load(filterList[position].ref_icon)
            .into(holder.iv_profile)
        // For example, a name of "Design" with a course_count of 12 shows as "Design(12)", with no
        // space before the bracket.
        holder.tv_title.text = filterList[position].ref_type_name + "(" +  filterList[position].course_count + ")"

        // Only an isSelected value of exactly 1 shows the selected icon, and any other value shows
        // the unselected one.
        holder.iv_selector.setImageDrawable(ContextCompat.getDrawable(activity, if (filterList[position].isSelected == 1) R.drawable.ic_selected else R.drawable.ic_unselected))
    }

    override fun getItemCount(): Int {
        return filterList.size
    }


    inner class SkillCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val iv_profile: CircleImageView = itemView.findViewById(R.id.iv_profile)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val iv_selector: ImageView = itemView.findViewById(R.id.iv_selector)

        override fun onClick(p0: View?) {
            // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
            // before the tap is handled, so the callback should check for it.
            callback.onItemClick(absoluteAdapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
        }
    }
}
