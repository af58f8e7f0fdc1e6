/*
 * Shows one skill's detail page. It fetches the skill's data from the server and fills the header,
 * subscribe button, job count, sponsor strip and lesson list, and it sends taps on these to tests,
 * jobs, subscription or the sponsor. onCreate binds the views and starts loadSkillDetails unless
 * the shared LOAD_NEW_LESSONS flag is "1"; onResume reloads when that flag is "1" and then sets
 * the click listeners. The loading frame stays in front until a response marked successful
 * arrives. The subscribed field holds the server's "Y" or "N"; SkillSubscribeApi flips it and then
 * calls updateSubscribeLayout to repaint the button.
 */
package com.miderex.hire.NewSkills

import unnamed.ActionClickListener2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.adapters.LessonsListAdapter
import com.miderex.hire.models.LessonBucket
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject

class SkillLessonsListActivity : CommonYoutubeActivity() {
    /**
     * Copied from the response together with the text of stampNameText, and empty until the first
     * successful load.
     */
    var stampName = ""
    lateinit var jobCountText: TextView
    lateinit var jobsCard: CardView
    lateinit var arrowIcon: ImageView
    lateinit var infoIcon: ImageView
    lateinit var stampIcon: ImageView
    lateinit var stampNameText: TextView
    lateinit var lessonDescText: TextView
    lateinit var bellIcon: ImageView
    var skillLessonArray = ArrayList<LessonBucket.SkillLesson>()
    lateinit var lessonAdapter: LessonsListAdapter
    lateinit var subscribeText: TextView
    lateinit var subscribeLayout: LinearLayout
    lateinit var attendeesText: TextView
    lateinit var jobsLayout: LinearLayout
    lateinit var finalTest: TextView
    /**
     * The server value "Y" or "N"; updateSubscribeLayout repaints only for these two, and
     * SkillSubscribeApi flips it after each successful call.
     */
    var subscribed = ""
    lateinit var poweredLayout: LinearLayout
    lateinit var brandNameText: TextView
    lateinit var poweredLogo: ImageView
    /**
     * Read from the "SkillId" extra in initUI, then sent with the detail request, the subscribe
     * call and every test launch.
     */
    var skillId = ""
    /**
     * The sponsor fields come from the first entry of the response's brand list. They stay empty
     * when that list is empty, and the sponsor strip is hidden then.
     */
    var brandType = ""
    var brandClickLink = ""
    var brandName = ""
    lateinit var loadingFrame: LinearLayout
    lateinit var contentFrame: LinearLayout
    lateinit var lessonsRecycler: RecyclerView
    lateinit var lessonImage1: ImageView
    lateinit var lessonImage2: ImageView
    lateinit var lessonImage3: ImageView
    lateinit var backIcon: ImageView
    lateinit var backLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lessons_list)
        didLoadUI()
    }

    override fun onResume() {
        super.onResume()
        logScreenView("", "SkillPage_SkillDetailPage", "", this@SkillLessonsListActivity)
        // With the flag at "1", this first onResume does the initial load that didLoadUI skipped.
        // Resetting the flag to "0" before loading stops later resumes from fetching again until
        // something sets it once more.
        if (LOAD_NEW_LESSONS == "1") {
            LOAD_NEW_LESSONS = "0"
            loadSkillDetails()
        }
        // Runs on every resume, and each call replaces the listeners set the time before.
        setClickListeners()
    }

    private fun initUI() {

        backLayout = findViewById(R.id.llLessonListBack)
        // A missing extra gives null, and Kotlin's nullable toString turns that into the text
        // "null".
        skillId = intent.getStringExtra("SkillId").toString()
        lessonDescText = findViewById(R.id.tvLessonDesc)
        brandNameText = findViewById(R.id.tvBrandName)
        lessonImage1 = findViewById(R.id.ivLesson1)
        lessonImage2 = findViewById(R.id.ivLesson2)
        lessonImage3 = findViewById(R.id.ivLesson3)
        loadingFrame = findViewById(R.id.llLoadingFrame)
        contentFrame = findViewById(R.id.llContentFrame)
        jobsCard = findViewById(R.id.cvJObs)
        arrowIcon = findViewById(R.id.ivArrowIcon)
        infoIcon = findViewById(R.id.ivInfoIco)
        stampIcon = findViewById(R.id.ivStampIcon)
        stampNameText = findViewById(R.id.tvStampName)
        bellIcon = findViewById(R.id.ivBellIcon)
        subscribeText = findViewById(R.id.tvSubscribe)
        backIcon = findViewById(R.id.ivBackIcon)
        jobsLayout = findViewById(R.id.llJobs)
        poweredLogo = findViewById(R.id.pwdlogo)
        jobCountText = findViewById(R.id.tvJobCount)
        finalTest = findViewById(R.id.tvFinalTest)
        lessonsRecycler = findViewById(R.id.rvLessons)
        subscribeLayout = findViewById(R.id.llSubscribe)
        attendeesText = findViewById(R.id.tvAttendees)
        poweredLayout = findViewById(R.id.llPowered)
        // The content stays hidden until loadSkillDetails gets a successful response; on any other
        // outcome the loading frame remains.
        loadingFrame.visibility = View.VISIBLE
        contentFrame.visibility = View.GONE
        infoIcon.setImageResource(R.drawable.ic_icon_info)
        backIcon.setImageResource(R.drawable.ic_back_icon)
        arrowIcon.setImageResource(R.drawable.ic_icon_arrow)
        lessonImage1.setImageResource(R.drawable.lesson_list_2)
        lessonImage2.setImageResource(R.drawable.lesson_list_1)
        lessonImage3.setImageResource(R.drawable.lesson_list_3)
        backLayout.setBackground(resources.getDrawable(R.drawable.background_gradient))
    }

    private fun setClickListeners() {

        // The final test opens with question id "0" and an empty name, whereas a lesson quiz
        // passes that lesson's id and name.
        finalTest.setOnClickListener {
            val intent = Intent(this@SkillLessonsListActivity, SkillsTestActivity::class.java)
            intent.putExtra("STAMP_ID", skillId)
            intent.putExtra("SKILL_ID_QUES", "0")
            intent.putExtra("TEST_NAME", "")
            startActivity(intent)
        }
        // The jobs that match this skill.
        jobsLayout.setOnClickListener(ActionClickListener2(4, this))
        // The subscribe class picks its message from the current subscribed value and flips that
        // value once the call succeeds.
        subscribeLayout.setOnClickListener {
            SkillSubscribeApi(this@SkillLessonsListActivity, skillId, Constants.SUBSCRIBE_TYPE.SKILL).callSubscribeApi()
        }
        backIcon.setOnClickListener {
            finish()
        }
        poweredLayout.setOnClickListener {
            // Type "0" treats the link as a company id for its jobs, and "1" as a web
            // address. Any other type makes the tap do nothing.
            if (brandType == "0") {
                // The company's jobs, as the client search lists them.
                val i = Intent(this@SkillLessonsListActivity, ClientSearchActivity::class.java)
                i.putExtra("CLIENTID", brandClickLink)
                i.putExtra("EMPLOYERTYPE", "client")
                i.putExtra("LATITUDE", getDataStore()!!.getData(Constants.Location.LATITUDE))
                i.putExtra("LONGITUDE", getDataStore()!!.getData(Constants.Location.LONGITUDE))
                i.putExtra("CITY_NAME", getDataStore()!!.getData(Constants.Location.CITYNAME))
                i.putExtra("CITY_ID", getDataStore()!!.getData(Constants.Location.CITYID))
                startActivity(i)
            } else if (brandType == "1") {
                val btnText = "Go!"
                val message = "Open $brandClickLink on browser?"
                // A yes/no prompt; onRetry runs when the user accepts.
                NativeUtils.showDecisionDialog(this, "", message, btnText, "Cancel", object : InternetCallBack {
                    override fun onRetry() {
                        val defaultBrowser = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(brandClickLink.trim { it <= ' ' })
                        )
                        startActivity(defaultBrowser)
                    }
                })
            }
        }
    }

    /**
     * Repaints the button from subscribed; any value other than "Y" or "N", such as the empty
     * starting value, leaves the button unchanged.
     */
    fun updateSubscribeLayout() {
        if (subscribed == "Y") {
            subscribeText.text = " Subscribed"
            subscribeText.setTextColor(resources.getColor(R.color.white))
            bellIcon.setImageResource(R.drawable.bellicon_fill)
            subscribeLayout.setBackground(resources.getDrawable(R.drawable.subscribed_red))
        } else if (subscribed == "N") {
            subscribeText.text = " Subscribe"
            subscribeText.setTextColor(resources.getColor(R.color.col_1e253a))
            bellIcon.setImageResource(R.drawable.bellicon_red)
            subscribeLayout.setBackground(resources.getDrawable(R.drawable.subscribe_bdbdbd))
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each call, so a reload replaces the old adapter
     * rather than notifying it. The adapter is given skillLessonArray itself, and the quiz
     * callback indexes that array by the tapped position.
     */
    private fun populateLessonsList() {
        val lessonsLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        lessonsRecycler!!.layoutManager = lessonsLayoutManager
        lessonAdapter = object : LessonsListAdapter(
            skillLessonArray,
            this@SkillLessonsListActivity,
            skillId,
            "0"
        ) {
            // Example: tapping the third row passes position 2, and the test opens with that
            // lesson's id and name under the same STAMP_ID.
            override fun onTakeQuizClick(lessonPosition: Int) {
                val intent = Intent(this@SkillLessonsListActivity, SkillsTestActivity::class.java)
                intent.putExtra("STAMP_ID", skillId)
                intent.putExtra("SKILL_ID_QUES", skillLessonArray[lessonPosition].lessonId)
                intent.putExtra("TEST_NAME", skillLessonArray[lessonPosition].lessonName)
                startActivity(intent)
            }
        }
        lessonsRecycler!!.adapter = lessonAdapter
    }

    /**
     * Fetches the page data and fills the views. With no connection it shows a dialog whose retry
     * calls this method again, and it returns without sending a request.
     */
    fun loadSkillDetails() {
        if (!NetworkConnectivity.checkNow(this@SkillLessonsListActivity)) {
            NativeUtils.showNoInternetDialog(
                this@SkillLessonsListActivity,
                object : InternetCallBack {
                    override fun onRetry() {
                        loadSkillDetails()
                    }
                })
            return
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("SkillId", skillId)
            jsonObject.put("LanguageId", getDataStore()!!.getData(Constants.LANG_ID))
            jsonObject.put(
                "Latitude",
                getDataStore()!!.getData(Constants.Location.LATITUDE)
            )
            jsonObject.put(
                "Longitude",
                getDataStore()!!.getData(Constants.Location.LONGITUDE)
            )
            // The request carries SkillId, LanguageId and the stored latitude and longitude, and
            // it goes to the skill detail path under the microservice base URL.
            val helper = HeptagonDataHelper(this)
            helper.postDataForEncryption(
                Constants.URLS.MICROSERVICE_URL,
                Constants.URLS.SKILL_DETAIL_URL,
                jsonObject,
                object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        val gson = Gson()
                        val model: LessonBucket? = gson.fromJson(NativeUtils.getJsonReader(data), LessonBucket::class.java)
                        // A response whose success field does not match
                        // Constants.RESPONSE.SUCCESS, ignoring case, changes nothing, so the
                        // loading frame stays up.
                        if (model != null && model.success.equals(
                                Constants.RESPONSE.SUCCESS,
                                ignoreCase = true
                            )
                        ) {
                            attendeesText.text = " " + model.skillAttendCount + " Attendees"
                            jobCountText.text = model.noOfMatchingJob
                            subscribed = model.subscribed
                            stampNameText.text = model.stampName
                            stampName = model.stampName
                            lessonDescText.text = model.lessonDesc
                            Glide.with(this@SkillLessonsListActivity).load(model.stampIcon)
                                .into(stampIcon)
                            // Only the exact text "0" hides the jobs card; a count of "00" or an
                            // empty count leaves it visible.
                            if (model.noOfMatchingJob == "0") jobsCard.visibility =
                                View.GONE else jobsCard.visibility = View.VISIBLE
                            // Runs after subscribed is assigned, so the button matches the new
                            // value.
                            updateSubscribeLayout()
                            if (model.isFinalTestAvailable == "Y") finalTest.visibility =
                                View.VISIBLE else finalTest.visibility = View.GONE
                            // An empty lesson list keeps the previous lessons and adapter in place
                            // rather than clearing them.
                            if (model.skillLessonArray.size > 0) {
                                skillLessonArray.clear()
                                skillLessonArray.addAll(model.skillLessonArray)
                                populateLessonsList()
                            }
                            // Only the first brand is used, even when several arrive.
                            if (model.skillBrandArray.size > 0) {
                                poweredLayout.visibility = View.VISIBLE
                                Glide.with(this@SkillLessonsListActivity)
                                    .load(model.skillBrandArray[0].brandLogo).into(
                                    poweredLogo
                                )
                                brandName = model.skillBrandArray[0].brandName
                                brandClickLink = model.skillBrandArray[0].clickLink
                                brandType = model.skillBrandArray[0].type
                                brandNameText.text = brandName
                            } else poweredLayout.visibility = View.GONE
                            // The frames are swapped last, so the content appears only after every
                            // field above is set.
                            loadingFrame.visibility = View.GONE
                            contentFrame.visibility = View.VISIBLE
                        }
                    }

                    override fun onFailure(error: String) {
                        // Shows the server's error text with a Retry button that repeats the whole
                        // request.
                        NativeUtils.showDecisionDialog(this@SkillLessonsListActivity, "", error, "Retry", "Cancel", object : InternetCallBack {
                            override fun onRetry() {
                                loadSkillDetails()
                            }
                        })
                    }
                })
        } catch (e: Exception) {
            // Failures while building the request or starting the post end here; the loading frame
            // stays up and the user is shown nothing.
            e.printStackTrace()
        }
    }

    private fun didLoadUI() {
        // The data store is set up before loadSkillDetails reads the language and location from
        // it.
        initDataStore(this@SkillLessonsListActivity)
        initUI()
        // When the flag is "1", onResume does the load right after, so this check avoids fetching
        // twice.
        if (LOAD_NEW_LESSONS == "0") loadSkillDetails()
    }

    /**
     * Held in the companion so that one value is shared by every instance and outlives each of
     * them.
     */
    companion object {
        // "1" makes onResume reload the skill details
        var LOAD_NEW_LESSONS = "0"
    }
}
