/*
 * Holds one row's checkbox, looked up once by id when the holder is built; the build throws if the
 * id is missing.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class SubCatBoadHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cvSubCatOnBoard: CheckBox = itemView.findViewById(R.id.cvSubCatOnBoard)
}
