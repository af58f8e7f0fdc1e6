/*
 * Lists employment entries in the education row layout, showing job title, company and a date
 * range. onCreateViewHolder inflates a row, ExperienceListHolder caches its views, and
 * onBindViewHolder fills them from experienceList. onBindViewHolder also wires the edit and delete
 * icons to ExperienceListCallback with the bound position. The host activity's type decides which
 * icons appear. Because the list is held by reference, the caller notifies the adapter after
 * changing it.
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
import com.miderex.hire.models.profile.EmploymentInfoList
import com.miderex.hire.profile.ExperienceDetailsActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExperienceListAdapter(
    val activity: Activity,
    val experienceList: ArrayList<EmploymentInfoList>,
    val callback: ExperienceListCallback
) :
    RecyclerView.Adapter<ExperienceListAdapter.ExperienceListHolder>() {


    inner class ExperienceListHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_circle_icon: ImageView = itemView.findViewById(R.id.iv_circle_icon)
        val iv_edit: ImageView = itemView.findViewById(R.id.iv_edit)
        val iv_delete_edit: ImageView = itemView.findViewById(R.id.iv_delete_edit)
        val tv_edu_name: TextView = itemView.findViewById(R.id.tv_edu_name)
        val tv_institute_name: TextView = itemView.findViewById(R.id.tv_institute_name)
        val tv_year: TextView = itemView.findViewById(R.id.tv_year)
    }


    /**
     * Rewrites a date such as 2021-03-15 as 15/03/2021. Text that does not parse with the
     * yyyy-MM-dd pattern returns an empty string instead of throwing, so that part of the row
     * shows blank.
     */
    fun setConvertDateMonthYer(dateSting: String): String {
        try {
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val format1 = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val date: Date = dateFormatter.parse(dateSting) as Date
            return format1.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    override fun onBindViewHolder(holder: ExperienceListHolder, position: Int) {
        // Visibility is only set to GONE here, never back to VISIBLE. The host activity is fixed
        // for the adapter's lifetime, so recycled rows always need the same icons hidden.
        if (activity is DashboardActivity) {
            holder.iv_delete_edit.visibility = View.GONE
            holder.iv_edit.visibility = View.GONE
        } else if (activity is ExperienceDetailsActivity) {
            holder.iv_circle_icon.visibility = View.GONE
        }


        holder.tv_edu_name.text = experienceList[position].job_title
        holder.tv_institute_name.text = experienceList[position].company_name
        // Only an is_currently_employed of exactly 1 replaces the end date, so a from_date of
        // 2020-01-01 reads 01/01/2020 - Currently Work Here. Any other value appends the formatted
        // to_date instead.
        val currentWorkData: String =
            if (experienceList[position].is_currently_employed == 1) " - Currently Work Here" else " - " + setConvertDateMonthYer(
                experienceList[position].to_date
            )
        holder.tv_year.text =
            setConvertDateMonthYer(
                experienceList[position].from_date
            ) + currentWorkData

        holder.iv_delete_edit.setOnClickListener {
            callback.onDelete(position)
        }
        holder.iv_edit.setOnClickListener {
            callback.onEdit(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceListHolder {
        return ExperienceListHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_education,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return experienceList.size
    }

    interface ExperienceListCallback {
        fun onDelete(position: Int)
        fun onEdit(position: Int)
    }
}
