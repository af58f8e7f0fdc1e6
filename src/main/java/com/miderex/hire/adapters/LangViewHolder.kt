/*
 * Holds one language row's label, check mark, tappable root and separator, each found by id once
 * in the constructor for an adapter to bind.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class LangViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvLangString = view.findViewById<TextView>(R.id.tvLang)
    val ivVerify = view.findViewById<ImageView>(R.id.ivVerify)
    val ll_root = view.findViewById<LinearLayout>(R.id.ll_root)
    val viewSeparator = view.findViewById<View>(R.id.viewSeparator)

}
