/*
 * Renders banners from a list, and each row uses one of three modes. A banner_url ending in .json
 * plays as a Lottie animation, and any other non-empty banner_url loads as an image through Glide.
 * An empty banner_url builds a card from the title, description, button text, icon and colours.
 * Every bind sets the visibility of the card, the image and the animation view. Taps on the image,
 * the animation or the start button all report the row position through CustomBannerCallback, so
 * the caller decides what a tap does.
 */
package com.miderex.hire.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.CustomBanners
import com.miderex.hire.views.RoundRectCornerImageView

class CustomBannerAdapter(
    var activity: Activity,
    var bannerList: ArrayList<CustomBanners>,
    var callback: CustomBannerCallback,
) :
    RecyclerView.Adapter<CustomBannerAdapter.CustomViewHolder>() {

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val banner = bannerList[position]
        // A non-empty banner_url takes precedence over the card fields: the card is hidden and
        // those fields are not read.
        if (banner.banner_url.length > 0) {
            holder.cv_content.visibility = View.GONE
            // Only the extension picks the renderer: promo.json plays as an animation, while
            // promo.png goes through Glide.
            if (banner.banner_url.endsWith(".json")) {
                holder.iv_banner_image.visibility = View.GONE
                holder.lav_banner_image.visibility = View.VISIBLE
                holder.lav_banner_image.setAnimationFromUrl(banner.banner_url)
                holder.lav_banner_image.playAnimation()
            } else {
                Glide.with(activity).load(banner.banner_url).into(holder.iv_banner_image)
                holder.lav_banner_image.visibility = View.GONE
                holder.iv_banner_image.visibility = View.VISIBLE
            }
        } else {
            // banner_background must be in a form Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB; any other non-empty text throws IllegalArgumentException during the bind.
            if (banner.banner_background.length > 0) {
                holder.cv_content.setCardBackgroundColor(
                    Color.parseColor(
                        banner.banner_background
                    )
                )
            }
            // Empty text fields are skipped, so the view keeps the text it already has.
            if (banner.banner_title.length > 0) {
                holder.tv_title.setText(banner.banner_title)
            }
            if (banner.banner_desc.length > 0) {
                holder.tv_desc.setText(banner.banner_desc)
            }
            if (banner.banner_button_text.length > 0) {
                holder.tv_start.setText(banner.banner_button_text)
            }
            // INVISIBLE rather than GONE keeps the logo's space, so the title and text don't shift
            // when a banner has no icon.
            if (banner.banner_icon.length > 0) {
                Glide.with(activity).load(banner.banner_icon).into(holder.iv_logo)
                holder.iv_logo.visibility = View.VISIBLE
            } else {
                holder.iv_logo.visibility = View.INVISIBLE
            }
            // mutate() gives this row its own drawable state, so setting its colour does not
            // recolour other views using the same drawable resource, which share constant state by
            // default.
            var gradientDrawable =
                activity.resources.getDrawable(R.drawable.dynamic_rectangle_stroke).mutate() as GradientDrawable
            gradientDrawable.cornerRadius = 20f
            if (banner.button_bg.length > 0) {
                gradientDrawable.setColor(Color.parseColor(banner.button_bg))
                holder.tv_start.background = gradientDrawable
            } else {
                // This restores the button background captured when the holder was created, which
                // undoes a colour set by an earlier bind of this recycled row.
                holder.tv_start.background = holder.tv_start_bg
            }
            holder.cv_content.visibility = View.VISIBLE
            holder.iv_banner_image.visibility = View.GONE
            holder.lav_banner_image.visibility = View.GONE
        }
        // The listeners capture the position at bind time, and the callback receives that index
        // into bannerList.
        holder.lav_banner_image.setOnClickListener {
            callback.onClickStrip(position)
        }
        holder.iv_banner_image.setOnClickListener {
            callback.onClickStrip(position)
        }
        holder.tv_start.setOnClickListener {
            callback.onClickStrip(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_custom_banners,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = bannerList.size

    class CustomViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_logo = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_logo)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        var tv_start = itemView.findViewById<AppCompatTextView>(R.id.tv_start)
        /**
         * This is read at construction, before any bind changes it, so it is the layout's original
         * button background.
         */
        var tv_start_bg = tv_start.background
        var cv_content = itemView.findViewById<CardView>(R.id.cv_content)
        var iv_banner_image = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_banner_image)
        var lav_banner_image = itemView.findViewById<LottieAnimationView>(R.id.lav_banner_image)
    }

    /**
     * The host implements this to handle a banner tap; it receives the adapter position of the
     * tapped row.
     */
    interface CustomBannerCallback {
        fun onClickStrip(position: Int)
    }

}
