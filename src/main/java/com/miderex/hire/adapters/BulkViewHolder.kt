/*
 * Holds the views of one bulk-apply job row, found by id once in the constructor, so
 * BulkJobAdapter's bind sets them through fields. The nullable fields are read with safe calls in
 * the adapter. The non-null ones need their ids present in the inflated row.
 */
package com.miderex.hire.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R

class BulkViewHolder : RecyclerView.ViewHolder {
    /**
     * These three start as null but the constructor always assigns them. Their nullable type lets
     * a missing id leave them null.
     */
    var tvCompName: TextView? = null
    var ivVerifyEmp: ImageView? = null
    var ivDistanceIcon: ImageView? = null
    /**
     * These nullable fields have no initializer, so the constructor must assign each of them
     * before it returns.
     */
    var tvExp: TextView?
    var tvTitle: TextView?
    var tvSalary: TextView?
    var tvLocation: TextView?
    var tvQual: TextView?
    var tvDistance: TextView
    var tvYear: TextView?
    var ivCat: ImageView
    var ivAudioIcon: ImageView
    /**
     * The vals are fixed for the holder's lifetime, while the var fields could be reassigned.
     */
    val llJobsLayout: LinearLayout
    val tvApplyText: TextView
    val llBulkAction: LinearLayout
    val llWhatsApp: LinearLayout
    val llCallHr: LinearLayout
    val ivApplyCheck: ImageView


    constructor(view: View) : super(view) {
        tvCompName = view.findViewById(R.id.tvCompName)
        ivVerifyEmp = view.findViewById(R.id.ivVerifyEmp)
        ivDistanceIcon = view.findViewById(R.id.ivDistanceIcon)
        tvExp = view.findViewById(R.id.tvExp)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSalary = view.findViewById(R.id.tvSalary)
        tvLocation = view.findViewById(R.id.tvLocation)
        tvQual = view.findViewById(R.id.tvQual)
        tvDistance = view.findViewById(R.id.tvDistance)
        tvYear = view.findViewById(R.id.tvYear)
        ivCat = view.findViewById(R.id.ivCat)
        ivAudioIcon = view.findViewById(R.id.ivAudioIcon)
        llJobsLayout = view.findViewById(R.id.llJobsLayout)
        tvApplyText = view.findViewById(R.id.tvApplyText)
        llBulkAction = view.findViewById(R.id.llBulkAction)
        llWhatsApp = view.findViewById(R.id.llWhatsApp)
        llCallHr = view.findViewById(R.id.llCallHr)
        ivApplyCheck = view.findViewById(R.id.ivApplyCheck)

    }
}
