/*
 * Lists skill categories as checkbox rows and forwards taps by adapter position. A category whose
 * type is "role" is labelled as the user's mandatory current role. Every other type, including
 * null, is labelled as a preferred job category. The box is checked once the category holds any
 * skills. The adapter only displays state: the caller changes a category's skills and notifies the
 * adapter to redraw it. It shares row_job_experienced_skills with JobCategoryFresherSkillAdapter.
 */
package com.miderex.hire.dashboard.skills

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.profile.SkillCategoryResult

class JobListCategorySkillAdapter(
   val activity: Activity, val skillCategoryList: ArrayList<SkillCategoryResult.Result>, val callback: OnRecycleViewItemClickListener) :
    RecyclerView.Adapter<JobListCategorySkillAdapter.CategorySkillViewHolder>() {


    inner class CategorySkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener{
        val iv_check = itemView.findViewById<ImageView>(R.id.iv_check)
        val tv_role_name = itemView.findViewById<TextView>(R.id.tv_role_name)
        val tv_type = itemView.findViewById<TextView>(R.id.tv_type)
        val iv_add = itemView.findViewById<ImageView>(R.id.iv_add)

        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // Reads the position at click time, so the reported index follows the adapter's
            // current order.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: CategorySkillViewHolder, position: Int) {
        holder.tv_role_name.text = skillCategoryList[position].categoryName
        // String equality is exact and case-sensitive, so "Role" or a null type falls through to
        // the preferred-category label. Both branches set the text because holders are recycled.
        if (skillCategoryList[position].type == "role") {
            holder.tv_type.text = "Your Current Role (Mandatory)"
        }
        else{
            holder.tv_type.text = "Preferred Job Category"
        }

        // For example, a category with three skills shows the green checked box, and one with none
        // shows the unchecked box. Setting the drawable in both branches clears state left over
        // from a recycled row.
        if (skillCategoryList[position].skills.size>0){
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_selected_checkbox_green))
        }else{
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_unselected_checkbox))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategorySkillViewHolder {
        // Passing parent without attaching lets the row's XML layout params apply, and
        // RecyclerView adds the view itself.
        return CategorySkillViewHolder(LayoutInflater.from(activity).inflate(
            R.layout.row_job_experienced_skills,
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return skillCategoryList.size
    }
}
