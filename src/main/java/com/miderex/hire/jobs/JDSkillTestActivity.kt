/*
 * Shows the skill tests a job requires and whether the user may apply now. Each onResume posts the
 * job id, coordinates and page type from the intent, together with the stored city and language,
 * to the job-detail endpoint. The reply's MandateDetail sets the apply button state and refills
 * skillsArray, and then a new adapter is bound. The adapter's cooling-period hook opens a dialog
 * that gives the wait in days, and the apply button just finishes the activity. Views are bound in
 * onCreate, which must run before onResume uses them.
 */
package com.miderex.hire.jobs

import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.JDRoleSkillTestAdapter
import com.miderex.hire.models.SkillTestJD
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONArray
import org.json.JSONObject

class JDSkillTestActivity: CommonActivity(){

    /**
     * Refilled from each successful reply and cleared first, so repeated resumes don't duplicate
     * tests.
     */
    var skillsArray: ArrayList<SkillTestJD> = ArrayList()
    internal var skillMandatory:String = ""
    internal var canApply:String = ""  //Y or N
    /**
     * Label for the apply button, taken from CanApplyText.
     */
    internal var canApplyText = ""

    internal lateinit var  rvJdSkillTest: RecyclerView
    private lateinit var  tvJdSkillTitle: TextView
    private lateinit var  tvSkipApply: TextView
    internal lateinit var llBack: LinearLayout


    companion object {
        /**
         * Used as colour 0, fully transparent, for the dialog window background.
         */
        private const val ZERO_VALUE:Int = 0
    }


    //here we are populating all the skill test in job detail
    private fun populateAllTest(){
        // Sets a vertical layout and a new adapter over skillsArray on every call, so each reload
        // rebinds the whole list.
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvJdSkillTest.layoutManager = linearLayoutManager
        rvJdSkillTest.adapter = object : JDRoleSkillTestAdapter(skillsArray, this, dataStore){
            override fun showCoolingPeriod(coolingPeriod: String) {

                //here we are using only for firing the analytics
                logAnalyticsEvent("JobDetail_SkillTest_CoolingPopUp", "button", "clicks", this@JDSkillTestActivity)
                // The unit is fixed to days here; the adapter supplies only the number.
                this@JDSkillTestActivity.showFailedResultWithCoolingPopUp(coolingPeriod, "days")


            }
        }

    }


    private fun setButtonLayout(skillMandateMode: String){
        val intent = intent
        // The string template turns a missing JD_TITLE extra into the text null before
        // NativeUtils.checkNullData sees it.
        val jobTitle = "${intent.getStringExtra("JD_TITLE")}"
        tvJdSkillTitle.text = NativeUtils.checkNullData(jobTitle)

        tvSkipApply.text = canApplyText

        // Only an exact, case-sensitive Y enables the button; any other value, empty included,
        // greys it out and blocks clicks.
        if (canApply == "Y"){
            tvSkipApply.setBackgroundColor(resources.getColor(R.color.button_blue))
            tvSkipApply.isEnabled = true
        }else{
            tvSkipApply.setBackgroundColor(resources.getColor(R.color.disable_color_code))
            tvSkipApply.isEnabled = false
        }


    }


    //here for the showing status window
    private fun showFailedResultWithCoolingPopUp(coolingPeriod: String, periodType: String) {

        val layoutInflater = LayoutInflater.from(this)
        val getView = layoutInflater.inflate(R.layout.popup_cooling_period, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setView(getView)
        val custom = builder.create()
        val window = custom.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(ZERO_VALUE))
        }
        // The dialog is shown before its text and listener are set, so both apply to the view that
        // is already visible.
        custom.show()

        // Html.fromHtml renders the bold wait and the line break, so coolingPeriod 7 reads as
        // after 7 days.
        getView.findViewById<TextView>(R.id.tvCoolingDesc).text = Html.fromHtml("You were not able to answer all the questions correctly, you can take this test again after <b>$coolingPeriod $periodType</b>.<br />We will remind you!")
        getView.findViewById<TextView>(R.id.tvCoolingTryAgain).setOnClickListener {
            custom.dismiss()
        }

    }


    private fun getJobRelatedSkills() {

        // When offline, no request is sent and a dialog is shown whose retry calls this method
        // again.
        if (NetworkConnectivity.checkNow(this)) {
            try {

                // Opened before the request and dismissed in both onSuccess and onFailure.
                val progressHelper = HeptagonProgressDialog.showHelpr(this, false)
                val reqObj = JSONObject()
                val intent = intent
                reqObj.put("JobId", intent.getStringExtra("JOB_ID"))
                reqObj.put("Latitude", intent.getStringExtra("JOB_LATITUDE"))
                reqObj.put("Longitude", intent.getStringExtra("JOB_LONGITUDE"))
                // Reads the activity's dataStore, set up by initDataStore in onCreate, for the
                // city and language fields.
                val dataStore = dataStore
                reqObj.put("CityName", dataStore.getData(Constants.Location.CITYNAME))
                reqObj.put("CityId", dataStore.getData(Constants.Location.CITYID))
                reqObj.put("PageType", intent.getStringExtra("ANSWER_PAGE"))
                reqObj.put("LanguageId",dataStore.getData(Constants.LANG_ID))

                val homeJobService = HeptagonDataHelper(this@JDSkillTestActivity)
                homeJobService.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.URL_JD, reqObj, object : HeptagonCallBack {

                    override fun onFailure(error: String) {
                        progressHelper.dismiss()
                        // On failure the progress dialog closes and the error text appears in an
                        // alert.
                        NativeUtils.errorAlert(this@JDSkillTestActivity, error)
                    }

                    override fun onSuccess(data: String) {

                        progressHelper.dismiss()
                        val responses = JSONObject(data)

                        val message = responses.getString("success")
                        // If success is not the success constant, case aside, the button, the list
                        // and the adapter stay as they were.
                        if (message.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true) ){

                            val responseData = responses.getJSONObject("MandateDetail")
                            skillMandatory = responseData.optString("JobSkillMandatory") ?: ""
                            // A missing CanApply becomes empty, which setButtonLayout treats as
                            // not allowed.
                            canApply =  responseData.optString("CanApply") ?: ""
                            canApplyText = responseData.optString("CanApplyText") ?: ""

                            //here we are setting the button layout ui
                            setButtonLayout(skillMandatory)


                            if (skillsArray != null) {
                                skillsArray.clear()
                            }
                            val responseDataArray:JSONArray? = responseData.optJSONArray("MandateSkilltest")

                            // With no MandateSkilltest array the list stays empty, and
                            // populateAllTest still binds an empty adapter.
                            if (responseDataArray != null){

                                (0 until responseDataArray.length()).map { responseDataArray.optJSONObject(it) }.forEach {

                                    // Each entry becomes one SkillTestJD, kept in the server's
                                    // order.
                                    val skillTestId:String = it.optString("SkillTestId") ?: ""
                                    val skillTest:String = it.optString("SkillTest") ?: ""
                                    val icon:String = it.optString("Icon") ?: ""
                                    val passedText:String = it.optString("PassedText") ?: ""
                                    val passed:String = it.optString("Passed") ?: ""
                                    val description:String = it.optString("TestDescription") ?: ""
                                    val coolingPeriod:String = it.optString("CoolingPeriod") ?: ""
                                    val lessonFlag:String = it.optString("LessonFlag") ?: ""


                                    //populating the data into model class
                                    val skillTestModel = SkillTestJD(skillTestId, skillTest, icon, passedText, passed, description, coolingPeriod, lessonFlag)
                                    skillsArray.add(skillTestModel)

                                }
                            }

                            //here we are populating all the test,, which are received in the api
                            populateAllTest()
                        }
                    }
                })
            }catch (e : Exception){
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getJobRelatedSkills()
                }
            })
        }
    }


    /**
     * Only binds views and the data store; loading waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jd_skilltest)
        initDataStore(this)

        llBack = findViewById(R.id.llBack)

        //here initializing the recycler view
        rvJdSkillTest = findViewById(R.id.rvJdSkillTest)
        tvJdSkillTitle = findViewById(R.id.tvJdSkillTitle)
        tvSkipApply = findViewById(R.id.tvSkipApply)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen fetches the tests and the apply
        // state again.
        getJobRelatedSkills()

        /****** here we are handling onclick listeners *****/

        llBack.setOnClickListener{
            finish()
        }

        // Like the back listener above, this is set again on each resume and replaces the earlier
        // listener.
        tvSkipApply.setOnClickListener {

            logAnalyticsEvent("JobDetail_SkillTest_Apply", "button", "clicks", this)

            // The job's details opened this screen for its result and reload when it closes, so
            // the apply goes on there.
            finish()
        }
    }
}
