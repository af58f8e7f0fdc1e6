/*
 * Builds ViewPager pages for a list of strips. Each page is inflated in instantiateItem, removed
 * in destroyItem and keyed by its own root view. An item of type banner shows only a full image.
 * Any other type shows a styled row whose colours come from hex strings in the item, each applied
 * only when non-empty. Every tap goes through clickVideoStrip to the callback with that page's
 * item.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.StripListDetails

class VideoStripPageAdapter(
    var context: Context,
    var stripList: ArrayList<StripListDetails.StripList>,
    var callbackData: videoStripCallback
) :
    PagerAdapter() {


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(context)
        var layout: ViewGroup? = null
        layout = inflater.inflate(R.layout.row_video_strip_slider, container, false) as ViewGroup

        val stripRow: LinearLayout =
            layout!!.findViewById<View>(R.id.llVideoStriprow) as LinearLayout
        val stripIcon = layout.findViewById<ImageView>(R.id.ivStripIcon)
        val videoThumb = layout.findViewById<FrameLayout>(R.id.flVideoThumb)
        val videoThumbIcon = layout.findViewById<ImageView>(R.id.ivVideoThumbIcon)

        val heading: TextView = layout.findViewById<View>(R.id.tvStripHeading) as TextView
        val playNowButton: TextView = layout.findViewById<View>(R.id.tvStripPlayNow) as TextView
        val stripArrow: ImageView = layout.findViewById<View>(R.id.ivStripArrow) as ImageView
        val videoStripImage: ImageView = layout.findViewById<View>(R.id.ivVideoStrip) as ImageView

        val data = stripList[position]
        // The comparison is exact and case-sensitive, so "Banner" falls through to the styled row.
        if(data.type=="banner")
        {
            videoStripImage.visibility=View.VISIBLE
            stripRow.visibility=View.GONE
            Glide.with(context).load(data.stripBanner).into(videoStripImage)

        }
        else{
            videoStripImage.visibility=View.GONE
            stripRow.visibility=View.VISIBLE

                val drawableShape =
                    context.resources.getDrawable(R.drawable.dynamic_rectangle_stroke).mutate() as GradientDrawable
                drawableShape.cornerRadius = 90f
                if (data.bgColor.isNotEmpty())
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException otherwise, so a malformed non-empty colour stops
                    // the page from being built.
                    drawableShape!!.setColor(Color.parseColor(data.bgColor))
                stripRow.background = drawableShape!!


            if (data.buttonBgColor.isNotEmpty())
                playNowButton!!.setBackgroundColor(Color.parseColor(data.buttonBgColor))

            // This second check replaces the flat background set just above with a rounded
            // drawable of the same colour and a 12-pixel radius.
            if (data.buttonBgColor.isNotEmpty()) {
                val buttonBg = GradientDrawable()
                buttonBg.setColor(Color.parseColor(data.buttonBgColor))
                buttonBg.cornerRadius = 12F
                playNowButton!!.background = buttonBg
            }


            if (data.buttonTextColor.isNotEmpty())
                playNowButton!!.setTextColor(Color.parseColor(data.buttonTextColor))

            // A non-empty button text shows the button and hides the arrow; otherwise only the
            // arrow is shown.
            if(data.buttonText.isNotEmpty())
            {
                playNowButton!!.text = data.buttonText
                playNowButton.visibility=View.VISIBLE
                stripArrow.visibility=View.GONE
            }
            else{
                playNowButton!!.visibility=View.GONE
                stripArrow.visibility=View.VISIBLE
            }

            if(data.stripText.isNotEmpty())
                heading.text=data.stripText

            if(data.stripTextColor.isNotEmpty())
                heading!!.setTextColor(Color.parseColor(data.stripTextColor))

            // In the row layout, stripBanner feeds the small icon. INVISIBLE rather than GONE
            // keeps the icon's space, so the heading stays in place when there is no icon.
            if(data.stripBanner.isNotEmpty()) {
                Glide.with(context).load(data.stripBanner).into(stripIcon)
                stripIcon.visibility = View.VISIBLE
            }
            else{
                stripIcon.visibility = View.INVISIBLE
            }


            // Once the heading is laid out, adjust it when it wraps onto several lines
            heading.post(Runnable {

                    // lineCount is only valid after layout, which is why this runs in a post. With
                    // a density of 3.0, a wrapped heading gets 6 px of padding at top and bottom.
                    val lineCnt = heading.lineCount
                    if(lineCnt>1)
                    {
                        val density = context.resources.displayMetrics.density
                        heading.setPadding(0, (2 * density).toInt(), 0, (2 * density).toInt())
                    }

            })


            videoThumb.visibility=View.GONE
            videoThumbIcon.visibility=View.GONE

        }

        videoStripImage.setOnClickListener{
            clickVideoStrip(position)
        }

        stripRow.setOnClickListener{
            clickVideoStrip(position)
        }

        playNowButton.setOnClickListener {
            clickVideoStrip(position)
        }

        // PagerAdapter expects instantiateItem to attach the view it returns, so the page is added
        // to the container here.
        container.addView(layout)
        return layout
    }


    fun clickVideoStrip(position: Int)
    {
        callbackData.onClickStrip(stripList[position])
    }



    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return stripList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This works because instantiateItem returns the page view itself as its key.
        return view == obj
    }


    interface videoStripCallback {
        fun onClickStrip(stripData: StripListDetails.StripList)
    }


}
