/*
 * Shows report entries as rows, each with an optional icon and a title, and passes the position of
 * a tapped row to the supplied callback. onCreateViewHolder inflates a row from row_report_list,
 * and onBindViewHolder fills it from reportList by index. Each holder sets its click listener
 * once, when it is created, so rebinding never adds listeners. Only positions leave the adapter,
 * so the receiver finds the chosen entry by indexing the same list it passed in.
 */
package com.miderex.hire.dashboard.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.report.ReportListResult

class ReportJobListAdapter(
    var context: Context,
    private val reportList: ArrayList<ReportListResult.ReportList>,
    var callback: OnRecycleViewItemClickListener) : RecyclerView.Adapter<ReportJobListAdapter.ReportJobViewHolder>() {


    /**
     * Looks up the row's views once per inflated row and reuses them on every bind. It is an inner
     * class so that onClick can reach the adapter's callback.
     */
    inner class ReportJobViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener{
        val itemView = itemView
        val iv_image = itemView.findViewById<ImageView>(R.id.iv_image)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Reads the position at click time, not at bind time, so the value matches the
            // adapter's current order.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    override fun onBindViewHolder(holder: ReportJobViewHolder, position: Int) {
        // Both branches set visibility because recycled holders keep the previous row's state.
        // GONE also frees the icon's space in the row.
        if (reportList[position].icon.isNotEmpty()){
            holder.iv_image.visibility = View.VISIBLE
            Glide.with(context).load(reportList[position].icon).into(holder.iv_image)
        }else{
            holder.iv_image.visibility = View.GONE
        }

        holder.tv_title.text =reportList[position].title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportJobViewHolder {
        // Passing parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView attaches the row itself.
        return ReportJobViewHolder(LayoutInflater.from(context).inflate(R.layout.row_report_list,parent,false))
    }

    override fun getItemCount(): Int {
        return reportList.size
    }
}
