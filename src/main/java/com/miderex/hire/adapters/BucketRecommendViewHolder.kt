/*
 * Keeps the views of one recommended-bucket row, looked up by id once when the holder is built, so
 * an adapter can fill them on each bind without searching the layout again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class BucketRecommendViewHolder : RecyclerView.ViewHolder {

    val tvStampLessons: TextView
    val ivStampImage: ImageView
    val tvStampName: TextView
    val llLearnNow: LinearLayout
    val llTakeTest: LinearLayout
    val llCompletedBucket: LinearLayout
    val tvNewStamp: TextView
    val cardTakeTest: LinearLayout

    /**
     * All eight fields are non-null, so each id must resolve in the view passed in. Several field
     * names differ from their ids: tvNewStamp reads tvNewStampBucket, llLearnNow reads
     * llLearnNowBucket and llTakeTest reads llTakeTestBucket.
     */
    constructor(view: View) : super(view) {
        tvStampLessons = view.findViewById(R.id.tvStampLessons)
        ivStampImage = view.findViewById(R.id.ivStampImage)
        tvNewStamp = view.findViewById(R.id.tvNewStampBucket)
        tvStampName = view.findViewById(R.id.tvStampName)
        llLearnNow = view.findViewById(R.id.llLearnNowBucket)
        llTakeTest = view.findViewById(R.id.llTakeTestBucket)
        cardTakeTest = view.findViewById(R.id.cardTakeTest)
        llCompletedBucket = view.findViewById(R.id.llCompletedBucket)

    }
}
