/*
 * Renders each ListResponse as a grid cell with a name, a circular image loaded by Glide and a
 * selection look. The selection lives on the items themselves as isSelected, so the caller's list
 * reflects taps and can be read back when the callback fires. The holder's click listener flips
 * the flag and asks for that one position to be rebound. onBindViewHolder then paints the row from
 * the flag alone. A flag of 1 gives white text, a blue stroke and a close icon, and any other
 * value gives dark text, a grey fill and a plus icon.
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

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.views.CircleImageView

/**
 * Grid of selectable profile assets. A tap anywhere on a row ticks or unticks it and reports that a
 * tap happened, not which item was tapped.
 */
class ProfileAssetGridSelectAdapter(
    val activity: Activity,
    private val itemList: ArrayList<ListResponse>,
    val callback: AdapterClickCallback
) :
    RecyclerView.Adapter<ProfileAssetGridSelectAdapter.ProfileGridSelectViewHolder>() {
    inner class ProfileGridSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val iv_close: ImageView = itemView.findViewById(R.id.iv_close)
        val rl_content: RelativeLayout = itemView.findViewById(R.id.rl_content)
        val iv_icon: CircleImageView = itemView.findViewById(R.id.iv_icon)

        init {
            itemView.setOnClickListener {
                // A tap ticks or unticks its row, as on the other profile grids.
                val position = absoluteAdapterPosition
                // absoluteAdapterPosition is NO_POSITION while the holder is not bound to a
                // current adapter position. Indexing itemList with it would be out of range, so
                // such a tap is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = itemList[position]
                // Only exactly 1 counts as selected, so 1 becomes 0, and 0 or any other value
                // becomes 1.
                item.isSelected = if (item.isSelected == 1) 0 else 1
                // The flag is already changed when the callback runs, so the callback can count
                // selections straight from itemList. notifyItemChanged only schedules this row's
                // repaint.
                notifyItemChanged(position)
                callback.onClick()
            }
        }
    }


    override fun onBindViewHolder(holder: ProfileGridSelectViewHolder, position: Int) {
        holder.tv_title.text = itemList[position].name
        Glide.with(activity).load(itemList[position].imageUrl).into(holder.iv_icon)
        if (itemList[position].isSelected == 1) {
            holder.tv_title.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.white, null))
            holder.rl_content.background =
                ContextCompat.getDrawable(activity, R.drawable.rectangle_stroke_blue_main)
            holder.iv_close.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_icon_close_circle_fill
                )
            )
        } else {
            holder.tv_title.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.col_1e253a,
                    null
                )
            )
            holder.rl_content.background = ContextCompat.getDrawable(
                activity,R.drawable.rectangle_solid_grey_radious8)
  holder.iv_close.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_icon_plus_circle_fill
                )
            )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileGridSelectViewHolder {
        return ProfileGridSelectViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_profile_asset_adapters,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface AdapterClickCallback {
        fun onClick()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
