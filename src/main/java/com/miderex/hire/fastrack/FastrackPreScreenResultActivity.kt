/*
 * Shows the prescreen success screen. It takes the message, job id and HR image from the extras
 * set by FastackUtility, and builds a role line from a localized template or a fixed fallback.
 * onCreate binds the views, so onResume must run after it. onResume logs an analytics event and
 * attaches the proceed click handler. The header's back action logs an event and then finishes the
 * activity.
 */
package com.miderex.hire.fastrack

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface
import unnamed.ViewClickListener

class FastrackPreScreenResultActivity : CommonActivity() {

    lateinit var hrIconView: ImageView
    lateinit var ftMessageView: TextView
    lateinit var proceedInterviewLayout: LinearLayout
    lateinit var roleTitleView: TextView
    var resultJobId: String = ""
    var ftMessage: String = ""

    companion object {
        const val defaultCode: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fastrack_result)

        // If an extra is missing, toString on null gives the text "null", not an empty string.
        ftMessage = intent.getStringExtra("FT_MESSAGE").toString()
        resultJobId = intent.getStringExtra("RESULT_JOBID").toString()
        // The RESULT extra is read here, but its value is not kept.
        intent.getStringExtra("RESULT")


        setFastackHeader(this@FastrackPreScreenResultActivity, object : StartInterface {
            override fun onStartButtonClicked() {
                logAnalyticsEvent("Fastrack_Result_Back", "button", "Clicks", this@FastrackPreScreenResultActivity)
                finish()
            }
        })

        // dataStore is read in the language check below, so this must run before it.
        initDataStore(this)

        ftMessageView = findViewById<TextView>(R.id.tvFtMsg)
        hrIconView = findViewById<ImageView>(R.id.ivHrIcon)
        proceedInterviewLayout = findViewById<LinearLayout>(R.id.llProceedInterview)
        roleTitleView = findViewById<TextView>(R.id.tvRoleTitle)


        ftMessageView.text = ftMessage

        Glide.with(this).load(intent.getStringExtra("HR_IMAGE")).into(hrIconView)

        // The !! throws if no LANG_NAME is stored at all. A stored empty value takes the fixed
        // fallback text instead.
        if (dataStore.getData(Constants.LANG_NAME)!!.length > 0) {

            val lang = getLanguageJson("fastrack")
            // The success template is taken from index 7 of the "fastrack" language array.
            val obj = lang.optJSONObject(7)
            val langMsg1 = obj.optString("ft_prescreen_success")
            val langMsg2 = langMsg1.replace("<ROLE>", Constants.FASTRACK_JOB.JOBNAME)
            roleTitleView.text = langMsg2

        } else {
            // For example, with JOBNAME "Driver" this gives "Aap is Driver ke liye eligible hai."
            val langMsg1 = "Aap is <ROLE> ke liye eligible hai."
            val langMsg2 = langMsg1.replace("<ROLE>", Constants.FASTRACK_JOB.JOBNAME)
            roleTitleView.text = langMsg2
        }

    }

    override fun onResume() {
        super.onResume()

        logAnalyticsEvent("Fastrack_Result", "button", "Clicks", this)

        // This runs on every resume, and each run replaces the listener set before.
        proceedInterviewLayout.setOnClickListener(ViewClickListener(6, this))

    }


}
