/*
 * Lists suggested roles by name, each with a checked or unchecked box taken from the item's
 * isSelected, and reports taps to the callback by position. The adapter never changes isSelected
 * itself. A box therefore changes only after the callback's owner updates the list and the rows
 * are rebound.
 */
package com.miderex.hire.NewOnBoarding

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

class SuggestedRolesAdapter(val activity: Activity, val suggestedList: ArrayList<ListResponse>, val callback: OnRecycleViewItemClickListener) : RecyclerView.Adapter<SuggestedRolesAdapter.SuggestSkillViewHolder>() {
    override fun onBindViewHolder(holder: SuggestSkillViewHolder, position: Int) {
        holder.tv_role_name.text = suggestedList[position].name
        // Both branches set an image, so a recycled row never keeps the previous item's box.
        if (suggestedList[position].isSelected == 1)
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selected_checkbox))
        else
            holder.iv_check.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_unselected_checkbox))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestSkillViewHolder {
        return SuggestSkillViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_onboard_interested_roles, parent, false))
    }

    override fun getItemCount(): Int {
        return suggestedList.size
    }

    inner class SuggestSkillViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val itemView = itemView
        val tv_role_name = itemView.findViewById<TextView>(R.id.tv_role_name)
        val iv_check = itemView.findViewById<ImageView>(R.id.iv_check)

        init {
            // The listener is attached once for each holder, so the position is read when the
            // click happens rather than captured at bind time.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // absoluteAdapterPosition can be RecyclerView.NO_POSITION when the holder is no longer
            // bound to an item.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }
}
