/*
 * Lists skill entries as checkbox rows and reports taps by adapter position. Each row shows the
 * entry's name under the fixed label "Interested Role". The box is checked when the entry has at
 * least one selected skill. The adapter never changes a selection itself: the caller updates
 * selectedSkillsList and must notify the adapter before the check mark redraws. It uses the same
 * row layout as JobListCategorySkillAdapter.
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
import com.miderex.hire.models.ListResponse

class JobCategoryFresherSkillAdapter(
    val activity: Activity, val skillList: ArrayList<ListResponse>, val callback: OnRecycleViewItemClickListener) :
    RecyclerView.Adapter<JobCategoryFresherSkillAdapter.FresherSkillViewHolder>() {


    inner class FresherSkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener{
        val itemView = itemView
        val iv_check = itemView.findViewById<ImageView>(R.id.iv_check)
        val tv_role_name = itemView.findViewById<TextView>(R.id.tv_role_name)
        val tv_type = itemView.findViewById<TextView>(R.id.tv_type)

        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // Uses the position at click time, so the index stays correct after items move.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: FresherSkillViewHolder, position: Int) {
        holder.tv_role_name.text = skillList[position].name
        holder.tv_type.text = "Interested Role"
        // For example, two selected skills give the green checked box, and an empty list gives the
        // unchecked box. Both branches set a drawable, so a recycled row never keeps the previous
        // entry's check state.
        if (skillList[position].selectedSkillsList.size>0){
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_selected_checkbox_green))
        }else{
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_unselected_checkbox))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FresherSkillViewHolder {
        // Inflated with the activity's inflater and attached later by RecyclerView, which is why
        // attachToRoot is false.
        return FresherSkillViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_job_experienced_skills, parent, false))
    }

    override fun getItemCount(): Int {
        return skillList.size
    }
}
