/*
 * Handles a click on one row of a RecyclerView, with type choosing which adapter class the
 * nullable adapter is cast to. Type 0 gates an interview question by lock, status and editability
 * before dispatching it. Type 1 copies the job into Constants.FASTRACK_JOB and hands it to the
 * adapter's callbacks. Any other type logs an analytics event, then routes a trending item to an
 * in-app screen, the web view or an external browser. Every branch reads items at position, so
 * position must still be valid in the adapter's list when the click arrives.
 */
package unnamed

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.MyCertificateActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.adapters.FastrackInterviewAdapter
import com.miderex.hire.adapters.NewJobListAdapter
import com.miderex.hire.adapters.TrendinAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.WebViewCommon

/**
 * A null adapter, or one of the wrong class for type, throws at the cast.
 */
class ListItemClickListener(val adapter: RecyclerView.Adapter<*>?, val position: Int, val type:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                // The lock is checked first, so a locked question shows the toast even if it is
                // unanswered or editable.
                if (((adapter as FastrackInterviewAdapter).items.get(position).locked==Constants.RESPONSE.SUCCESS)) {
                    NativeUtils.showToast("To unlock this question please take the previous question.", adapter.context)
                } else if (adapter.items.get(position).status.equals("0")) {
                    adapter.dispatchClick(adapter.items.get(position))
                } else if (adapter.items.get(position).is_editable == "N") {
                    if (!adapter.items.get(position).interview_type.equals(Constants.InterviewType.VIDEO_TYPE)) {
                        adapter.onAlreadyAnsweredClicked()
                    }
                } else {
                    // The remaining case is an answered question whose is_editable is anything but
                    // "N", and it is dispatched like a new one.
                    adapter.dispatchClick(adapter.items.get(position))
                }
            }
            1 -> {
                // These four static fields are written before onCallHrClick runs, so anything it
                // triggers reads this job's values until the next click overwrites them.
                Constants.FASTRACK_JOB.JOBNAME=(adapter as NewJobListAdapter).items.get(position).jobName
                Constants.FASTRACK_JOB.JOBCOMP=adapter.items.get(position).client
                Constants.FASTRACK_JOB.JOBSALARY=adapter.items.get(position).salaryTo
                Constants.FASTRACK_JOB.JOBBANNER=adapter.items.get(position).categoryImage
                // jobId and distance are turned into strings, while jobName, jobStatus and
                // position are passed as they are.
                adapter.callbacks.onCallHrClick(adapter.items.get(position).jobId.toString(), adapter.items.get(position).distance.toString(), adapter.items.get(position).jobName, adapter.items.get(position).jobStatus, position)
            }
            else -> {
                // isDetail only picks the analytics event name. "1" and "2" have their own
                // names, and every other value is logged as trending.
                if ((adapter as TrendinAdapter).isDetail.equals("1")) {
                    CommonActivity.logAnalyticsEvent("SkillPage_Lesson_Detail_Recommended",
                            "Button_Click", "Clicks", adapter.context)
                } else if (adapter.isDetail.equals("2")) {
                    CommonActivity.logAnalyticsEvent("ApplySuccess_Videos",
                            "Button_Click", "Clicks", adapter.context)
                } else {
                    CommonActivity.logAnalyticsEvent("SkillPage_Trending",
                            "Button_Click", "Clicks", adapter.context)
                }
                // redirectionType picks the route: APP opens a screen chosen by bannerType, WEB
                // opens the in-app web view and EXTERNAL opens the browser. Any other value does
                // nothing beyond the analytics event above.
                if ((adapter.items.get(position).redirectionType.equals(Constants.REDIRECT_TYPE.APP))) {
                    // An APP item whose bannerType matches none of these branches also does
                    // nothing more.
                    if ((adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_LEARNING)) {
                        val intent = Intent(adapter.context, SkillLessonsListActivity::class.java)
                        intent.putExtra("SkillId", adapter.items.get(position).bannerKey.skillId)
                        adapter.context.startActivity(intent)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_BUCKET) {
                        val intent = Intent(adapter.context, BucketListActivity::class.java)
                        intent.putExtra("BUCKET_ID", adapter.items.get(position).bannerKey.bucketId)
                        adapter.context.startActivity(intent)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_LESSON) {
                        // This global flag is set before the lesson detail screen starts.
                        Constants.showLessonList = 1
                        val intent = Intent(adapter.context, LessonDetailActivity::class.java)
                        intent.putExtra("LESSON_ID", adapter.items.get(position).bannerKey.lessonId)
                        intent.putExtra("Skill_Id", adapter.items.get(position).bannerKey.skillId)
                        adapter.context.startActivity(intent)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_CERTIFICATE) {
                        val intent = Intent(adapter.context, MyCertificateActivity::class.java)
                        adapter.context.startActivity(intent)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_TEST_DETAIL) {
                        // This global flag is reset to "-1" before test details open.
                        Constants.fromCallHrFlow = "-1"
                        val intent = Intent(adapter.context, TestDetailsActivity::class.java)
                        // Test details receive the banner's skillId under the STAMPID key.
                        intent.putExtra("STAMPID", adapter.items.get(position).bannerKey.skillId)
                        adapter.context.startActivity(intent)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_REFERRAL) {
                        // Referral, profile, jobs and interview banners start no activity here;
                        // the adapter's onTrendingBannerClick gets the matching constant instead.
                        adapter.onTrendingBannerClick(Constants.BANNER_REDIRECTION.TYPE_REFERRAL)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_PROFILE) {
                        adapter.onTrendingBannerClick(Constants.BANNER_REDIRECTION.TYPE_PROFILE)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_JOBS) {
                        adapter.onTrendingBannerClick(Constants.BANNER_REDIRECTION.TYPE_JOBS)
                    } else if (adapter.items.get(position).bannerType == Constants.BANNER_REDIRECTION.TYPE_INTERVIEW) {
                        adapter.onTrendingBannerClick(Constants.BANNER_REDIRECTION.TYPE_INTERVIEW)
                    }
                } else if (adapter.items.get(position).redirectionType.equals(Constants.REDIRECT_TYPE.WEB)) {
                    val intent = Intent(adapter.context, WebViewCommon::class.java)
                    // The header title is always "Skills", whatever the item is.
                    intent.putExtra("HeaderTitle", "Skills")
                    intent.putExtra("LoadUrl", adapter.items.get(position).redirectUrl)
                    adapter.context.startActivity(intent)
                } else if (adapter.items.get(position).redirectionType.equals(Constants.REDIRECT_TYPE.EXTERNAL)) {
                    NativeUtils.openChromeBrowserApp(adapter.context, adapter.items.get(position).redirectUrl)
                }
            }
        }
    }
}
