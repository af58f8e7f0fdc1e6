/*
 * Adapts recommended jobs into rows from row_joblist_new, in list or grid form chosen by isGrid.
 * On bind, each item takes one of three shapes: a placeholder image when dummyFlag is 1, a
 * view-all link when viewAllType is "VIEWALL", or a full job card. The job card shows tags,
 * experience, salary and an action button. Taps are handed back through onItemClickListerner along
 * with the item's adapter position. Because rows are recycled, each branch sets the visibility of
 * the parts it relies on instead of trusting the inflated defaults.
 */
package com.miderex.hire.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse
import com.miderex.hire.views.ArcProgress
import com.miderex.hire.views.RoundRectCornerImageView

import java.util.ArrayList
import java.util.Locale

/**
 * items is read by position on every bind and tap, and its size drives getItemCount. isGrid is
 * fixed for the adapter's life and picks both the layout params and the highlight adapter's mode.
 */
class NewJobListAdapter (
    var activity: Activity, val items: ArrayList<JobResponse.RecommendedJob>,
    private val isGrid: Boolean, val callbacks: onItemClickListerner
) :
    RecyclerView.Adapter<NewJobListAdapter.NewJobListViewHolder>() {

    /**
     * Callbacks for the row's touch targets: the action button, the card itself, and either
     * view-all control. The first two receive the same job fields and the row position.
     */
    interface onItemClickListerner {
        fun onCallHrClick(
            jobId: String,
            distance: String,
            jobTitle: String,
            btnType: String,
            jobPosition: Int
        )

        fun onClick(
            jobId: String,
            distance: String,
            jobTitle: String,
            btnType: String,
            jobPosition: Int
        )
        fun viewAllClick()
    }

    override fun onBindViewHolder(holder: NewJobListViewHolder, position: Int) {
            // Placeholder rows hide the card and both view-all controls, showing only iv_dummy
            // across the full width at its natural height.
            if (items.get(position).dummyFlag == 1) {
                holder.cv_content.visibility = View.GONE
                holder.iv_dummy.visibility = View.VISIBLE
                holder.tv_view_more.visibility = View.GONE
                holder.iv_view_all.visibility = View.GONE
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder.ll_job_row.layoutParams = params
            } else {
                holder.cv_content.visibility = View.VISIBLE
                holder.iv_dummy.visibility = View.GONE
                // A view-all row hides the card and shows one control. In grid mode that is the
                // image, sized to its content width and the row's full height; in list mode it is
                // the text across the full width. Both controls call viewAllClick.
                if (items.get(position).viewAllType == "VIEWALL") {
                    var params: ViewGroup.LayoutParams? = null
                    if (isGrid) {
                        params = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        holder.tv_view_more.visibility = View.GONE
                        holder.iv_view_all.visibility = View.VISIBLE
                    } else {
                        // RelativeLayout.LayoutParams is a subclass of ViewGroup.LayoutParams, so
                        // it fits the nullable variable declared above.
                        params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        holder.tv_view_more.visibility = View.VISIBLE
                        holder.iv_view_all.visibility = View.GONE
                    }
                    holder.ll_job_row.layoutParams = params
                    holder.cv_content.visibility = View.GONE
                    holder.iv_view_all.setOnClickListener {
                        callbacks.viewAllClick()
                    }
                    holder.tv_view_more.setOnClickListener {
                        callbacks.viewAllClick()
                    }

                } else {
                    // Job rows fill the width in both modes; only grid mode also gives the card
                    // its own margins.
                    if (!isGrid) {
                        holder.ll_job_row.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        holder.ll_job_row.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val density = activity.resources
                        // The margin is 6 passed through ArcProgress.dp2px with the activity's
                        // resources, truncated to Int. The left side gets twice that, e.g. a
                        // result of 18 gives margins of 36, 18, 18 and 18 (left, top, right,
                        // bottom).
                        val common_margin = ArcProgress.dp2px(density, 6f).toInt()

                        params.setMargins(
                            common_margin * 2,
                            common_margin,
                            common_margin,
                            common_margin
                        )
                        holder.cv_content.layoutParams = params
                    }
                    holder.tv_view_more.visibility = View.GONE
                    holder.iv_view_all.visibility = View.GONE
                    holder.cv_content.visibility = View.VISIBLE
                    holder.tv_job_name.text = items.get(position).jobName
                    holder.tv_company_name.text = items.get(position).client
                    holder.tv_location.text = items.get(position).jobLocation
                    // Salary shows only the upper bound, prefixed by the R.string.Rs text and a
                    // space.
                    holder.tv_salary.text = activity.getString(R.string.Rs) + " " + items[position].salaryTo
                    // Zero for both bounds shows the fresher text. Otherwise the range reads as
                    // from, a dash, to, a space and the years string, e.g. 1 and 3 give "1-3 "
                    // followed by it.
                    if (items.get(position).experienceFrom == 0 && items.get(position).experienceTo == 0) {
                        holder.tv_experience?.setText(activity.getString(R.string.fresher))
                    } else {
                        holder.tv_experience?.setText(
                            NativeUtils.checkNullData(items.get(position).experienceFrom.toString())
                                    + "-" + NativeUtils.checkNullData(items.get(position).experienceTo.toString()) + " " + activity.getString(
                                R.string.years
                            )
                        )
                    }

                    // The category image fills iv_company_logo, rounded with a corner radius of 22
                    // pixels and cached by Glide's automatic disk strategy.
                    Glide.with(activity).load(items.get(position).categoryImage)
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(
                                    22
                                )
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_company_logo)


                    // Tags show only when there is a tagType or at least one job type. The list
                    // puts tagType first, then jobTypes in order, e.g. tag "x" with types
                    // ["a","b"] gives ["x","a","b"]. A new layout manager and
                    // JobListHighlightAdapter are built on every bind.
                    if (items.get(position).tagType.isNotEmpty() || items.get(position).jobTypes.size > 0) {
                        holder.rv_highlights.layoutManager =
                            LinearLayoutManager(
                                activity,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        val labels = ArrayList<String>()
                        if (items.get(position).tagType.isNotEmpty()) {
                            labels.add(items.get(position).tagType)
                        }
                        labels.addAll(items.get(position).jobTypes)
                        val adapter = JobListHighlightAdapter(activity, labels, isGrid)
                        holder.rv_highlights.adapter = adapter
                        holder.rv_highlights.visibility = View.VISIBLE
                    } else {
                        holder.rv_highlights.visibility = View.GONE
                    }
                    // An enableApply of 1 shows the action button and any other value hides it;
                    // the click handler below checks the same flag again before calling back.
                    if (items.get(position).enableApply == 1) {
                        holder.ll_call_hr.visibility = View.VISIBLE
                    } else {
                        holder.ll_call_hr.visibility = View.GONE
                    }
                    // The label starts as jobStatusText, which is then lowered in case under the
                    // default locale and matched. "apply" shows "Apply Now" with no icon, and "get
                    // offer" shows a white flash icon on the applied background. Any other status
                    // shows a white phone icon on the green background.
                    holder.tv_action_text.setText(items.get(position).jobStatusText)
                    if (items.get(position).jobStatusText.toLowerCase(Locale.getDefault()).equals("apply")) {
                        holder.iv_call_icon.visibility = View.GONE
                        holder.tv_action_text.setText("Apply Now")
                    } else if (items.get(position).jobStatusText.toLowerCase(Locale.getDefault()).equals("get offer")) {
                        holder.iv_call_icon.visibility = View.VISIBLE
                        holder.tv_action_text.setText(items.get(position).jobStatusText)
                        holder.ll_call_hr.setBackground(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.applied_backgroun
                            )
                        )
                        holder.iv_call_icon.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_icon_flash_fill
                            )
                        )
                        holder.iv_call_icon.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                    } else {
                        holder.iv_call_icon.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        holder.iv_call_icon.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_icon_phone
                            )
                        )
                        holder.ll_call_hr.setBackground(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.rect_green_call_feedback
                            )
                        )
                        holder.iv_call_icon.visibility = View.VISIBLE
                        holder.tv_action_text.setText(items.get(position).jobStatusText)
                    }
                    // The listener reads items at the position captured when the row was bound and
                    // passes each field through toString, along with that position.
                    holder.ll_call_hr.setOnClickListener {
                        if (items.get(position).enableApply == 1) {
                            callbacks.onCallHrClick(
                                items.get(position).jobId.toString(),
                                items.get(position).distance.toString(),
                                items.get(position).jobName.toString(),
                                items.get(position).btnScheduleType.toString(),
                                position
                            )
                        }
                    }
                    // Tapping the card sends the same five values to onClick whatever enableApply
                    // holds.
                    holder.cv_content.setOnClickListener {
                        callbacks.onClick(
                            items.get(position).jobId.toString(),
                            items.get(position).distance.toString(),
                            items.get(position).jobName.toString(),
                            items.get(position).btnScheduleType.toString(),
                            position
                        )
                    }
                }
            }
    }

    /**
     * Every row uses the same layout; the item's shape is decided in onBindViewHolder, not by view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewJobListViewHolder {
        return NewJobListViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_joblist_new,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    /**
     * Looks up each view of row_joblist_new once per inflated row so binding can reuse the
     * references.
     */
    class NewJobListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cv_content = itemView.findViewById<CardView>(R.id.cv_content)
        var iv_company_logo = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_company_logo)
        var tv_job_name = itemView.findViewById<TextView>(R.id.tv_job_name)
        var tv_company_name = itemView.findViewById<TextView>(R.id.tv_company_name)
        var tv_salary = itemView.findViewById<TextView>(R.id.tv_salary)
        var tv_location = itemView.findViewById<TextView>(R.id.tv_location)
        var tv_experience = itemView.findViewById<TextView>(R.id.tv_experience)
        var rv_highlights = itemView.findViewById<RecyclerView>(R.id.rv_highlights)
        var iv_dummy = itemView.findViewById<ImageView>(R.id.iv_dummy)
        var iv_view_all = itemView.findViewById<ImageView>(R.id.iv_view_all)
        var ll_job_row = itemView.findViewById<LinearLayout>(R.id.ll_job_row)
        var ll_call_hr = itemView.findViewById<LinearLayout>(R.id.ll_call_hr)
        var tv_view_more = itemView.findViewById<TextView>(R.id.tv_view_more)
        var tv_action_text = itemView.findViewById<TextView>(R.id.tv_action_text)
        var iv_call_icon = itemView.findViewById<ImageView>(R.id.iv_call_icon)
    }

}
