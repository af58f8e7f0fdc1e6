/*
 * Looks up the views of one category row once, when the holder is created, so CatSubCatAdapter's
 * binds fill name, icon, checkbox and nested list without searching again.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class CatSubCatHolder(view: View) :RecyclerView.ViewHolder(view){
    val tvCatName = view.findViewById<TextView>(R.id.tvCatName)
    val rvSubCat = view.findViewById<RecyclerView>(R.id.rvSubCat)
    val cvCatName = view.findViewById<CheckBox>(R.id.cvCatName)
    val ivCat = view.findViewById<ImageView>(R.id.ivCat)
    val viewSeparator = view.findViewById<View>(R.id.viewSeparator)


}
