/*
 * Shows the user's invoice list in a RecyclerView, one row per InvoiceResult.InvoiceList entry,
 * with title, purchase date and invoice number. Each view holder listens only on its download
 * icon. A tap reports the row's adapter position to the supplied OnRecycleViewItemClickListener,
 * which performs the actual download.
 */
package com.miderex.hire.settings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.models.skillcourses.InvoiceResult

class InvoiceLisAdapter(
    val activity: Activity,
    val invoiceList: ArrayList<InvoiceResult.InvoiceList>,
    val callback: OnRecycleViewItemClickListener
) : RecyclerView.Adapter<InvoiceLisAdapter.InvoiceViewHolder>() {

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.tv_title.text = invoiceList[position].title
        // The purchase date is formatted by NativeUtils.setDob and then given the "Purchased on "
        // prefix.
        holder.tv_published_date.text = StringBuilder().append("Purchased on ")
            .append(NativeUtils.setDob(invoiceList[position].purchased_on)).toString()
        holder.tv_invoice_no.text =
            StringBuilder().append("Invoice Number: ").append(invoiceList[position].invoice_number).toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.row_invoice_list, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The size of the passed list is used as is, so an empty list shows no rows.
        return invoiceList.size
    }

    inner class InvoiceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_published_date: TextView = itemView.findViewById(R.id.tv_published_date)
        val tv_invoice_no: TextView = itemView.findViewById(R.id.tv_invoice_no)
        val iv_download: ImageView = itemView.findViewById(R.id.iv_download)

        init {
            // The listener sits only on the download icon, so taps elsewhere on the row do
            // nothing.
            iv_download.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The current adapter position is passed on rather than a captured index, so the
            // callback indexes invoiceList by the row's present place.
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

}
