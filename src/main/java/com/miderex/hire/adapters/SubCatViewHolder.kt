/*
 * Holds the CheckBox with id cvSubCat from a row view, looked up once for each holder.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class SubCatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
     val cvSubCat=view.findViewById<CheckBox>(R.id.cvSubCat)
}
