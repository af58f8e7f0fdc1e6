/*
 * Shows a row of company images, one per entry in companyList, each loaded by Glide from its
 * String source.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.miderex.hire.R

class LandingCompanyListAdapter(
    val context: Context,
    val companyList: ArrayList<String>
) : RecyclerView.Adapter<LandingCompanyListAdapter.CompanyListViewHolder>() {

    inner class CompanyListViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val iv_image: ImageView

        init {
            iv_image = v.findViewById(R.id.iv_image)

        }
    }

    override fun onBindViewHolder(holder: CompanyListViewHolder, position: Int) {
        // AUTOMATIC lets Glide decide what to keep on disk from the kind of source, so images seen
        // before can reload from cache when rows scroll back into view.
        Glide.with(context)
            .load(companyList[position])
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.iv_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyListViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.row_landing_companies,parent,false)
        return CompanyListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return companyList.size
    }


}
