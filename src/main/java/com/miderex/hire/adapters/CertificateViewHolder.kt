/*
 * Finds the four views of a certificate row once per holder, so CertificateAdapter's binds only
 * set the name, date, icon and root click listener.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class CertificateViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val llCertRoot = view.findViewById<LinearLayout>(R.id.llCertRoot)
    val tvCertName = view.findViewById<TextView>(R.id.tvCertName)
    val tvCompDate = view.findViewById<TextView>(R.id.tvCompDate)
    val ivCertIcon = view.findViewById<ImageView>(R.id.ivCertIcon)
}
