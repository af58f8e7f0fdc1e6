/*
 * Handles a row click in one of three RecyclerView adapters, chosen by kind, and reads the clicked
 * item from the adapter's items at the position fixed at construction. Kind 0 opens a certificate
 * detail screen and passes the item's fields as intent extras. Kind 1 copies the job into
 * Constants.FASTRACK_JOB and then opens either a job detail screen or a fast-track stage screen.
 * Any other kind calls the skill-jobs adapter's onApplyClick. The adapter must match the kind, or
 * the cast throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewSkills.MyCertificateDetailActivity
import com.miderex.hire.adapters.CertificateAdapter
import com.miderex.hire.adapters.MyJobAdapter
import com.miderex.hire.adapters.SkillJobsAdapter
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

internal class ItemClickListener2(
        private val adapter: RecyclerView.Adapter<*>,
        private val position: Int,
        private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val certificateAdapter = adapter as CertificateAdapter
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_MyCertificate_Skill",
                    "Button_Click",
                    "Clicks", certificateAdapter.context
                )
                val intent =
                    Intent(certificateAdapter.context, MyCertificateDetailActivity::class.java)
                intent.putExtra("Cert_Name", certificateAdapter.items[position].stampName)
                intent.putExtra(
                    "Cert_Complete",
                    certificateAdapter.items[position].completedOn
                )
                intent.putExtra("Cert_Icon", certificateAdapter.items[position].stampIcon)
                intent.putExtra("Cert_Id", certificateAdapter.items[position].stampId)
                intent.putExtra(
                    "Cert_Avail", certificateAdapter.items[position]
                        .isCertificateAvailable
                )
                intent.putExtra(
                    "Cert_Subscribe",
                    certificateAdapter.items[position].subscribed
                )
                certificateAdapter.context.startActivity(intent)
            }
            1 -> {
                val myJobAdapter = adapter as MyJobAdapter
                CommonActivity.logAnalyticsEvent("Track_Job_Detail", "button", "clicks", myJobAdapter.context)
                // These four fields are set before the IsFT check, so they hold the clicked job on
                // both paths. Each !! throws NullPointerException if the item or that field is
                // null, and the earlier fields stay written when a later one throws.
                Constants.FASTRACK_JOB.JOBNAME = myJobAdapter.items[position]?.jobName!!
                Constants.FASTRACK_JOB.JOBCOMP = myJobAdapter.items[position]?.client!!
                Constants.FASTRACK_JOB.JOBSALARY = myJobAdapter.items[position]?.salaryRange!!
                Constants.FASTRACK_JOB.JOBBANNER = myJobAdapter.items[position]?.icon!!
                // The nullable equals is used, so a null IsFT is not "N" and goes to the
                // fast-track branch.
                if (myJobAdapter.items[position]?.IsFT.equals("N")) {
                    // Only an IsFT equal to exactly "N" reaches this branch. The jobId is forced
                    // non-null and passed through NativeUtils.checkNullData before it is sent as
                    // MY_JOB_ID.
                    val intent = Intent(myJobAdapter.context, MyJobDetailActivity::class.java)
                    intent.putExtra(
                        "MY_JOB_ID",
                        NativeUtils.checkNullData(myJobAdapter.items[position]?.jobId!!)
                    )
                    myJobAdapter.context.startActivity(intent)
                } else {
                    CommonActivity.logAnalyticsEvent("Fastrack_Applied_Interview", "button", "clicks", myJobAdapter.context)
                    // The stage screen is opened with the tag "myjob" and empty strings for the
                    // two middle string arguments. Of the item's fields used here, only employeeId
                    // is forced non-null with !!.
                    FastackUtility(
                        myJobAdapter.items[position].jobId,
                        myJobAdapter.items[position].distance,
                        myJobAdapter.context,
                        myJobAdapter.items[position].next_stage, "", "",
                        myJobAdapter.items[position]?.employeeId!!
                    ).openStageActivity("myjob")
                }
            }
            else -> {
                val skillJobsAdapter = adapter as SkillJobsAdapter
                // jobId and distance are turned into strings with toString. jobName, jobStatus and
                // the row position are passed as they are.
                skillJobsAdapter.onApplyClick(
                    skillJobsAdapter.items[position].jobId.toString(),
                    skillJobsAdapter.items[position].distance.toString(),
                    skillJobsAdapter.items[position].jobName,
                    skillJobsAdapter.items[position].jobStatus, position
                )
            }
        }
    }
}
