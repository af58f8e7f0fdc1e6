/*
 * Glide target that installs the loaded scratch-card image as the fragment's scratch drawable once
 * it arrives, then resets the scratch view.
 */
package com.miderex.hire.dashboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget

class OpenScratchCardTarget(private val referFragment: ReferFragment) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        referFragment.scratchView.setScratchDrawable(resource)
        referFragment.scratchView.resetScratch()
    }

}
