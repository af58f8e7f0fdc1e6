/*
 * Holds an ImageView, a root LinearLayout, the text view with id tvLang and a separator view from
 * one inflated row, found once per holder for reuse on each bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivVerify=view.findViewById<ImageView>(R.id.ivVerify)
    val ll_root=view.findViewById<LinearLayout>(R.id.ll_root)
    val tvLangString=view.findViewById<TextView>(R.id.tvLang)
    val viewSeparator=view.findViewById<View>(R.id.viewSeparator)

}
