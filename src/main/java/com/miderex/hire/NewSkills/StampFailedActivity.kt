/*
 * Shows the result screen for a failed skill stamp test. The stamp name, total and correct answer
 * counts and an HTML message come from intent extras. A horizontal list shows
 * SkillsMainTestActivity.matchingSkillsArray through SkillRecommendBucketAdapter. onResume
 * attaches the back handler and the try-again handler, and try-again restarts
 * SkillsMainTestActivity with the same stamp id and name. showCoolingPopUp builds a dialog that
 * cannot be cancelled, telling the user how long to wait before a retake, using the period and
 * unit passed to it.
 */
package com.miderex.hire.NewSkills

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.SkillRecommendBucketAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import unnamed.CoolingTryAgainClickListener

class StampFailedActivity : CommonActivity() {
    lateinit var matchRecycler: RecyclerView
    lateinit var testNameView: TextView
    lateinit var backIconView: ImageView
    lateinit var wrongAnswerCountView: TextView
    lateinit var tryAgainView: TextView
    lateinit var rightCountView: TextView
    lateinit var questionCountView: TextView
    var stampName: String = ""
    var stampId: String = ""
    /**
     * totalCount and correctCount are displayed as received, with no arithmetic on them.
     * coolingPeriod and unit are kept as text here, while showCoolingPopUp takes its own Int
     * period and unit as parameters.
     */
    var totalCount: String = ""
    var correctCount: String = ""
    var coolingPeriod: String = ""
    var unit: String = ""
    companion object{
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stamptest_fail)

        stampId = "${intent.getStringExtra("STAMP_ID")}"
        totalCount = "${intent.getStringExtra("TOTAL")}"
        correctCount = "${intent.getStringExtra("CORRECT")}"
         intent.getStringExtra("WRONG")
        stampName = "${intent.getStringExtra("STAMP_NAME")}"
        coolingPeriod = "${intent.getStringExtra("CoolingPeriod")}"
        unit = "${intent.getStringExtra("Unit")}"
        testNameView = findViewById(R.id.tvTestName)
        backIconView = findViewById(R.id.ivBackIcon)
        matchRecycler = findViewById(R.id.skillMatchRecycler)
        wrongAnswerCountView = findViewById(R.id.tvWrongAnswerCount)
        tryAgainView = findViewById(R.id.tvTryAgain)
        rightCountView = findViewById(R.id.tvRightCount)
        questionCountView = findViewById(R.id.tvQuestionCount)
        testNameView.text = stampName
        questionCountView.text = totalCount
        rightCountView.text = correctCount
        wrongAnswerCountView.text = Html.fromHtml(intent.getStringExtra("DsiplayMessage"))
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        matchRecycler.layoutManager = layoutManager
        // The adapter reads the matching skills straight from a shared field on
        // SkillsMainTestActivity, so this list shows whatever that field holds when onCreate runs.
        val matchpointBucketAdapter1 =
            SkillRecommendBucketAdapter(
                SkillsMainTestActivity.matchingSkillsArray,
                this,
                1
            )
        matchRecycler.adapter = matchpointBucketAdapter1
    }

    override fun onResume() {
        super.onResume()
        logScreenView("", "SkillPage_EvalTest_Fail", "", this)

        backIconView.setOnClickListener {
            // If the user came from recommendations, the flag is cleared and the task is rebuilt
            // on DashboardActivity. A root screen starts DashboardActivity before closing, and otherwise the
            // screen just closes.
            if (Constants.SKILLS_RECOMMENDATION_JOBS.length > ZERO) {
                Constants.SKILLS_RECOMMENDATION_JOBS = ""
                val jobDescIntent = Intent(this, DashboardActivity::class.java)
                startActivity(jobDescIntent)
                finishAffinity()
            }
            else if (isTaskRoot) {
                val jobDescIntent = Intent(this, DashboardActivity::class.java)
                startActivity(jobDescIntent)
                finish()
            }
            else{
                finish()
            }
        }



        tryAgainView.setOnClickListener {
            // The retake screen starts without this one finishing, so leaving the new test returns
            // to this screen.
            if (stampId.isNotEmpty()) {

                val retakeIntent = Intent(this, SkillsMainTestActivity::class.java)
                retakeIntent.putExtra("STAMP_ID", stampId)
                retakeIntent.putExtra("STAMP_NAME", stampName)
                startActivity(retakeIntent)
            }
        }
    }

    /**
     * The dialog is shown before its text and button are set. This still works because both views
     * belong to the inflated layout held in view. With setCancelable(false), back presses and
     * outside taps do not close the dialog.
     */
    fun showCoolingPopUp(context: Context, coolingPeriod: Int, unit: String) {
        logAnalyticsEvent("SkillStampTest_CoolingPeriodPopUp", "button", "clicks", context)
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.popup_cooling_period, null, false)
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setView(view)
        val alertDialog: AlertDialog = builder.create()
        val window: Window? = alertDialog.window
        if (window != null) {
            // A transparent window background lets the popup layout's own shape show in place of
            // the dialog's default frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        alertDialog.show()
        val coolingDesc: TextView = view.findViewById(R.id.tvCoolingDesc)
        // For example, coolingPeriod 2 and unit "days" put "2 days" in bold inside the sentence.
        coolingDesc.text =
            Html.fromHtml("You can take this test again after <b>$coolingPeriod $unit</b>. We will inform you when you can re-take the test!")
        val coolingRetakeButton: TextView = view.findViewById(R.id.tvCoolingTryAgain)
        // The listener receives the context, the dialog and this activity.
        coolingRetakeButton.setOnClickListener(
            CoolingTryAgainClickListener(context, alertDialog, this)
        )
    }

}
