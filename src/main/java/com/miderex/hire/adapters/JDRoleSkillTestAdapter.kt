/*
 * Lists skill tests tied to a job description and switches each row's look on the test's passed
 * flag. When a test is not yet passed, the row shows the description and the take-test area; when
 * it is passed, those are hidden and the cleared mark is shown. Tapping "take test" sends the
 * test's cooling period as a string to the subclass through showCoolingPeriod.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.SkillTestJD
import com.miderex.hire.utility.DataStore

abstract class JDRoleSkillTestAdapter(val items: ArrayList<SkillTestJD>, val context: Context, val dataStore: DataStore) : RecyclerView.Adapter<RoleSkillTestJDViewHolder>() {

    override fun onBindViewHolder(holder: RoleSkillTestJDViewHolder, position: Int) {
        holder.tvTestNameJD.text = items[position].skillName

        // Values other than "0" and "1" set no icon or visibility, so a recycled row keeps its
        // previous state.
        when (items[position].passed) {
            "0" -> {//1-passed, and not passed is 0
                Glide.with(context).load(items[position].skillIcon).into(holder.ivTestStampJD)
                holder.tvTestDescJD.text = items[position].testDescription
                holder.tvTestDescJD.visibility = View.VISIBLE
                holder.llTakeTestJd.visibility = View.VISIBLE
                holder.ivClearTestJd.visibility = View.GONE
            }
            "1" -> {
                Glide.with(context).load(items[position].skillIcon).into(holder.ivTestStampJD)
                holder.llTakeTestJd.visibility = View.GONE
                holder.ivClearTestJd.visibility = View.VISIBLE
                holder.tvTestDescJD.visibility = View.GONE
            }
        }
        // The listener is attached whatever the passed value, and the !! throws if coolingPeriod
        // is null.
        holder.tvTakeTestJD.setOnClickListener {
            showCoolingPeriod("${items[position].coolingPeriod!!}")

        }
    }

    abstract fun showCoolingPeriod(coolingPeriod : String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSkillTestJDViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_skilltest_jd, parent, false)
        return RoleSkillTestJDViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
