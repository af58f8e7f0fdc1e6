/*
 * Renders one header chip per filter type, styled by the type and by how many of its items are
 * selected. Types equal to "OTHERS" act as toggles with an optional icon and take their style from
 * the type's own isSelected flag. Other types show a count badge or an arrow. Title taps go to
 * onItemClick and close-icon taps go to onClear; the adapter changes no model state itself.
 */
package com.miderex.hire.dashboard.filters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.miderex.hire.R

class FilterHeaderAdapter(val activity: Activity, val filterModel: ArrayList<FilterModel>, var callback: FilterCallback): RecyclerView.Adapter<FilterHeaderAdapter.FilterHeaderViewHolder>() {

    interface FilterCallback{
        fun onClear(position: Int)
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: FilterHeaderViewHolder, position: Int) {
        // Counted on every bind, so the badge reflects the model only after the owner notifies the
        // adapter of changes.
        var selectedCount = 0
        for(item in filterModel[position].filterItems){
            if(item.isSelected){
                selectedCount++
            }
        }
        holder.tv_title.text = filterModel[position].title

        if(filterModel[position].type == "OTHERS"){
            holder.tv_filter_count.visibility = View.GONE
            holder.iv_filter_arrow.visibility = View.GONE
            // Glide loads the icon from whatever the icon field holds and caches it on disk in
            // both source and transformed forms. An empty icon hides the background circle.
            if(filterModel[position].icon != ""){
                holder.ll_icon_background.visibility = View.VISIBLE
                Glide.with(activity).load(filterModel[position].icon).diskCacheStrategy(
                    DiskCacheStrategy.ALL).into(holder.iv_icon)
            } else {
                holder.ll_icon_background.visibility = View.GONE
            }

            // Selected toggles get blue text, a blue circle, a blue border and the close icon.
            // Each branch sets every styled view because holders are recycled.
            if(filterModel[position].isSelected){
                holder.iv_filter_close.visibility = View.VISIBLE
                holder.tv_title.setTextColor(activity.resources.getColor(R.color.new_main_blue))
                holder.ll_icon_background.background = activity.resources.getDrawable(R.drawable.circle_new_blue, null)
                holder.ll_filters.background = activity.resources.getDrawable(R.drawable.rect_bg_blue_stroke_big, null)
            } else{
                holder.iv_filter_close.visibility = View.GONE
                holder.tv_title.setTextColor(activity.resources.getColor(R.color.col_222b45))
                holder.ll_icon_background.background = activity.resources.getDrawable(R.drawable.circle_blue, null)
                holder.ll_filters.background = activity.resources.getDrawable(R.drawable.rect_bg_grey_stroke_big, null)
            }
        } else {
            // Other types always use the grey unselected style, so their selection shows only
            // through the badge.
            holder.ll_icon_background.visibility = View.GONE
            holder.tv_title.setTextColor(activity.resources.getColor(R.color.col_222b45))
            holder.ll_filters.background = activity.resources.getDrawable(R.drawable.rect_bg_grey_stroke_big, null)
            // Sorting types never show a count. For example, 3 of 5 items selected shows badge "3"
            // and the close icon instead of the arrow, but a sorting type with a selection still
            // shows the arrow.
            if (selectedCount > 0  && filterModel[position].type != "sorting") {
                holder.tv_filter_count.visibility = View.VISIBLE
                holder.iv_filter_close.visibility = View.VISIBLE
                holder.iv_filter_arrow.visibility = View.GONE
                holder.tv_filter_count.text = selectedCount.toString()
            } else {
                holder.tv_filter_count.visibility = View.GONE
                holder.iv_filter_close.visibility = View.GONE
                holder.iv_filter_arrow.visibility = View.VISIBLE
            }
        }
        // Only the title and the close icon take taps, not the whole row.
        holder.tv_title.setOnClickListener { callback.onItemClick(position) }
        holder.iv_filter_close.setOnClickListener {
            callback.onClear(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHeaderViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_filter_headers, parent, false)
        return FilterHeaderViewHolder(view)
    }

    override fun getItemCount(): Int = filterModel.size

    inner class FilterHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tv_filter_count = itemView.findViewById<TextView>(R.id.tv_filter_count)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var iv_filter_close = itemView.findViewById<ImageView>(R.id.iv_filter_close)
        var iv_filter_arrow = itemView.findViewById<ImageView>(R.id.iv_filter_arrow)
        var ll_filters = itemView.findViewById<LinearLayout>(R.id.ll_filters)
        var ll_icon_background = itemView.findViewById<LinearLayout>(R.id.ll_icon_background)
        var iv_icon = itemView.findViewById<ImageView>(R.id.iv_icon)
    }

}
