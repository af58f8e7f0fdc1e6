/*
 * Lists education entries in the shared education row layout, showing a title, the school and the
 * passing year. Edit and delete taps are reported through EducationListCallback by position. One
 * extra piece of state, highestEducationId, set through addHighestEducationId, hides the delete
 * icon on every row whose highest_education_id matches it. The host activity type is applied
 * afterwards and can hide icons further.
 */
package com.miderex.hire.profile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.profile.EducationInfoList
import com.miderex.hire.profile.EducationDetailsActivity

class ProfileEducationAdapter(
    val activity: Activity,
    val educationList: ArrayList<EducationInfoList>,
    val callback: EducationListCallback
) :
    RecyclerView.Adapter<ProfileEducationAdapter.EducationInfoListHolder>() {
    /**
     * Starts at 0, so until addHighestEducationId is called, rows whose highest_education_id is 0
     * lose their delete icon.
     */
    private var highestEducationId = 0

    inner class EducationInfoListHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_circle_icon: ImageView = itemView.findViewById(R.id.iv_circle_icon)
        val iv_edit: ImageView = itemView.findViewById(R.id.iv_edit)
        val iv_delete_edit: ImageView = itemView.findViewById(R.id.iv_delete_edit)
        val tv_edu_name: TextView = itemView.findViewById(R.id.tv_edu_name)
        val tv_institute_name: TextView = itemView.findViewById(R.id.tv_institute_name)
        val tv_year: TextView = itemView.findViewById(R.id.tv_year)
    }


    override fun onBindViewHolder(holder: EducationInfoListHolder, position: Int) {
        if (highestEducationId == educationList[position].highest_education_id)
            holder.iv_delete_edit.visibility = View.GONE
        else
            holder.iv_delete_edit.visibility = View.VISIBLE

        // The title falls back from degree to highest_education_name and is hidden when both are
        // empty. Each showing branch sets VISIBLE again because a recycled row may have been
        // hidden.
        if (educationList[position].degree.isNotEmpty()) {
            holder.tv_edu_name.text = educationList[position].degree
            holder.tv_edu_name.visibility = View.VISIBLE
        } else if (educationList[position].highest_education_name.isNotEmpty()) {
            holder.tv_edu_name.text = educationList[position].highest_education_name
            holder.tv_edu_name.visibility = View.VISIBLE
        } else
            holder.tv_edu_name.visibility = View.GONE

        holder.tv_institute_name.text = educationList[position].school_college
        holder.tv_year.text = educationList[position].year_passing

        // Runs after the highest-education check, so on a dashboard host the delete icon stays
        // hidden even where that check made it visible.
        if (activity is DashboardActivity) {
            holder.iv_delete_edit.visibility = View.GONE
            holder.iv_edit.visibility = View.GONE
        } else if (activity is EducationDetailsActivity) {
            holder.iv_circle_icon.visibility = View.GONE
        }
        holder.iv_delete_edit.setOnClickListener {
            callback.onDelete(position)
        }
        holder.iv_edit.setOnClickListener {
            callback.onEdit(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationInfoListHolder {
        return EducationInfoListHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_education,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return educationList.size
    }

    interface EducationListCallback {
        fun onDelete(position: Int)
        fun onEdit(position: Int)
    }

    /**
     * Rebinds every row, since any row may gain or lose its delete icon when the id changes.
     */
    fun addHighestEducationId(highestEducationId: Int) {
        this.highestEducationId = highestEducationId
        notifyDataSetChanged()
    }
}
