/*
 * Holds the views of one employer row for ClientJobAdapter, which switches among them by
 * visibility. A row can show a placeholder image, a vertical header, or content with a plain or
 * shaped logo, a banner image or animation, and either a fast-track or a job-count footer. All
 * lookups happen once, at creation.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.miderex.hire.R
import com.miderex.hire.views.VerticalTextView

class ClientHolder(view: View) : RecyclerView.ViewHolder(view){
    val tv_title = view.findViewById<TextView>(R.id.tv_title)
    val tv_jobs_count = view.findViewById<TextView>(R.id.tv_jobs_count)
    val iv_logo = view.findViewById<ImageView>(R.id.iv_logo)
    val ll_content = view.findViewById<LinearLayout>(R.id.ll_content)
    val iv_dummy = view.findViewById<ImageView>(R.id.iv_dummy)
    val siv_image = view.findViewById<ShapeableImageView>(R.id.siv_image)
    val iv_banner_image = view.findViewById<ImageView>(R.id.iv_banner_image)
    val rl_content = view.findViewById<RelativeLayout>(R.id.rl_content)
    val lav_banner = view.findViewById<LottieAnimationView>(R.id.lav_banner)
    val ll_fastrack_bottom = view.findViewById<LinearLayout>(R.id.ll_fastrack_bottom)
    val ll_jobs_bottom = view.findViewById<RelativeLayout>(R.id.ll_jobs_bottom)
    val tv_header_name = view.findViewById<VerticalTextView>(R.id.tv_header_name)
    val cv_jobs = view.findViewById<CardView>(R.id.cv_jobs)
    /**
     * Rebuilds the shaped image's appearance with corner family 0 and a 55-pixel size on all four
     * corners, done once per holder rather than on every bind.
     */
    init {

        siv_image.shapeAppearanceModel = siv_image.shapeAppearanceModel
            .toBuilder().setAllCorners(0, 55.0f).build()
    }
}
