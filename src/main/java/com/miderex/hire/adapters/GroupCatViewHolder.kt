/*
 * Keeps one category row's views so GroupCategoryAdapter can set the icon, name, premium tag,
 * selection highlight and selection image without looking them up again on each bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.views.RoundRectCornerImageView

class GroupCatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivGroupCat = view.findViewById<RoundRectCornerImageView>(R.id.ivGroupCat)
    val tvGroupCatName = view.findViewById<TextView>(R.id.tvGroupCatName)
    val llSelectedGroup = view.findViewById<LinearLayout>(R.id.llSelectedGroup)
    val ivRecTag = view.findViewById<ImageView>(R.id.ivRecTag)
    /**
     * The whole row; a tap on it toggles the category's selection.
     */
    val ll_parent = view.findViewById<LinearLayout>(R.id.ll_parent)
    /**
     * Declared non-null, unlike the inferred fields above.
     */
    val iv_selection: ImageView = view.findViewById(R.id.iv_selection)
}
