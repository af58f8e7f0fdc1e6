/*
 * Binds upcoming referral campaign cards. Each row gets a header, an amount prefixed by the Rs
 * string resource, and a hover text that is set but kept hidden. The card image is loaded with
 * Glide into a custom target, so it becomes the background of the FrameLayout rather than the
 * content of an ImageView.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.DataStore

class UpcomingCardAdater(
    val items: ArrayList<ReferralCampaignResponse.UpcomingCardList>,
    val context: Context,
    val dataStore: DataStore
) :
    RecyclerView.Adapter<UpcomingViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingViewHolder {
        return UpcomingViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_upcoming_cards,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: UpcomingViewHolder, position: Int) {

        holder.tvWinHeader.text = NativeUtils.checkNullData(items[position].cardDisplayText)
        holder.tvCardHover.visibility = View.GONE
        holder.tvCardHover?.text = NativeUtils.checkNullData(items[position].cardHoverText)

        // The amount is plain string concatenation with no number formatting: if the Rs string is
        // "₹" and cardAmount is "500", the text reads "₹500".
        holder.tvWinAmount.text =  context.getString(R.string.Rs)+ NativeUtils.checkNullData(items[position].cardAmount)


        Glide.with(context)
            .load(items[position].cardImage)
            .into(object : CustomViewTarget<View, Drawable>(holder.flUpcoming) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    holder.flUpcoming.background = resource
                }

                // A failed load leaves whatever background the frame already had.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                // When Glide clears the request, for example on recycling, the placeholder
                // replaces the loaded drawable so the view stops holding the released resource.
                // The placeholder is null here because none is set.
                override fun onResourceCleared(placeholder: Drawable?) {
                    holder.flUpcoming.background = placeholder
                }
            })

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
