/*
 * Holds the one checkbox of a reason row, looked up once when the holder is created.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.R

class ReasonViewHolder (view: View) : RecyclerView.ViewHolder (view)
{
    val cbReason = view.findViewById<CheckBox>(R.id.cbReason)
}
