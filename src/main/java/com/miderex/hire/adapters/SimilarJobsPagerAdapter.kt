/*
 * Builds ViewPager pages that each show one similar-job card for an entry in items. The pager
 * calls instantiateItem to inflate and fill a card. That view is added to the container and also
 * returned as the page key, so isViewFromObject only needs an equality test and destroyItem can
 * cast the key back to a View to remove it. Every card field is filled again from the item each
 * time a page is built.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils.Companion.checkNullData
import com.miderex.hire.R
import com.miderex.hire.models.SimilarJobs

class SimilarJobsPagerAdapter(
    context: Context,
    items: ArrayList<SimilarJobs.Jobs>
) : PagerAdapter() {
    var items = items
    var context = context


    /**
     * Inflating without attaching lets the trailing also block add the filled view to container
     * exactly once before it is returned.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = (LayoutInflater.from(context).inflate(R.layout.row_similarjobs, container, false) as ViewGroup).apply {

        val tvClient = findViewById<TextView>(R.id.tvClient)
        val ivCv_tick = findViewById<ImageView>(R.id.ivCv_tick)
        val ivLocation = findViewById<ImageView>(R.id.ivLocation)
        val tvExperience = findViewById<TextView>(R.id.tvExperience)
        val tvJobName = findViewById<TextView>(R.id.tvJobName)
        val ivSalary = findViewById<TextView>(R.id.ivSalary)
        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        val llJobsLayout = findViewById<LinearLayout>(R.id.llJobsLayout)
        val tvQualification = findViewById<TextView>(R.id.tvQualification)
        val tvDistance = findViewById<TextView>(R.id.tvDistance)
        val tvSalaryType = findViewById<TextView>(R.id.tvSalaryType)
        val ivCAt = findViewById<ImageView>(R.id.ivCAt)
        val ivVideoThumb = findViewById<ImageView>(R.id.ivVideoThumb)


        llJobsLayout.setOnClickListener {
        }

        // The video marker shows only when isVidIntAvail is "Y" in either letter case; null or any
        // other value hides it.
        if (items[position].isVidIntAvail.equals("Y", true)) {
            ivVideoThumb.visibility = View.VISIBLE
        } else {
            ivVideoThumb.visibility = View.GONE
        }
        ivVideoThumb.setImageResource(R.drawable.ic_joblist_videoicon)



        // A client name that is only whitespace counts as blank, so the row collapses with GONE
        // and takes no space.
        if (checkNullData(items[position].client).trim().length > 0) {
            tvClient?.visibility = View.VISIBLE
            tvClient?.text = checkNullData(items[position].client)
        } else {
            tvClient?.text = ""
            tvClient?.visibility = View.GONE
        }

        val status = checkNullData(items[position].verifiedJob)
        if (status == "1") {
            ivCv_tick?.visibility = View.VISIBLE
        } else {
            ivCv_tick?.visibility = View.GONE
        }
        tvJobName?.text = checkNullData(items[position].jobName)
        // The currency string is put in front and "/PM" is removed from salaryTo, so "15000/PM"
        // shows as the currency string followed by 15000.
        ivSalary?.text = checkNullData(
            this@SimilarJobsPagerAdapter.context.getString(R.string.Rs) +
                    items[position].salaryTo?.replace("/PM", "")
        )
        tvLocation?.text = checkNullData(
            items[position].jobLocation + ", " + items[position].address
        )
        tvQualification?.text = checkNullData(items[position].qualification)
        tvSalaryType?.text = checkNullData(items[position].salaryType)

        val distance = items[position].distance

        // A missing or empty distance shows "0" with the km string and the walking icon, and the
        // icon block below is then skipped.
        if (distance.isNullOrEmpty()) {
            tvDistance.text = "0 " + this@SimilarJobsPagerAdapter.context.getString(R.string.km)
            ivLocation?.setImageResource(R.drawable.ic_walking_icon)

        } else {
            // Distances up to 0.9 show as within 1 km, and larger ones show the parsed Double. So
            // "0.5" gives "Within 1" and "12" gives "Within 12.0", each followed by the km string.
            if (distance.toDouble() >= 0) {
                if (distance.toDouble() <= 0.9) {
                    tvDistance.text = "Within 1 " + this@SimilarJobsPagerAdapter.context.getString(R.string.km)
                } else {
                    tvDistance.text = "Within " + distance.toDouble() + ' ' +
                            this@SimilarJobsPagerAdapter.context.getString(R.string.km)
                }
            } else {
                tvDistance.text = "Within " + distance.toDouble() + ' ' +
                        this@SimilarJobsPagerAdapter.context.getString(R.string.km)
            }
        }


        // The icon comes from the first band the distance falls in: up to 5 walking, up to 20
        // cycle, up to 50 scooter, up to 200 bus, else train. For example, 12 gives the cycle icon
        // and 350 the train icon.
        if (!distance.isNullOrEmpty()) {
            when {
                distance.toDouble() <= 5 -> ivLocation?.setImageResource(R.drawable.ic_walking_icon)
                distance.toDouble() <= 20 -> ivLocation?.setImageResource(R.drawable.ic_cycle_icon)
                distance.toDouble() <= 50 -> ivLocation?.setImageResource(R.drawable.ic_scooter_icon)
                distance.toDouble() <= 200 -> ivLocation?.setImageResource(R.drawable.ic_bus_icon)
                else -> {
                    ivLocation?.setImageResource(R.drawable.ic_train_icon)
                }
            }
        }
        // Both bounds must be exactly "0" for the fresher label. Otherwise the text reads from-to,
        // such as "1-3", then the years string and " Experience".
        if (items[position].experienceFrom == "0" && items[position].experienceTo == "0") {
            tvExperience?.text = this@SimilarJobsPagerAdapter.context.getString(R.string.fresher)
        } else {
            tvExperience?.text =
                checkNullData(items[position].experienceFrom) + "-" + checkNullData(items[position].experienceTo) + " " + this@SimilarJobsPagerAdapter.context.getString(R.string.years) + " Experience"
        }

        // The category image is loaded with its corners rounded to a radius of 22 pixels.
        Glide.with(this@SimilarJobsPagerAdapter.context)
            .load(items[position].categoryImage)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
            .into(ivCAt)
        ivVideoThumb.setOnClickListener {
        }
    }.also { container.addView(it) }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
        container.removeView(`object` as View)


}
