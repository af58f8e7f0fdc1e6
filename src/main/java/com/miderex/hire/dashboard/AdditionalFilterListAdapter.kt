/*
 * Shows each additional filter as a chip in a RecyclerView, with an optional icon loaded by Glide
 * and a blue or grey style that depends on whether the filter is selected. Taps on the chip body
 * and on its close icon are passed to the AdditionalFilterCallback as the row position. The
 * adapter never edits the list or any selection itself, so the caller must update isSelected and
 * notify the adapter before the rows change style.
 */
package com.miderex.hire.dashboard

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
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobInfoResponse

class AdditionalFilterListAdapter(
    val activity: Activity,
    val additionalFilters: ArrayList<JobInfoResponse.AdditionalFilters>,
    val clickListener: AdditionalFilterCallback
) : RecyclerView.Adapter<AdditionalFilterListAdapter.AdditionalFilterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalFilterViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_additional_filters,
            parent, false)
        return AdditionalFilterViewHolder(view)
    }

    inner class AdditionalFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val iv_close: ImageView = itemView.findViewById(R.id.iv_close)
        val tv_text: TextView = itemView.findViewById(R.id.tv_text)
        val ll_content: LinearLayout = itemView.findViewById(R.id.ll_content)
        val ll_icon_background: LinearLayout = itemView.findViewById(R.id.ll_icon_background)
    }

    /**
     * Each styled property is set in both branches because RecyclerView reuses holders; if a
     * branch left one out, a row could keep the look of the item it showed before.
     */
    override fun onBindViewHolder(holder: AdditionalFilterViewHolder, position: Int) {
        holder.tv_text.text = additionalFilters[position].display_text


        // Only an exact empty string hides the icon area; any other value is handed to Glide as
        // the image source, and Glide caches it on disk.
        if(additionalFilters[position].icon != ""){
            holder.ll_icon_background.visibility = View.VISIBLE
            Glide.with(activity)
                .load(additionalFilters[position].icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_icon)
        } else {
            holder.ll_icon_background.visibility = View.GONE
        }


        // Only the value 1 counts as selected; 0 or any other number gets the grey, unselected
        // style.
        if(additionalFilters[position].isSelected == 1){
            // Inside JobDetailsActivity the close icon stays hidden even on selected filters, so
            // no close taps can come from rows shown there.
            holder.iv_close.visibility = if (activity is JobDetailsActivity){
                View.GONE
            }else{
                View.VISIBLE
            }
            holder.tv_text.setTextColor(activity.resources.getColor(R.color.new_main_blue))
            holder.ll_content.background = activity.resources.getDrawable(R.drawable.rect_bg_blue_stroke_big,null)
            holder.ll_icon_background.background = activity.resources.getDrawable(R.drawable.circle_new_blue,null)
        }else{
            holder.iv_close.visibility = View.GONE
            holder.tv_text.setTextColor(activity.resources.getColor(R.color.text_color_dark))
            holder.ll_content.background = activity.resources.getDrawable(R.drawable.rect_bg_grey_stroke_big,null)
            holder.ll_icon_background.background = activity.resources.getDrawable(R.drawable.circle_blue,null)
        }

        // Both listeners keep the position from bind time, so after changing the list the caller
        // must notify the adapter for the reported index to match.
        holder.ll_content.setOnClickListener {
            clickListener.onClick(position)
        }

        holder.iv_close.setOnClickListener {
            clickListener.onClickClose(position)
        }
    }

    override fun getItemCount(): Int {
        return additionalFilters.size
    }

    /**
     * Implemented by the host. onClick is for the chip body and onClickClose for the close icon,
     * and both receive an index into additionalFilters.
     */
    interface AdditionalFilterCallback{
        fun onClick(position: Int)
        fun onClickClose(position: Int)
    }

}
