/*
 * Binds a mixed list of finished courses (CourseItem) and cleared skill stamps
 * (Certificate.Stamps) into one row layout, and reports taps through CertificateClickListener.
 * onBindViewHolder checks each element's runtime type, then fills the title and completion date,
 * shows the certificate area when the item has one, and shows only the image view that matches the
 * type. A tap on the whole row goes to onItemClick, and a tap on the certificate area goes to
 * onDownload.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.Certificate
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.views.RoundRectCornerImageView

/**
 * courseList is typed ArrayList<*>. Elements that are neither of the two handled types get no
 * fresh binding, so a recycled row keeps whatever it showed last.
 */
public class CourseCertificateAdapter(val activity: Activity, val courseList: ArrayList<*>, val callback: CertificateClickListener) : RecyclerView.Adapter<CourseCertificateAdapter.CertificateViewHolder>() {

    inner class CertificateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val iv_course_image = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_course_image)
        val iv_skill_image = itemView.findViewById<RoundRectCornerImageView>(R.id.iv_skill_image)
        val tv_completed_date = itemView.findViewById<TextView>(R.id.tv_completed_date)
        val tv_course_title = itemView.findViewById<TextView>(R.id.tv_course_title)
        val ll_certificate = itemView.findViewById<LinearLayout>(R.id.ll_certificate)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * absoluteAdapterPosition is read at click time. It can be NO_POSITION (-1) while the item
         * is being removed.
         */
        override fun onClick(v: View?) {
            callback.onItemClick(absoluteAdapterPosition)
        }
    }

    interface CertificateClickListener {
        fun onItemClick(position: Int)
        fun onDownload(position: Int)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {

        val view = LayoutInflater.from(activity)
            .inflate(R.layout.row_skills_course_completed_list, parent,false)
        return CertificateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {

        if (courseList.get(position) is CourseItem) {
            val course = courseList.get(position) as CourseItem
            holder.tv_course_title.text = course.title
            // Course dates pass through NativeUtils.setDob, while stamp dates below are shown
            // exactly as received.
            holder.tv_completed_date.text = StringBuilder("Completed on : ").append(NativeUtils.setDob(course.subscriptionDetails.completed_at)).toString()
            // Courses mark a certificate with the integer 1, while stamps use the string "Y".
            when(course.certificate == 1) {
                true -> holder.ll_certificate.visibility = View.VISIBLE
                else -> holder.ll_certificate.visibility = View.GONE
            }
            // Both image visibilities are set in each branch because holders are recycled between
            // courses and stamps.
            holder.iv_course_image.visibility = View.VISIBLE
            holder.iv_skill_image.visibility = View.GONE
            Glide.with(activity).load(course.banner_url).into(holder.iv_course_image)
        } else if (courseList.get(position) is Certificate.Stamps ) {
            val stamp = courseList.get(position) as Certificate.Stamps
            holder.tv_course_title.text = stamp.stampName
            holder.tv_completed_date.text = StringBuilder("Completed on : ").append(stamp.completedOn).toString()
            when(stamp.isCertificateAvailable == "Y" ) {
                true -> holder.ll_certificate.visibility = View.VISIBLE
                else -> holder.ll_certificate.visibility = View.GONE
            }
            holder.iv_course_image.visibility = View.GONE
            holder.iv_skill_image.visibility = View.VISIBLE
            Glide.with(activity).load(stamp.stampIcon).into(holder.iv_skill_image)
        }

        // The position is captured when the row is bound, unlike the row click, which reads it
        // when the tap happens.
        holder.ll_certificate.setOnClickListener { callback.onDownload(position) }

    }
}
