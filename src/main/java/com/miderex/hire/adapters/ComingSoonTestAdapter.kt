/*
 * Shows a list of upcoming skill tests in a RecyclerView with one row per item. Binding never
 * reads the item at a position, so the list's size decides only how many rows appear. Each bound
 * row looks the same: its take-test area and description are hidden and its name is recoloured.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.SkillStamp
import com.miderex.hire.utility.DataStore

class ComingSoonTestAdapter(
    val items: ArrayList<SkillStamp.SkillBadgeList>,
    val context: Context,
    val dataStore: DataStore
) : RecyclerView.Adapter<ComingTestViewHolder>() {

    override fun onBindViewHolder(holder: ComingTestViewHolder, position: Int) {
        // These are set on every bind, not only at inflation, so a recycled row is always reset to
        // this look.
        holder.llTakeTest.visibility = View.GONE
        holder.tvTestDesc.visibility = View.GONE
        holder.tvTestName.setTextColor(context.resources.getColor(R.color.col_3022326e))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComingTestViewHolder {
        return ComingTestViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_coming_skills,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size
}
