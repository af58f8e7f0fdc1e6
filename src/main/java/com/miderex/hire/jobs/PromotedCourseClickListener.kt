package com.miderex.hire.jobs

import android.content.Intent
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.utility.WebViewCommon

class PromotedCourseClickListener(private val jobActivity: JobConfirmationActivity, private val courses: ArrayList<CourseItem>) : OnRecycleViewItemClickListener {
    override fun onItemClick(position: Int) {
        jobActivity.logCourseCardEvents(courses[position].title, "Promoted Course")
        // An empty redirect URL opens the in-app course page by stamp id. Otherwise the redirect
        // type "INTERNAL" loads it in the in-app web view and any other type opens it in Chrome.
        if (courses[position].external_redirect_url.isEmpty()) {
            val intent = Intent(jobActivity, CourseDetailsActivity::class.java)
            intent.putExtra("SKILL_ID", courses[position].stamp_id)
            jobActivity.startActivity(intent)
        } else {
            if (courses[position].external_redirection_type == "INTERNAL") {
                val intent = Intent(jobActivity, WebViewCommon::class.java)
                intent.putExtra("HeaderTitle", courses[position].title)
                intent.putExtra("LoadUrl", courses[position].external_redirect_url)
                jobActivity.startActivity(intent)
            } else {
                NativeUtils.openChromeBrowserApp(jobActivity, courses[position].external_redirect_url)
            }
        }
        // Set on every path, so any promoted course tap counts as an interaction.
        jobActivity.needsReload = true
    }
}
