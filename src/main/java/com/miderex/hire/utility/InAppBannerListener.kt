/*
 * Glide listener that swaps a loading animation for the banner image once Glide delivers it.
 */
package com.miderex.hire.utility

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class InAppBannerListener(
    private val animationView: LottieAnimationView,
    private val imageView: ImageView,
    private val layout: RelativeLayout
) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load changes no visibility, so the animation stays on screen and the layout
        // stays as it was. Returning false lets Glide run its normal error handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        animationView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        layout.visibility = View.VISIBLE
        // Returning false leaves Glide to put the drawable into the target itself.
        return false
    }

}
