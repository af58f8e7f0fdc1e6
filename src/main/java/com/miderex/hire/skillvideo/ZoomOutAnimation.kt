/*
 * ViewPager2 page transformer that shrinks and fades pages as they move away from the centre, and
 * shifts them sideways so a shrunken page stays close to its neighbour.
 */
package com.miderex.hire.skillvideo

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class ZoomOutAnimation : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        // Pages more than one page width away are fully hidden.
        if (position < -1) {
            view.alpha = 0f
        } else if (position <= 1) {
            // The scale drops from 1 at the centre but never below 0.85. At position 0.1 it is
            // 0.9, and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horizMargin = pageWidth * (1 - scaleFactor) / 2
            if (position < 0) {
                view.translationX = horizMargin - vertMargin / 2
            } else {
                view.translationX = -horizMargin + vertMargin / 2
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            view.alpha = (MIN_ALPHA + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        } else { // (1,+Infinity]
            view.alpha = 0f
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
