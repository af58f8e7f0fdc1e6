/*
 * Glide target that sets the loaded card-back image as the background of the fragment's unlocked
 * active-card frame.
 */
package com.miderex.hire.dashboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget

class UnlockedActiveCardTarget(private val referFragment: ReferFragment) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        referFragment.flUnlockActiveCard.background = resource
    }

}
