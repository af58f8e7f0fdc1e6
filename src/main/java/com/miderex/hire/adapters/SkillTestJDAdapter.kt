/*
 * Lists the skill tests for a job description and shows each test as either take-test or cleared,
 * based on its passed string. Tapping take test either starts the test or reports a cooling
 * period, and both actions are left to a subclass through abstract methods.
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

abstract class SkillTestJDAdapter(
    val items: ArrayList<SkillTestJD>, val context: Context, val dataStore: DataStore
) : RecyclerView.Adapter<SkillTestJDViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillTestJDViewHolder {
        return SkillTestJDViewHolder(LayoutInflater.from(context).inflate(R.layout.row_jd_skilltest, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SkillTestJDViewHolder, position: Int) {
        holder.tvTestNameJD.text = items[position].skillName
        val passed = items[position].passed
        // "0" shows the description and the take-test button, and "1" shows the cleared icon
        // instead; any other value leaves the views as they were last bound.
        if (passed == "0") {
            Glide.with(context).load(items[position].skillIcon).into(holder.ivTestStampJD)
            holder.tvTestDescJD.text = items[position].testDescription
            holder.tvTestDescJD.visibility = View.VISIBLE
            holder.llTakeTestJd.visibility = View.VISIBLE
            holder.ivClearTestJd.visibility = View.GONE
        } else if (passed == "1") {
            Glide.with(context).load(items[position].skillIcon).into(holder.ivTestStampJD)
            holder.llTakeTestJd.visibility = View.GONE
            holder.ivClearTestJd.visibility = View.VISIBLE
            holder.tvTestDescJD.visibility = View.GONE
        }
        // coolingPeriod is read at tap time. A null or empty value means the test can start now,
        // and any other string goes to showCoolingPeriod unchanged.
        holder.tvTakeTestJD.setOnClickListener {
            val allowedTime = items[position].coolingPeriod
            if (allowedTime.isNullOrEmpty()) {
                // skillId and skillName must be non-null, or the !! throws.
                // lessonFlag goes in as the isLesson argument.
                showSkillTest(
                    items[position].skillId!!,
                    items[position].lessonFlag,
                    items[position].skillName!!
                )
            } else {
                showCoolingPeriod(allowedTime)
            }
        }
    }

    abstract fun showCoolingPeriod(coolingPeriod: String)
    /**
     * The adapter passes the item's skillName as stampName and its lessonFlag as isLesson.
     */
    abstract fun showSkillTest(skillId: String, isLesson: String, stampName: String)
}
