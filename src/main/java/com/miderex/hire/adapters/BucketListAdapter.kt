/*
 * Shows each bucket's stamp name and icon, and chooses which action area is visible from its
 * status flags. If isTestClear is SUCCESS, only the completed area shows. If it is ERROR, the
 * completed area is hidden and isLesson picks either learn-now or take-test. isNew turns the new
 * badge on or off. A tap on the take-test card is handled by a BucketClickListener built from this
 * adapter and the row position.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.BucketModal
import com.miderex.hire.utility.Constants
import unnamed.BucketClickListener

class BucketListAdapter(val items: ArrayList<BucketModal.Bucket>, val context: Context) : RecyclerView.Adapter<BucketRecommendViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketRecommendViewHolder {
        return BucketRecommendViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_bucket_matching, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BucketRecommendViewHolder, position: Int) {
        holder.tvStampName.text = items[position].stampName
        Glide.with(context).load(items[position].stampIcon).into(holder.ivStampImage)
        // Holders are reused, so visibility is set in each branch. A flag that is neither SUCCESS
        // nor ERROR leaves the views as the previous bound row left them.
        if (items[position].isTestClear == Constants.RESPONSE.SUCCESS) {
            holder.llCompletedBucket.visibility = View.VISIBLE
            holder.tvStampLessons.visibility = View.GONE
            holder.llLearnNow.visibility = View.GONE
            holder.llTakeTest.visibility = View.GONE
        } else if (items[position].isTestClear == Constants.RESPONSE.ERROR) {
            holder.tvStampLessons.visibility = View.GONE
            holder.llCompletedBucket.visibility = View.GONE
            // Example: isTestClear ERROR and isLesson SUCCESS give learn-now visible and take-test
            // gone; with isLesson ERROR the two are swapped.
            if (items[position].isLesson == Constants.RESPONSE.SUCCESS) {
                holder.llLearnNow.visibility = View.VISIBLE
                holder.llTakeTest.visibility = View.GONE
            } else if (items[position].isLesson == Constants.RESPONSE.ERROR) {
                holder.llLearnNow.visibility = View.GONE
                holder.llTakeTest.visibility = View.VISIBLE
            }
        }

        if (items[position].isNew == Constants.RESPONSE.SUCCESS) {
            holder.tvNewStamp.visibility = View.VISIBLE
        } else if (items[position].isNew == Constants.RESPONSE.ERROR) {
            holder.tvNewStamp.visibility = View.GONE
        }

        // A new listener is set on each bind and keeps that bind's position.
        holder.cardTakeTest.setOnClickListener(BucketClickListener(this, position))

    }

    override fun getItemCount(): Int {
        return items.size
    }

}
