/*
 * Turns a list of highlight keys into small badge chips in a RecyclerView, with each row's key
 * picking its look in onBindViewHolder. Three fixed keys get a white pill with a coloured border,
 * icon and bold title. Keys starting with "COUNT" show only an overflow counter. Any other key
 * gets a grey pill whose icon URL is read from DataStore. Rows are recycled, so every branch sets
 * the visibility of both the pill and the counter itself.
 */
package com.miderex.hire.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.DataStore
import com.miderex.hire.views.CircleImageView

import java.util.ArrayList
import java.util.Locale

/**
 * The activity serves as inflater context, resource source and Glide owner; isGrid only affects
 * the title of generic keys.
 */
class JobListHighlightAdapter(private var activity: Activity, private var items: ArrayList<String>, private var isGrid: Boolean) : RecyclerView.Adapter<JobListHighlightAdapter.JobListHighlightViewHolder>() {

    /**
     * Only the generic branch reads from it, to look up a stored icon source per key.
     */
    var dataStore = DataStore(activity)

    /**
     * Caches the four row views once per inflated row so binding does not search the hierarchy
     * again.
     */
    class JobListHighlightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_content = view.findViewById<LinearLayout>(R.id.ll_content)
        var iv_icon = view.findViewById<CircleImageView>(R.id.iv_icon)
        var tv_title = view.findViewById<TextView>(R.id.tv_title)
        var tv_count = view.findViewById<TextView>(R.id.tv_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobListHighlightViewHolder {
        return JobListHighlightViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.row_jobcard_highlights, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: JobListHighlightViewHolder, position: Int) {
        // Matching is exact and case-sensitive on the raw key; anything not listed falls to the
        // else branch.
        when(items[position]){
            "hot_job" -> {
                // Both visibilities are reset here because a recycled holder may last have shown a
                // COUNT entry, which hides the pill.
                holder.ll_content.visibility = View.VISIBLE
                holder.tv_count.visibility = View.GONE
                // mutate() gives this row its own drawable state, so the colour, stroke and radius
                // below do not leak into other views built from the same resource.
                var orangDrawable = activity.resources.getDrawable(R.drawable.dynamic_rect_highlight_jobs, null).mutate() as GradientDrawable
                orangDrawable.color = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                orangDrawable.setStroke(2, Color.parseColor("#ff6c40"))
                orangDrawable.cornerRadius = 60f
                holder.ll_content.background = orangDrawable
                holder.tv_title.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                holder.tv_title.setTextColor(Color.parseColor("#ff6c40"))
                holder.tv_title.typeface = CommonActivity.getBoldFont(activity)
                // The title comes from the key: "hot_job" becomes "hot job", then "Hot job" after
                // the first letter is title-cased.
                holder.tv_title.text = items[position].replace("_", " ").lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() }
                holder.iv_icon.setImageResource(R.drawable.ic_icon_fire_fill)
                holder.iv_icon.setColorFilter(Color.parseColor("#ff6c40"))
            }
            "premium_job" -> {
                holder.ll_content.visibility = View.VISIBLE
                holder.tv_count.visibility = View.GONE
                var orangDrawable = activity.resources.getDrawable(R.drawable.dynamic_rect_highlight_jobs, null).mutate() as GradientDrawable
                orangDrawable.color = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                orangDrawable.setStroke(2, Color.parseColor("#F5891F"))
                orangDrawable.cornerRadius = 60f
                holder.ll_content.background = orangDrawable
                holder.tv_title.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                holder.tv_title.setTextColor(Color.parseColor("#F5891F"))
                holder.tv_title.typeface = CommonActivity.getBoldFont(activity)
                // Unlike the other fixed keys, this title is a literal and not derived from the
                // key.
                holder.tv_title.text = "Urgent hiring"
                holder.iv_icon.setImageResource(R.drawable.ic_timer_flash_line)
                holder.iv_icon.setColorFilter(Color.parseColor("#F5891F"))
            }
            "fresh_job" -> {
                holder.ll_content.visibility = View.VISIBLE
                holder.tv_count.visibility = View.GONE
                var orangDrawable = activity.resources.getDrawable(R.drawable.dynamic_rect_highlight_jobs, null).mutate() as GradientDrawable
                orangDrawable.color = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                orangDrawable.setStroke(2, Color.parseColor("#02C598"))
                orangDrawable.cornerRadius = 60f
                holder.ll_content.background = orangDrawable
                holder.tv_title.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                holder.tv_title.setTextColor(Color.parseColor("#02C598"))
                holder.tv_title.typeface = CommonActivity.getBoldFont(activity)
                holder.tv_title.text = items[position].replace("_", " ").lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() }
                holder.iv_icon.setImageResource(R.drawable.ic_icon_fresh_job)
                holder.iv_icon.setColorFilter(Color.parseColor("#02C598"))
            }
            else -> {
                // "COUNT_<n>" entries show only a "+<n>" counter
                if(items[position].startsWith("COUNT")){
                    holder.ll_content.visibility = View.GONE
                    holder.tv_count.visibility = View.VISIBLE
                    // Only the "COUNT_" prefix is replaced, so "COUNT_3" is shown as "+3".
                    holder.tv_count.text = items[position].replace("COUNT_", "+")
                } else {
                    // Generic keys use the same shape resource with a light grey fill and no
                    // coloured border.
                    var orangDrawable = activity.resources.getDrawable(R.drawable.dynamic_rect_highlight_jobs, null).mutate() as GradientDrawable
                    orangDrawable.color = ColorStateList.valueOf(Color.parseColor("#F5F7FC"))
                    orangDrawable.cornerRadius = 60f
                    holder.ll_content.background = orangDrawable
                    // The stroke is set after the drawable is attached; since it is the same
                    // object, a width of 0 still removes the border on screen.
                    orangDrawable.setStroke(0, Color.parseColor("#8F9BB2"))
                    holder.tv_title.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    holder.tv_title.typeface = CommonActivity.getRegularFont(activity)
                    // Same title derivation as above, so "remote_work" would be shown as "Remote
                    // work".
                    holder.tv_title.text = items[position].replace("_", " ").lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() }
                    // The icon source is the value DataStore holds under "ADDITIONAL_FILTERS_"
                    // plus the raw key, e.g. "ADDITIONAL_FILTERS_remote_work", and Glide loads it
                    // asynchronously into the recycled view.
                    Glide.with(activity).load(dataStore.getData("ADDITIONAL_FILTERS_" + items[position])).into(holder.iv_icon)
                    // The grey filter tints whatever image Glide loads, so remote icons match the
                    // muted style.
                    holder.iv_icon.setColorFilter(Color.parseColor("#8F9BB2"))
                    holder.ll_content.visibility = View.VISIBLE
                    holder.tv_count.visibility = View.GONE
                    // In grid mode a generic chip shows only its icon; in list mode the title is
                    // shown as well.
                    holder.tv_title.visibility = if(isGrid) View.GONE else View.VISIBLE
                }
            }
        }
    }

}
