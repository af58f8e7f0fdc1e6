/*
 * Lists the mandatory skill tests of a job. Each row shows the test's name, description and icon,
 * plus either a take-test button or a completed mark depending on the passed flag. Tapping
 * take-test reports the row's position through OnRecycleItemClickListener, and the caller looks
 * the test up in its own list.
 */
package com.miderex.hire.jobs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.JobDetailsResult

import java.util.ArrayList

class JdSkillTestAdapter(
    var activity: Activity,
    var jdSkillTestList: ArrayList<JobDetailsResult.JobDetails.MandateSkilltest>,
    var callback: OnRecycleItemClickListener
) :
    RecyclerView.Adapter<JdSkillTestAdapter.JdSkillViewHolder>() {

    override fun onBindViewHolder(holder: JdSkillViewHolder, position: Int) {
        // The first row has no divider, so dividers only appear between rows.
        holder.vw_divider.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.tv_skill_name.text = jdSkillTestList[position].skillTest
        holder.tv_skill_desc.text = jdSkillTestList[position].testDescription
        Glide.with(activity).load(jdSkillTestList[position].icon).into(holder.iv_skills_icon)
        // Only the exact string "0" counts as not passed. Any other value, including an empty one,
        // shows the completed mark.
        if(jdSkillTestList[position].passed == "0"){
            holder.tv_take_test.visibility = View.VISIBLE
            holder.iv_completed.visibility = View.GONE
        }else{
            holder.tv_take_test.visibility = View.GONE
            holder.iv_completed.visibility = View.VISIBLE
        }
        // The lambda keeps the position it was bound with, not the position at tap time.
        holder.tv_take_test.setOnClickListener {
            callback.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdSkillViewHolder {
        return JdSkillViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_jd_skills_required, parent, false))
    }

    override fun getItemCount(): Int {
        return jdSkillTestList.size
    }

    inner class JdSkillViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
        {

            var vw_divider: View = itemView.findViewById(R.id.vw_divider)
            var iv_skills_icon: ImageView = itemView.findViewById(R.id.iv_skills_icon)
            var tv_skill_name: TextView = itemView.findViewById(R.id.tv_skill_name)
            var tv_skill_desc: TextView = itemView.findViewById(R.id.tv_skill_desc)
            var tv_take_test: TextView = itemView.findViewById(R.id.tv_take_test)
            var iv_completed: ImageView = itemView.findViewById(R.id.iv_completed)
    }

    /**
     * Gets the index of the test whose take-test button was tapped.
     */
    interface OnRecycleItemClickListener {
        fun onItemClick(position: Int)
    }

}
