/*
 * Shows a list of named items as rows styled as picked or unpicked from each item's isSelected
 * flag. onCreateViewHolder inflates a row whose holder looks up the title, icon and container
 * views once and gives the whole row a click listener. onBindViewHolder then restyles those views
 * from itemList at the bound position. The row count follows itemList, so list changes show only
 * after the adapter is notified.
 */
package com.miderex.hire.profile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import unnamed.ActionClickListener

class ProfileGridSelectAdapter(val activity: Activity, val itemList: ArrayList<ListResponse>,val callback:AdapterClickCallback) :
    RecyclerView.Adapter<ProfileGridSelectAdapter.ProfileGridSelectViewHolder>(){

    override fun onBindViewHolder(holder: ProfileGridSelectViewHolder, position: Int) {
        holder.tv_title.text = itemList[position].name
        // Only the value 1 counts as selected; 0 or any other value gets the grey style. Both
        // branches set text color, background and icon, because holders are reused and a row last
        // bound as selected would otherwise keep its white text and close icon.
        if (itemList[position].isSelected == 1){
            holder.tv_title.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.white, null))
            holder.rl_content.background = ContextCompat.getDrawable(activity, R.drawable.rectangle_stroke_blue_main)
            holder.iv_close.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_close_circle_fill))
        }else{
            holder.tv_title.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.col_1e253a, null))
            holder.rl_content.background = ContextCompat.getDrawable(activity, R.drawable.rectangle_solid_grey_radious8)
            holder.iv_close.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_plus_circle_fill))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileGridSelectViewHolder {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        val v = LayoutInflater.from(activity).inflate(R.layout.row_profile_language, parent , false)
        return ProfileGridSelectViewHolder(v)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ProfileGridSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val iv_close = itemView.findViewById<ImageView>(R.id.iv_close)
        val rl_content = itemView.findViewById<RelativeLayout>(R.id.rl_content)

        init {
            // Set once per holder rather than on every bind, so no position is passed here; the
            // listener gets the constant 0, this adapter and the holder.
            itemView.setOnClickListener(ActionClickListener(0, this@ProfileGridSelectAdapter, this))
        }
    }

    interface AdapterClickCallback{
        fun onClick()
    }
}
