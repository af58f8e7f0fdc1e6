/*
 * Binds referral reward cards into RecyclerView rows, and subclasses supply the three abstract
 * callbacks that row taps trigger. Each bind picks one of four frames from the card fields unlock,
 * scratched and amountEarned. Card images are loaded with Glide and used as the frame's
 * background. Because holders are recycled, each branch resets the visibility of the frames and
 * the click listeners it uses.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.DataStore

/**
 * items is read by position on every bind and every click, so any change to the list must be
 * followed by an adapter notify call for the rows to match.
 */
abstract class ActiveCardAdapter(
    val items: ArrayList<ReferralCampaignResponse.UnlockCardList>,
    val context: Context,
    val dataStore: DataStore
) : RecyclerView.Adapter<ActiveViewHolder>() {

    /**
     * Called from the claim button of a scratched card with a non-zero or zero amount, with that
     * card's cardId.
     */
    abstract fun claimRewardCard(cardId: String)
    /**
     * Called when an unlocked, unscratched card is tapped, with its raw image, amountEarned,
     * referralCount and cardId.
     */
    abstract fun openScratchCard(
        image: String, amountEarn: String, referralCount: String, cardId: String
    )

    /**
     * Called when a locked card is tapped; unlockText receives the card's cardHoverText after
     * checkNullData.
     */
    abstract fun unlockedActiveCard(
        cardBackImage: String,
        cardAmount: String,
        cardDisplayText: String,
        unlockText: String
    )


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ActiveViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // provides the layout params.
        return ActiveViewHolder(LayoutInflater.from(context).inflate(R.layout.row_active_cards, parent, false))
    }

    override fun onBindViewHolder(
        holder: ActiveViewHolder, position: Int
    ) {
        // The locked check ignores case, so both "N" and "n" show the upcoming frame, while the
        // scratched checks below match case exactly.
        if (items[position].unlock.equals("N", ignoreCase = true)) {
            holder.flUpcomingActive.visibility = View.VISIBLE
            holder.flEarnedCard.visibility = View.GONE
            holder.flClaimedCard.visibility = View.GONE
            holder.flLuckScratch.visibility = View.GONE
            // The amount is shown as the Rs string resource followed by the card amount.
            holder.tvActiveWinAmount.text = (context.getString(R.string.Rs)) + NativeUtils.checkNullData(items[position].cardAmount)
            holder.tvActiveWinHeader.text = NativeUtils.checkNullData(items[position].cardDisplayText)
            holder.tvActiveCardHover.text =  NativeUtils.checkNullData(items[position].cardHoverText)
            // The drawable is delivered to a SimpleTarget and set as the frame's background, so it
            // is applied only when the load succeeds.
            Glide.with(context).load(items[position].cardImage).into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable?>?
                    ) {
                        holder.flUpcomingActive.background = resource

                    }
                })
            holder.flUpcomingActive.setOnClickListener {
                unlockedActiveCard(
                    items[position].cardImage,
                    NativeUtils.checkNullData(items[position].cardAmount),
                    NativeUtils.checkNullData(items[position].cardDisplayText),
                    NativeUtils.checkNullData(items[position].cardHoverText)
                )
            }

        } else {
            // Any unlock value other than "N" counts as unlocked.
            holder.flUpcomingActive.visibility = View.GONE

            if (items[position].scratched == "N") {
                holder.flEarnedCard.visibility = View.VISIBLE
                holder.flClaimedCard.visibility = View.GONE
                holder.flLuckScratch.visibility = View.GONE
                holder.tvEarnMsg.visibility = View.VISIBLE
                Glide.with(context).load(items[position].trophyIcon).into(holder.ivTrIcon)
                Glide.with(context).load(items[position].cardImage).into(object : SimpleTarget<Drawable?>() {
                        override fun onResourceReady(
                            resource: Drawable, transition: Transition<in Drawable?>?
                        ) {
                            holder.flEarnedCard.background = resource

                        }
                    })
                // Tapping an earned but unscratched card opens the scratch flow.
                holder.flEarnedCard.setOnClickListener {

                    openScratchCard(
                        items[position].cardImage,
                        items[position].amountEarned,
                        items[position].referralCount,
                        items[position].cardId
                    )
                }

            } else if (items[position].scratched == "Y") {
                holder.tvClaimAmount.text = context.getString(R.string.Rs) + items[position].amountEarned
                Glide.with(context).load(items[position].scratchIcon).into(holder.ivScratchIcon)
                // Clears the scratch listener that a recycled holder may still have from an
                // earlier unscratched bind.
                holder.flEarnedCard.setOnClickListener { }
                holder.tvClaimBtn.setOnClickListener {
                    claimRewardCard(items[position].cardId)
                }
                holder.tvRewardDate.text = items[position].claimedOn
                holder.tvRewardText.text = items[position].claimText
                // The comparison is on text. "0" shows the luck frame, while "50" shows the
                // claimed frame with the Rs string followed by "50".
                if (items[position].amountEarned == "0") {
                    holder.flLuckScratch.visibility = View.VISIBLE
                    holder.flEarnedCard.visibility = View.GONE
                    holder.flClaimedCard.visibility = View.GONE
                } else {
                    holder.flLuckScratch.visibility = View.GONE
                    holder.flEarnedCard.visibility = View.GONE
                    holder.flClaimedCard.visibility = View.VISIBLE
                }
                // Only "Y" hides the claim button and shows llRewardClaimed. Any other value shows
                // the button again, so a recycled row never keeps both states.
                if (items[position].claimed == "Y"){
                    holder.tvClaimBtn.visibility = View.GONE
                    holder.llRewardClaimed.visibility = View.VISIBLE
                }
                else{
                    holder.llRewardClaimed.visibility = View.GONE
                    holder.tvClaimBtn.visibility = View.VISIBLE
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
