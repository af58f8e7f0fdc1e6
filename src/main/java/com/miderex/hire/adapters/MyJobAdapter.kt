/*
 * Binds each MyJobModal.MyJob into a row_myjobs card. Text fields pass through
 * NativeUtils.checkNullData. The WhatsApp, call and report actions and the bottom bar are shown or
 * hidden from the job's flags. An interview block appears for "Y" jobs. A status label with its
 * colour comes from currentStage, and Glide loads the logo. Taps on the card go to an
 * ItemClickListener2. Taps on the action icons go to the three abstract callbacks, which a
 * subclass implements.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.MyJobModal
import unnamed.ItemClickListener2

abstract class MyJobAdapter (
    val items: ArrayList<MyJobModal.MyJob>,
    val context: Context
) : RecyclerView.Adapter<MyJobViewHolder>()
    {

    abstract fun onClickCallHr(jobId : String, hrId : String, hrNum : String)
    /**
     * Receives the same ids as onClickCallHr, plus the job's client name as content.
     */
    abstract fun onClickWhatsApp(jobId : String, hrId : String, hrNum : String, content : String)
    /**
     * Receives only the jobId, and only when the report row is visible, which needs
     * jobActiveStatus to be 1.
     */
    abstract fun onReportJobClick(jobId : String)

        override fun onBindViewHolder(holder: MyJobViewHolder, position: Int) {

        holder.tv_company_name?.text = NativeUtils.checkNullData(items[position].client)
        holder.tv_job_category?.text = NativeUtils.checkNullData(items[position].category)
        holder.tv_role_name?.text = NativeUtils.checkNullData(items[position].jobName)
        holder.tv_company_location?.text = NativeUtils.checkNullData(items[position].jobCity)

        // The R.string.Rs text goes directly before the salary range, with no separator.
        holder.tvSalaryMyJob.text = context.getString(R.string.Rs)+NativeUtils.checkNullData(items[position].salaryRange)
        holder.tvSalaryType.text = NativeUtils.checkNullData(items[position].salaryType)
        // Keeps only the text before the first space, so "A B" shows "A" and a value with no space
        // shows whole.
        holder.tvCalledDate?.text = NativeUtils.checkNullData(items[position].calledDate.split(" ")[0])

        // Hidden only when the flag equals "0", ignoring case; any other value, including an empty
        // one, shows the icon.
        if(NativeUtils.checkNullData(items[position].enableWhatsapp).equals("0",true)){
            holder.ivTrackWhatsApp.visibility = View.GONE
        }else{
            holder.ivTrackWhatsApp.visibility = View.VISIBLE
        }

        if(NativeUtils.checkNullData(items[position].enableCall).equals("0",true)){
            holder.ivTrackCall.visibility = View.GONE
        }else{
            holder.ivTrackCall.visibility = View.VISIBLE
        }

        // Only a jobActiveStatus of exactly 1 shows the report action.
        holder.ll_report.visibility = if(items[position].jobActiveStatus==1) View.VISIBLE else View.GONE

        // The bar hides only when all three are off. With jobActiveStatus 2 and both flags "0", no
        // action shows, yet the bar stays visible.
        if(NativeUtils.checkNullData(items[position].enableWhatsapp).equals("0",true) &&
            NativeUtils.checkNullData(items[position].enableCall).equals("0",true) &&
            items[position].jobActiveStatus==0){
            holder.rl_bottom.visibility = View.GONE
        }else{
            holder.rl_bottom.visibility = View.VISIBLE
        }

        val interview = items[position].interview
        // Exact, case-sensitive match, unlike the "0" flag checks above.
        if(interview == "Y"){
            holder.llInterview.visibility = View.VISIBLE

            // Both checks run on the trimmed address, so an address of only spaces hides the
            // location row.
            if(items[position].address.trim().isNullOrEmpty().not() &&
                items[position].address.trim().isNullOrBlank().not()){
                holder.llIntLoc?.visibility = View.VISIBLE
                holder.tvIntLoc?.text = NativeUtils.checkNullData(items[position].address)
            }else{
                holder.llIntLoc?.visibility = View.GONE
            }

            // Shows only the text before the first space of the scheduled time.
            if(items[position].scheduledTime!=null){
                holder.tvIntTime?.text = NativeUtils.checkNullData(items[position].scheduledTime!!.split(" ")[0])
            }

        }else if(interview == "N"){
            holder.llInterview.visibility = View.GONE
        }

        // Matches exact stage strings. Some labels are shortened, so "Called HR successfully"
        // shows as "Called HR".
        when(items[position].currentStage){

            "Selected"->{
                holder.tvStatus?.text = "Selected"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.button_blue))
            }
            "On-Hold"->{
                holder.tvStatus?.text = NativeUtils.checkNullData(items[position].currentStage)
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.col_ff8f06))
            }
            "Not Suitable"->{
                holder.tvStatus?.text = "Not Suitable"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.col_ff4b3a))
            }
            "Rejected"->{
                holder.tvStatus?.text = "Rejected"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.col_ff4b3a))
            }
            "Offer Sent"->{
                holder.tvStatus?.text = "Offer Sent"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.button_blue))
            }
            "Hired"->{
                holder.tvStatus?.text = "Hired"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.button_blue))
            }
            "Interview Scheduled"->{
                holder.tvStatus?.text = NativeUtils.checkNullData(items[position].currentStage)
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.col_0071D9))
            }
            "Called HR successfully"->{
                holder.tvStatus?.text = "Called HR"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.col_ff8f06))
            }
            "Number Viewed"->{
                holder.tvStatus?.text ="Number Viewed"
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.button_blue))
            }
            else -> {
                // Unknown stages use the colour sent with the job
                holder.tvStatus?.text = items[position].currentStage
                // Builds the colour by prefixing "#", so "FF8F06" becomes "#FF8F06".
                // Color.parseColor throws IllegalArgumentException on a code it cannot parse.
                holder.tvStatus.setTextColor(Color.parseColor("#"+items[position].curColorCode))
            }

        }

        // Rounds the logo's corners with a radius of 22 pixels and lets Glide choose the disk
        // cache strategy.
        Glide.with(context).load(items[position].icon)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
            .into(holder.ivCat)

        // Built with this adapter, the bound position and the value 1.
        holder.ll_root.setOnClickListener(ItemClickListener2(this, position, 1))

        // Each listener reads items with the position captured when this row was bound.
        holder.ivTrackWhatsApp.setOnClickListener {
            onClickWhatsApp(items[position].jobId, items[position].employeeId, items[position].phoneNumber, items[position].client)
        }

        holder.ivTrackCall.setOnClickListener {
            onClickCallHr(items[position].jobId, items[position].employeeId, items[position].phoneNumber)
        }

        holder.ll_report.setOnClickListener{
            onReportJobClick(items[position].jobId)
        }
    }


    /**
     * Passing the parent with attachToRoot false applies the parent's layout params and leaves
     * attaching to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyJobViewHolder {
        return MyJobViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.row_myjobs, parent, false
            )
        )
    }



    override fun getItemCount(): Int {
        return items.size
    }
}
