/*
 * Binds recommended jobs into row_skill_similarjobs rows and leaves click handling to a subclass
 * through onSimilarJobClick. onCreateViewHolder inflates each row, and onBindViewHolder fills it
 * from items[position], so getItemCount and every bind read the same list directly.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.JobResponse

abstract class SkillMatchingJobsAdapter(val items: ArrayList<JobResponse.RecommendedJob>, val context: Context) : RecyclerView.Adapter<SimilarSkllJobViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarSkllJobViewHolder {
        return SimilarSkllJobViewHolder(LayoutInflater.from(context).inflate(R.layout.row_skill_similarjobs, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SimilarSkllJobViewHolder, position: Int) {
        // The listener captures this bind's position, so a tap reports the item the row was last
        // bound with.
        holder.llJobsLayout?.setOnClickListener { onSimilarJobClick(items[position]) }
        // Recycled rows keep their last visibility, so every row other than the first must hide
        // the margin view explicitly.
        if (position == 0) {
            holder.ivVMarginView?.visibility = View.VISIBLE
        } else {
            holder.ivVMarginView?.visibility = View.GONE
        }
        with(holder) {
            // A client that is blank after trimming clears the text as well as hiding it, so a
            // recycled row never shows another job's company.
            if (NativeUtils.checkNullData(items[position].client).trim().isNotEmpty()) {
                tvCompName?.visibility = View.VISIBLE
                tvCompName?.text = NativeUtils.checkNullData(items[position].client)
            } else {
                tvCompName?.text = ""
                tvCompName?.visibility = View.GONE
            }
            tvYear?.text = NativeUtils.checkNullData(items[position].salaryType)

            // verifiedJob is compared as a string to "1"; any other value hides the badge.
            if (NativeUtils.checkNullData(items[position].verifiedJob.toString()).equals("1")) {
                ivVerifyEmp?.visibility = View.VISIBLE
            } else {
                ivVerifyEmp?.visibility = View.GONE
            }
            tvTitle?.text = NativeUtils.checkNullData(items[position].jobName)
            // Any "/PM" is cut from salaryTo before the Rs prefix is joined, so "15000/PM" becomes
            // the prefix followed by "15000".
            tvSalary?.text = NativeUtils.checkNullData(context.getString(R.string.Rs) + items[position].salaryTo?.replace("/PM", ""))
            tvLocation?.text = NativeUtils.checkNullData(items[position].jobLocation)
            // Glide rounds the image corners with a 22 pixel radius, and the !! throws if the
            // holder has no ivCat.
            Glide.with(context).load(items[position].categoryImage)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
                .into(ivCat!!)
        }

    }

    /**
     * Subclasses decide what a row tap does and receive the job that was bound to that row.
     */
    abstract fun onSimilarJobClick(job: JobResponse.RecommendedJob)
}
