/*
 * Grid of text chips with one highlighted selection, drawn from a list of ListResponse names. A
 * tap is only reported through the listener with the tapped position. The adapter does not change
 * selectionPos on tap. The caller decides the selection with setSelectedPos and must then ask the
 * adapter to rebind so the highlight moves.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.CommonActivity

class GridViewSelectionAdapter(
    val activity: Activity,
    val listArray: ArrayList<ListResponse>,
    val onClickItem: OnRecycleViewItemClickListener
) : RecyclerView.Adapter<GridViewSelectionAdapter.GridViewHolder>() {

    /**
     * Receives the adapter position of a tapped cell.
     */
    interface OnRecycleViewItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Index of the highlighted cell; -1 means nothing is selected, as no position matches it.
     */
    var selectionPos = -1

    override fun onBindViewHolder(
        holder: GridViewHolder,
        position: Int
    ) {
        holder.tv_title.text = listArray[position].name
        // Both branches set the background, colour, size and font, because recycled views keep
        // styling from earlier bindings.
        if (selectionPos == position) {
            holder.tv_title.background =
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.rectangle_stroke_blue_main,
                    null
                )
            holder.tv_title.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.white,
                    null
                )
            )
            // The size and medium font match in both states, so only the background and text
            // colour mark the selection.
            holder.tv_title.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                12f
            )
            holder.tv_title.typeface = CommonActivity.getMediumFont(activity)
        } else {
            holder.tv_title.background =
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.rect_solid_grey_stroke_dark,
                    null
                )
            holder.tv_title.setTextColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.col_122140,
                    null
                )
            )
            holder.tv_title.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                12f
            )
            holder.tv_title.typeface = CommonActivity.getMediumFont(activity)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GridViewHolder {
        return GridViewHolder(
            LayoutInflater.from(activity).inflate(
                R.layout.row_grid_text,
                parent,
                false
            )
        )

    }


    override fun getItemCount(): Int {
        return listArray.size
    }

    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_title: TextView = itemView.findViewById(R.id.tv_title)


        init {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects the item's current place,
                // not the place at creation.
                onClickItem.onItemClick(adapterPosition)

            }
        }


    }

    /**
     * Stores the index without notifying, so the grid shows the change only after the caller
     * triggers a rebind.
     */
    fun setSelectedPos(position: Int) {
        selectionPos = position
    }
}
