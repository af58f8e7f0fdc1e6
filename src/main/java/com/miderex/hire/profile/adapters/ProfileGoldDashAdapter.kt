/*
 * Shows profile banners, each drawn from the first entry of its bannerDetail list in one of three
 * forms chosen by banner_type. IMAGE shows only a rounded image loaded with Glide. TEXT shows a
 * tinted rounded card with header, description and icon, colored from the banner's own color
 * strings. JSON shows only a Lottie animation read from the same profile_banner_image field. Each
 * of these three branches sets all three containers' visibility, so a recycled row switching
 * between them shows just one. A tap anywhere on a row reports its adapter position through
 * GoldDashCallback.
 */
package com.miderex.hire.profile.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.views.RoundRectCornerImageView

class ProfileGoldDashAdapter(
    val activity: Activity,
    val bannerList: ArrayList<ProfileResult.Result.BannerInfo>,
    val callback: GoldDashCallback,
) :
    RecyclerView.Adapter<ProfileGoldDashAdapter.ProfileGoldDashViewHolder>() {

    inner class ProfileGoldDashViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val iv_banner_image: RoundRectCornerImageView = itemView.findViewById(R.id.iv_banner_image)
        val iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_desc: TextView = itemView.findViewById(R.id.tv_desc)
        val ll_separate_content: RelativeLayout = itemView.findViewById(R.id.ll_separate_content)
        val ll_image_content: LinearLayout = itemView.findViewById(R.id.ll_image_content)
        val lav_image_content: LottieAnimationView = itemView.findViewById(R.id.lav_image_content)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The position is read at tap time rather than captured at bind time, so it stays correct
         * after items above are inserted or removed.
         */
        override fun onClick(v: View?) {
            callback.onClick(absoluteAdapterPosition)
        }
    }


    override fun onBindViewHolder(holder: ProfileGoldDashViewHolder, position: Int) {
        // Only the first detail entry of each banner is used, and further entries are ignored.
        val bannerDetail = bannerList[position].bannerDetail[0]
        when (bannerDetail.banner_type) {
            "IMAGE" -> {
                holder.ll_image_content.visibility = View.VISIBLE
                holder.ll_separate_content.visibility = View.GONE
                holder.lav_image_content.visibility = View.GONE


                Glide.with(activity).load(bannerDetail.profile_banner_image).into(holder.iv_banner_image)

            }
            "TEXT" -> {
                holder.ll_separate_content.visibility = View.VISIBLE
                holder.ll_image_content.visibility = View.GONE
                holder.lav_image_content.visibility = View.GONE

                // mutate() gives this row its own drawable state, so the color and radius set
                // below do not change other users of the same resource.
                val startupBackGroundShape =
                    activity.resources.getDrawable(R.drawable.dynamic_rectangle_stroke_strip, null).mutate() as GradientDrawable
                // Color strings go through Color.parseColor, which reads forms such as #1E253A or
                // #AARRGGBB.
                startupBackGroundShape.setColor(ColorStateList.valueOf(Color.parseColor(bannerDetail.profile_bg_color)))
                // GradientDrawable takes this radius in pixels, not dp, so the visible rounding
                // varies with screen density.
                startupBackGroundShape.cornerRadius = 40.0f
                holder.ll_separate_content.background = startupBackGroundShape

                holder.tv_title.text = bannerDetail.profile_header
                holder.tv_desc.text = bannerDetail.profile_description

                holder.tv_title.setTextColor(Color.parseColor(bannerDetail.profile_text_color))
                holder.tv_desc.setTextColor(Color.parseColor(bannerDetail.profile_text_color))
                Glide.with(activity).load(bannerDetail.profile_banner_icon).into(holder.iv_icon)
            }
            "JSON" -> {
                holder.ll_image_content.visibility = View.GONE
                holder.ll_separate_content.visibility = View.GONE
                holder.lav_image_content.visibility = View.VISIBLE
                // For JSON banners the image field carries the animation's URL, which Lottie
                // fetches and plays.
                holder.lav_image_content.setAnimationFromUrl(bannerDetail.profile_banner_image)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileGoldDashViewHolder {
        return ProfileGoldDashViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.row_gold_dash_profile, parent, false)
        )

    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    interface GoldDashCallback {
        fun onClick(position: Int)
    }
}
