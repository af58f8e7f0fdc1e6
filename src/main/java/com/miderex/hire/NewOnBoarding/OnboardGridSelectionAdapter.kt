/*
 * Shows ListResponse names as selectable chips in a RecyclerView and reports taps by position.
 * Each chip's look depends only on its isSelected value, where 1 means selected, and on the
 * wantClose flag. With wantClose, a chip carries a close icon when selected and a plus when not;
 * without it, the chip is centred with a minimum width. The adapter never changes the list or the
 * selection itself, so the caller must update isSelected in onSelection and rebind for the look to
 * change.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.views.ArcProgress

class OnboardGridSelectionAdapter(
    val context: Activity,
    val listResponse: List<ListResponse>,
    val wantClose: Boolean
) :
    RecyclerView.Adapter<OnboardGridSelectionAdapter.EduViewHolder>() {


    /**
     * Set through setOnRecycleItemClickListener. Taps that come before it is set are ignored by
     * the isInitialized check in the holder.
     */
    lateinit var callback: GridSelectionCallback


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EduViewHolder {

        return EduViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_onboard_education,
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: EduViewHolder, position: Int) {

        holder.tv_title.text = listResponse[position].name
        holder.iv_close.visibility = if (!wantClose) View.GONE else View.VISIBLE

        try {

            // These are 8 dp and 12 dp in pixels. With wantClose the padding is 8 dp on all sides;
            // otherwise it is 8 dp left and right and 12 dp top and bottom, around centred text at
            // least 70 dp wide. If the conversion throws, the padding from the last bind or from
            // the layout stays.
            val miDp = ArcProgress.dp2px(context.resources, 8f).toInt()
            val midDp = ArcProgress.dp2px(context.resources, 12f).toInt()

            if (wantClose)
                holder.tv_title.setPadding(miDp, miDp, miDp, miDp)
            else {
                holder.tv_title.minWidth = ArcProgress.dp2px(context.resources, 70f).toInt()
                holder.tv_title.textAlignment = View.TEXT_ALIGNMENT_CENTER
                holder.tv_title.setPadding(miDp, midDp, miDp, midDp)

            }
        }
        catch (e: Exception) {}


        // Any isSelected value other than 1 renders as unselected.
        if (listResponse[position].isSelected == 1) {
            holder.tv_title.setTypeface(CommonActivity.getMediumFont(context))
            holder.rl_content.background =
                ContextCompat.getDrawable(context, R.drawable.rectangle_dark_blue_solid_blue_stroke)
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.white))

            if (wantClose) {
                holder.iv_close.setImageResource(R.drawable.ic_grid_close)
            }


        } else {
            holder.tv_title.setTypeface(CommonActivity.getRegularFont(context))
            holder.rl_content.background =
                ContextCompat.getDrawable(context, R.drawable.rectangle_grey_stroke_afbaca)
            holder.tv_title.setTextColor(Color.parseColor("#455468"))

            if (wantClose) {
                holder.iv_close.setImageResource(R.drawable.ic_grid_plus)
            }

        }


    }

    override fun getItemCount(): Int {
        return listResponse.size
    }

    fun setOnRecycleItemClickListener(callback: GridSelectionCallback) {
        this.callback = callback
    }


    interface GridSelectionCallback {
        fun onSelection(position: Int)
    }

    inner class EduViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val rl_content: RelativeLayout = itemView.findViewById(R.id.rl_content)
        val iv_close: ImageView = itemView.findViewById(R.id.iv_close)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (::callback.isInitialized)
                // absoluteAdapterPosition is the item's place in this adapter, and it can be
                // RecyclerView.NO_POSITION while the item is being removed.
                callback.onSelection(absoluteAdapterPosition)

        }

    }

}
