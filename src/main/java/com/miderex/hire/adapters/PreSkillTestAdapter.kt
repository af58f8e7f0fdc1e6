/*
 * Lists the mandatory skill tests for a job and shows each test's state. The passed code chooses
 * the layout: "0" offers the test, "1" shows it as cleared and "2" shows it as failed. Every bind
 * also writes the static all-passed flag on CallHrPreScreenActivity. Tapping take-test hands the
 * item and its position to the subclass.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.R
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.DataStore

abstract class PreSkillTestAdapter(
    val items: ArrayList<BlockerResponse.MandateSkilltest>,
    val context: Context, val dataStore: DataStore
) : RecyclerView.Adapter<PreSkillTestViewHolder>() {


    abstract fun onTakeTestClick(item: BlockerResponse.MandateSkilltest, position: Int)
    abstract fun showCoolingPeriod(coolingPeriod: String,position: Int)

    override fun onBindViewHolder(holder: PreSkillTestViewHolder, position: Int) {
        holder.tvTestNameJD.text = items[position].skillTest

        // Rows are filled by the passed code; "0" is the only case that shows the take-test
        // button.
        when (items[position].passed) {
            "0" -> {
                Glide.with(context).load(items[position].icon).into(holder.ivTestStampJD)
                holder.tvTestDescJD.text = items[position].testDescription
                holder.tvTestDescJD.setTextColor(context.resources.getColor(R.color.text_color_light))
                holder.tvTestDescJD.visibility = View.VISIBLE
                holder.llTakeTestJd.visibility = View.VISIBLE
                holder.ivClearTestJd.visibility = View.GONE
                holder.ivFailSkillTest.visibility = View.GONE
                // Each bind writes the shared flag; it is 1 only when every test in the list is
                // cleared.
                CallHrPreScreenActivity.setAllPassed(0)
            }
            "1" -> {
                Glide.with(context).load(items[position].icon).into(holder.ivTestStampJD)
                holder.llTakeTestJd.visibility = View.GONE
                holder.ivClearTestJd.visibility = View.VISIBLE
                holder.tvTestDescJD.visibility = View.VISIBLE
                holder.ivFailSkillTest.visibility = View.GONE
                holder.tvTestDescJD.setTextColor(context.resources.getColor(R.color.text_color_light))
                holder.tvTestDescJD.text =  "Congratulations! You have cleared the test"
                // This checks the whole list, not just this row. For example, with codes
                // "1","1","0", binding either cleared row still sets 0. Because every bind
                // overwrites the flag, its value comes from the most recently bound row.
                CallHrPreScreenActivity.setAllPassed(if (items.all { it.passed == "1" }) 1 else 0)

            }
            "2" -> {
                // On failure the row shows no stamp or take-test button, and the description is
                // drawn in the wrong-answer color.
                holder.llTakeTestJd.visibility = View.GONE
                holder.ivClearTestJd.visibility = View.GONE
                holder.ivFailSkillTest.visibility = View.VISIBLE
                holder.tvTestDescJD.setTextColor(context.resources.getColor(R.color.wrong_answer))
                holder.tvTestDescJD.text = "You have failed the skill test."
                CallHrPreScreenActivity.setAllPassed(0)
            }

        }

        // The listener is set on every row, but it can only be reached where llTakeTestJd is
        // visible, which is passed "0".
        holder.tvTakeTestJD.setOnClickListener {
            onTakeTestClick(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreSkillTestViewHolder {
        return PreSkillTestViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_skilltest_jd, parent, false)
        )
    }
    override fun getItemCount(): Int {
        return items.size
    }

}
