/*
 * Binds a list of similar-job records into recycler rows and passes row taps back to a subclass.
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder fills that row from
 * items[position]: flag fields show or hide optional labels, numeric bands choose the distance
 * text and transport icon, and Glide loads the category image with rounded corners. Tapping the
 * row calls onSimilarJobClick. Tapping the audio icon turns the current record into JSON and
 * passes it in a Bundle through NativeUtils to start another screen.
 */
package com.miderex.hire.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.miderex.hire.Heptagon.ByteUtils
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NativeUtils.Companion.checkNullData
import com.miderex.hire.R
import com.miderex.hire.models.SimilarJobs
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses must supply onSimilarJobClick. The context is used for inflation, string lookups,
 * Glide and the audio-icon launch.
 */
abstract class SimilarJobAdapter(val items:ArrayList<SimilarJobs.Jobs>, val context: Context) :
    RecyclerView.Adapter<SimilarJobViewHolder>(){

    abstract fun onSimilarJobClick(job: SimilarJobs.Jobs)

    override fun onBindViewHolder(holder: SimilarJobViewHolder, position: Int) {
        // The listener captures the position at bind time, and each rebind of a recycled row
        // replaces it.
        holder.llJobsLayout.setOnClickListener { onSimilarJobClick((items[position])) }

        // Only the exact value "Y" shows the icon. The click handler below is attached whether or
        // not the icon is visible.
        if (items[position].isVidIntAvail.checkNullData().equals("Y")){
            holder.ivAudioIcon.visibility=View.VISIBLE
        }else{
            holder.ivAudioIcon.visibility=View.GONE
        }

        // A blank or whitespace-only client name hides the label, and the text is cleared so a
        // recycled row keeps no earlier name.
        if (items[position].client.checkNullData().trim().isNotEmpty()){
            holder.tvCompName?.visibility=View.VISIBLE
            holder.tvCompName?.text=items[position].client.checkNullData()
        } else {
            holder.tvCompName?.text = ""
            holder.tvCompName?.visibility = View.GONE
        }


        if (items[position].verifiedJob.checkNullData().equals("1")){
            holder.ivVerifyEmp?.visibility= View.VISIBLE
        }else{
            holder.ivVerifyEmp?.visibility= View.GONE
        }


        holder.tvTitle?.text=items[position].jobName.checkNullData()
        holder.tvSalary?.text=(context.getString(R.string.Rs)+items[position].salaryTo?.replace("/PM","")).checkNullData()
        holder.tvLocation?.text=(items[position].jobLocation+", "+items[position].address).checkNullData()

        holder.tvQual?.text=items[position].qualification.checkNullData()
        holder.tvYear?.text=items[position].salaryType.checkNullData()

        if(items[position].distance.isNullOrEmpty()){
            holder.tvDistance.text = "0 "+context.getString(R.string.km)
            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)

        } else if (items[position].distance!!.toDouble() >= 0 &&
            items[position].distance!!.toDouble()<=0.9){
           holder.tvDistance.text = "Within 1 "+context.getString(R.string.km)
        }
        else{
            holder.tvDistance.text = "Within "+items[position].distance?.toDouble() +" "+context.getString(R.string.km)
        }

        // Icon picked by distance band in km
        if (!items[position].distance.isNullOrEmpty()) {
        when{
            items[position].distance!!.toDouble()<=5 ->
                holder.ivDistanceIcon?.setImageResource(R.drawable.ic_walking_icon)

                            items[position].distance!!.toDouble()>5 && items[position].distance!!.toDouble()<=20 ->
                            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_cycle_icon)

                items[position].distance!!.toDouble()>20 && items[position].distance!!.toDouble()<=50 ->
                            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_scooter_icon)

                            items[position].distance!!.toDouble()>50 && items[position].distance!!.toDouble()<=200 ->
                            holder.ivDistanceIcon?.setImageResource(R.drawable.ic_bus_icon)

                            items[position].distance!!.toDouble()>200 && items[position].distance!!.toDouble()<=500 ->
                             holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
            else -> holder.ivDistanceIcon?.setImageResource(R.drawable.ic_train_icon)
        }
        }

        // Both bounds must be exactly "0" to show the fresher label. Otherwise, for example with
        // "1" and "3", the text reads "1-3 " plus the years string and " Experience".
        if (items[position].experienceFrom=="0" && items[position].experienceTo=="0"){
            holder.tvExp?.text=context.getString(R.string.fresher)
        }else{
            holder.tvExp?.text=items[position].experienceFrom.checkNullData()+"-"+items[position].experienceTo.checkNullData()+" "+context.getString(R.string.years)+" Experience"
        }

        holder.ivAudioIcon.setOnClickListener {

            // Any exception from the check, the serialization or the launch is caught and only
            // printed, so a failed tap leaves the row as it was.
            try {

                // The handler stops without doing anything when NativeUtils.getApplicationInfo
                // returns false for the package name taken from ByteUtils.
                if(!NativeUtils.getApplicationInfo(context,
                            ByteUtils.getHeptagonArrayIdPackageAppName().checkNullData())){
                return@setOnClickListener
                }

                val bundle = Bundle()
                val gson = Gson()
                // This uses adapterPosition at click time rather than the bound position, so the
                // serialized record matches the row's current place in the list.
                val jsonData = gson.toJson(items[holder.adapterPosition])
                bundle.putString("data", jsonData)
                val pkg = ""
                val className = ""
                NativeUtils.callActivityBundleSecond(
                    context,
                    pkg,
                    className,
                    bundle,
                    ByteUtils.getHeptagonArrayIdPackageAppName().checkNullData(),
                    ByteUtils.getHeptagonArrayIdClassVideoDetailActivity().checkNullData()
                )

            }catch(e:Exception){
                e.printStackTrace()

            }
        }

        // The image gets a 22-pixel corner radius before it is drawn into ivCat.
        Glide.with(context)
            .load(items[position].categoryImage)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(22)))
            .into(holder.ivCat)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarJobViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return SimilarJobViewHolder(LayoutInflater.from(context).inflate(R.layout.row_similarjobafterapply, parent, false))
    }

    /**
     * This reads items.size on each call, so the count follows the current contents of the shared
     * list.
     */
    override fun getItemCount() = items.size
}
