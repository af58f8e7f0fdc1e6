/*
 * Holds the views of one row_active_cards row, each found once when the holder is created, so the
 * adapter can fill them on every bind without new lookups. The four FrameLayouts are alternative
 * card faces, and the adapter shows one per bind. Each `as` cast throws at creation if an ID is
 * missing from the layout or has a different view type.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

/**
 * Created only by the adapter's onCreateViewHolder and reused across many positions.
 */
class ActiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivTrIcon = view.findViewById(R.id.ivTrIcon) as ImageView
    val flEarnedCard = view.findViewById(R.id.flEarnedCard) as FrameLayout
    val tvEarnMsg = view.findViewById(R.id.tvEarnMsg) as TextView
    val flClaimedCard = view.findViewById(R.id.flClaimedCard) as FrameLayout
     val tvClaimAmount = view.findViewById(R.id.tvClaimAmount) as TextView
     val ivScratchIcon = view.findViewById(R.id.ivScratchIcon) as ImageView
    /**
     * The adapter shows either this claim button or llRewardClaimed, depending on the card's
     * claimed flag.
     */
    val tvClaimBtn = view.findViewById(R.id.tvClaimBtn) as TextView
    val llRewardClaimed = view.findViewById(R.id.llRewardClaimed) as LinearLayout
     val tvRewardDate = view.findViewById(R.id.tvRewardDate) as TextView
     val tvRewardText = view.findViewById(R.id.tvRewardText) as TextView
    val flLuckScratch = view.findViewById(R.id.flLuckScratch) as FrameLayout
    /**
     * This frame is shown for locked cards, and its background is replaced by the loaded card
     * image.
     */
    val flUpcomingActive = view.findViewById(R.id.flUpcomingActive) as FrameLayout
    val tvActiveWinAmount = view.findViewById(R.id.tvActiveWinAmount) as TextView
    val tvActiveWinHeader = view.findViewById(R.id.tvActiveWinHeader) as TextView
    val tvActiveCardHover = view.findViewById(R.id.tvActiveCardHover) as TextView
}
