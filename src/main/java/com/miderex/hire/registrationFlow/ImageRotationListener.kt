package com.miderex.hire.registrationFlow

import android.view.animation.Animation
import android.widget.ImageView
import com.miderex.hire.R

/**
 * Restarts the same animation on the landing image whenever it ends, so the image keeps cycling;
 * this listener only reads the activity's counter, except to reset it.
 */
class ImageRotationListener(
    private val landingActivity: LandingActivity,
    private val animation: Animation
) :
    Animation.AnimationListener {
    override fun onAnimationStart(p0: Animation?) {
    }

    override fun onAnimationEnd(p0: Animation?) {
        // Show the slider image for the current position, then run the animation again
        when (landingActivity.counter) {
            // Each image is one step ahead of the counter, so counter 1 shows sliderimage2.
            1 -> {
                landingActivity.findViewById<ImageView>(R.id.iv_landing)
                    .setImageResource(R.drawable.sliderimage2)
            }
            2 -> {
                landingActivity.findViewById<ImageView>(R.id.iv_landing)
                    .setImageResource(R.drawable.sliderimage3)
            }
            3 -> {
                landingActivity.findViewById<ImageView>(R.id.iv_landing)
                    .setImageResource(R.drawable.sliderimage4)
            }
            else -> {
                // Any counter other than 1 to 3, such as 0, 4 or a negative value, resets it to 0
                // and shows the first image.
                landingActivity.counter = 0
                landingActivity.findViewById<ImageView>(R.id.iv_landing)
                    .setImageResource(R.drawable.sliderimage1)
            }
        }
        // Each end starts the animation again, so the loop keeps going on its own.
        landingActivity.findViewById<ImageView>(R.id.iv_landing).startAnimation(animation)
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }
}
