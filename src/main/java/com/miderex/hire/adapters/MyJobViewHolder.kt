/*
 * Holds the views of one row_myjobs card, looked up once when the holder is created. MyJobAdapter
 * fills them with job details, status, interview info and action icons. Several field names differ
 * from their layout ids, so check the ids when editing the layout.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.views.RoundRectCornerImageView

class MyJobViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        val tv_job_category = view.findViewById<TextView>(R.id.tv_job_category)
        val tv_company_name = view.findViewById<TextView>(R.id.tv_company_name)
        val tv_role_name = view.findViewById<TextView>(R.id.tv_role_name)
        val tv_company_location = view.findViewById<TextView>(R.id.tv_company_location)
        /**
         * Bound to tv_applied_date, and MyJobAdapter writes the calledDate into it.
         */
        val tvCalledDate = view.findViewById<TextView>(R.id.tv_applied_date)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        val ll_root = view.findViewById<LinearLayout>(R.id.ll_root)
        val llInterview = view.findViewById<LinearLayout>(R.id.ll_interview)
        val tvIntLoc = view.findViewById<TextView>(R.id.tv_address)
        val tvIntTime = view.findViewById<TextView>(R.id.tv_interview_date)
        /**
         * Typed as RoundRectCornerImageView, so the layout view with this id must be of that class
         * or a subclass.
         */
        val ivCat = view.findViewById<RoundRectCornerImageView>(R.id.iv_company_logo)
        val llIntLoc = view.findViewById<LinearLayout>(R.id.ll_location)
        val tvSalaryMyJob = view.findViewById<TextView>(R.id.tv_salary)
        /**
         * A TextView despite its id, and it holds the salary type.
         */
        val tvSalaryType = view.findViewById<TextView>(R.id.iv_salary_range)
        /**
         * MyJobAdapter shows this icon unless enableWhatsapp is "0".
         */
        val ivTrackWhatsApp = view.findViewById<ImageView>(R.id.iv_whatsapp_icon)
        val ivTrackCall = view.findViewById<ImageView>(R.id.iv_call_icon)
        val ll_report = view.findViewById<LinearLayout>(R.id.ll_report)
        /**
         * Hidden only when both icons are disabled and jobActiveStatus is 0.
         */
        val rl_bottom = view.findViewById<RelativeLayout>(R.id.rl_bottom)
}
