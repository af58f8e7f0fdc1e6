/*
 * Lists certificates as rows showing a name, a completion line built from completedOn, and an icon
 * that Glide loads from stampIcon, using rows inflated from row_certificate.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.models.Certificate
import unnamed.ItemClickListener2

class CertificateAdapter(val items : ArrayList<Certificate.Stamps>, val context:Context):
        RecyclerView.Adapter<CertificateViewHolder>(){
    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
        holder.tvCertName.text = items[position].stampName
        // The stored date string is appended unchanged after the "Completed on: " prefix.
        holder.tvCompDate.text = "Completed on: ".plus(items[position].completedOn)
        Glide.with(context).load(items[position].stampIcon).into(holder.ivCertIcon)
        // Row taps go to ItemClickListener2 with this adapter, the bound position and 0; each bind
        // replaces the previous listener.
        holder.llCertRoot.setOnClickListener(ItemClickListener2(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder  = CertificateViewHolder(
        LayoutInflater.from(context).inflate(R.layout.row_certificate, parent, false))

    override fun getItemCount(): Int {
        return items.size
    }

}
