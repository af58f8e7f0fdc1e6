/*
 * Inflates one row_option_joblist row for each JobResponse in items, with the row count taken from
 * items.size. Subclasses supply onJobListButtonClick, which takes a redirect string.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.R
import com.miderex.hire.models.JobResponse

abstract class JobListBtnAdapter(val items: ArrayList<JobResponse>, val context: Context) : RecyclerView.Adapter<JblBtnViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JblBtnViewHolder {
        return JblBtnViewHolder( LayoutInflater.from(context).inflate(
            R.layout.row_option_joblist,
            parent,
            false
            ) )
    }

    override fun getItemCount() =  items.size

    override fun onBindViewHolder(holder: JblBtnViewHolder, position: Int) {

    }

    abstract fun onJobListButtonClick(redirect: String)


}
