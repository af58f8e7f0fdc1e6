/*
 * Holds the views of one skill-test row, looked up once per holder. The adapter switches between
 * llTakeTestJd, ivClearTestJd and ivFailSkillTest to show the test's state.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class PreSkillTestViewHolder(view: View) : RecyclerView.ViewHolder(view) {

   val ivTestStampJD = view.findViewById<ImageView>(R.id.ivTestStampJD)
   val tvTestNameJD = view.findViewById<TextView>(R.id.tvTestNameJD)
   val tvTestDescJD = view.findViewById<TextView>(R.id.tvTestDescJD)
   val ivClearTestJd = view.findViewById<ImageView>(R.id.ivClearTestJd)
   val llTakeTestJd = view.findViewById<LinearLayout>(R.id.llTakeTestJd)
   val tvTakeTestJD = view.findViewById<TextView>(R.id.tvTakeTestJD)
   val ivFailSkillTest = view.findViewById<ImageView>(R.id.ivFailSkillTest)
}
