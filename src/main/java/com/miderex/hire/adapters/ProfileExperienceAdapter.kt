/*
 * Binds work-experience entries to rows showing the date range, job title and company, and hides
 * each line whose data is missing or blank. The from field chooses the row layout once per created
 * holder, and subclasses supply editExperience. Each bind attaches click listeners to the edit
 * icon and to the row root, both built with the adapter and the bound position.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.Profile
import com.miderex.hire.utility.DataStore
import unnamed.AdapterClickListener8
import unnamed.AdapterItemClickListener5

abstract class ProfileExperienceAdapter(val items: ArrayList<Profile.ProfileInfo.ExperienceInfo>,
                                        val context: Context, val dataStore: DataStore, val from : String) :
    RecyclerView.Adapter<ExpViewHolder>()
{

    abstract fun editExperience(expInfo: Profile.ProfileInfo.ExperienceInfo)

    override fun onBindViewHolder(holder: ExpViewHolder, position: Int)
    {
        // The date line shows only when both dates are non-null and non-blank. If either is
        // missing, the line is hidden, so a half-empty range is never printed.
        if (items[position].fromDate != null && items[position].toDate != null)
        {
            if (items[position].fromDate!!.trim().isNotEmpty() && items[position].toDate!!.trim().isNotEmpty())
            {
                holder.tvExpFrom.visibility = View.VISIBLE

                val fromDate = NativeUtils.getFormattedDate(items[position].fromDate!!)
                val toDate = NativeUtils.getFormattedDate(items[position].toDate!!)

                // Both dates pass through NativeUtils.getFormattedDate before being joined with "
                // - ".
                holder.tvExpFrom.text = "$fromDate - $toDate"

            } else {
                holder.tvExpFrom.visibility = View.GONE
            }
        } else {
            holder.tvExpFrom.visibility = View.GONE
        }

        // jobTitlt and company must be non-null here, because !! throws on null. A blank value
        // only hides its own line.
        if (items[position].jobTitlt!!.trim().isNotEmpty())
        {
            holder.tvDesig.visibility = View.VISIBLE
            holder.tvDesig.text = items[position].jobTitlt
        }
        else
        {
            holder.tvDesig.visibility = View.GONE
        }

        if (items[position].company!!.trim().isNotEmpty())
        {
            holder.tvComp.visibility = View.VISIBLE
            holder.tvComp.text = items[position].company
        }
        else
        {
            holder.tvComp.visibility = View.GONE
        }

        holder.ivEditExp.setOnClickListener(AdapterClickListener8(this, position, 1))

        holder.llEmpRoot.setOnClickListener(AdapterItemClickListener5(this, position, 1))
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpViewHolder
    {
        // Only the exact string NEW selects row_experience. Any other from value, including "new"
        // in lower case, uses row_experience_old.
        val view = if (from == "NEW")
            LayoutInflater.from(context).inflate(R.layout.row_experience, parent, false)
        else
            LayoutInflater.from(context).inflate(R.layout.row_experience_old, parent, false)

        return ExpViewHolder(view)
    }
}
