/*
 * Loads each banner's image from its URL with Glide and turns taps into two abstract hooks that a
 * subclass supplies. Every tap calls onBannerClick. Banners that redirect inside the app with the
 * rating type also call onRatingBannerClick, and binding one of them stores its position in a
 * static field on CallHrPreScreenResultActivity.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.R
import com.miderex.hire.models.BannerModal
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

/**
 * @param items - Based on fetched items adapter load banner data
 * @param context - Adapter context
 * */

abstract class BannerAdapter(val items: ArrayList<BannerModal.Banners>, val context: Context, val dataStore: DataStore) : RecyclerView.Adapter<BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.row_banner_dynamic, parent, false))
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {

        Glide.with(context).load(items[position].bannerUrl).into(holder.ivBanner)

        if(items[position].redirectionType == Constants.REDIRECT_TYPE.APP && items[position].bannerType == Constants.BannerRedirection.redirect_rating){
            // The stored position is written on bind, so the last rating banner bound wins, and
            // the value can change as rows are bound again.
            CallHrPreScreenResultActivity.ratingBannerPosition = position
        }

        // The listener keeps the position from bind time. onBannerClick always runs before the
        // rating check.
        holder.ivBanner.setOnClickListener {
            onBannerClick()
            if(items[position].redirectionType == Constants.REDIRECT_TYPE.APP){
               if(items[position].bannerType == Constants.BannerRedirection.redirect_rating){
                   // Callback method
                   onRatingBannerClick()
               }
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun onBannerClick()
    abstract fun onRatingBannerClick()
}
