/*
 * Shows the details of one skill test, chosen by the STAMPID intent extra, and fills them in from
 * a network response. onCreate binds the views, hides the content behind a loading frame, sets the
 * fixed images and then calls fetchTestDetails. fetchTestDetails posts the stamp and language ids.
 * On a success response it fills the test fields through setStampDetails, fills the optional
 * "powered" brand row and shows the content. Network loss and request failure both offer a retry
 * that runs fetchTestDetails again, and onResume attaches the click listeners.
 */
package com.miderex.hire.NewSkills

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.StampTest
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject
import unnamed.ClickRouter
import unnamed.DispatchingClickListener
import unnamed.MultiClickListener3

class    TestDetailsActivity: CommonActivity() {
    companion object {
        /**
         * Used both as the index of the first list entry and as the size threshold, so "size >
         * DEFAULT_VALUE" means the list has at least one entry.
         */
        const val DEFAULT_VALUE = 0
    }
    var stampId = ""
    var stampName = ""
    /**
     * These three are copied from the first batch entry once a success response arrives, and keep
     * their defaults until then.
     */
    var coolingPeriod = 0
    var coolingPeriodComplete = ""
    var unit  = ""
    /**
     * Brand fields come from the first skillBrandArray entry and stay empty when the response has
     * no brands.
     */
    var brandType = ""
    var brandClickLink = ""
    var brandName = ""
    lateinit var brandNameView : TextView
    lateinit var  contentFrame : LinearLayout
    lateinit var loadingFrame : LinearLayout
    lateinit var brandLogoView : ImageView
    lateinit var poweredLayout : LinearLayout
    lateinit var  backIconView : ImageView
    lateinit var  skillTipsLayout : LinearLayout
    lateinit var  testDescriptionView : TextView
    lateinit var  stampNameView : TextView
    lateinit var  stampIconView : ImageView
    lateinit var  takeTestButton : Button
    lateinit var  questionCountView : TextView
    lateinit var  minutesView : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_detail)
        initDataStore(this)

        // The !! throws if the activity is started without a STAMPID extra, so every caller must
        // supply it.
        stampId = intent.getStringExtra("STAMPID")!!
        brandNameView = findViewById(R.id.tvBrandName)
        contentFrame = findViewById(R.id.llContentFrame)
        loadingFrame = findViewById(R.id.llLoadingFrame)
        brandLogoView = findViewById(R.id.pwdlogo)
        poweredLayout = findViewById(R.id.llPowered)
        backIconView = findViewById(R.id.ivBackIcon)
        skillTipsLayout = findViewById(R.id.llSkillTips)
        testDescriptionView = findViewById(R.id.tvTestDescription)
        stampNameView = findViewById(R.id.tvStampName)
        stampIconView = findViewById(R.id.ivStampIcon)
        takeTestButton = findViewById(R.id.btnTakeTest)
        questionCountView = findViewById(R.id.tvQuestionCount)
        minutesView = findViewById(R.id.tvMinutes)

        // The content stays hidden and the loading frame stays shown until a success response
        // swaps them.
        contentFrame.visibility=View.GONE
        loadingFrame.visibility=View.VISIBLE

        findViewById<LinearLayout>(R.id.llTestDetailRoot).background = resources.getDrawable(R.drawable.background_gradient)
        findViewById<ImageView>(R.id.ivTestDetailFrame1).setImageResource(R.drawable.test_detail_1)
        findViewById<ImageView>(R.id.ivTestDetailFrame2).setImageResource(R.drawable.test_detail_2)
        findViewById<ImageView>(R.id.ivTestDetailFrame3).setImageResource(R.drawable.test_detail_3)
        findViewById<ImageView>(R.id.ivQuestCount).setImageResource(R.drawable.message)
        findViewById<ImageView>(R.id.ivMinute).setImageResource(R.drawable.stopwatch)
        findViewById<ImageView>(R.id.ivTipIcon).setImageResource(R.drawable.icon_bulb_grey)
        findViewById<ImageView>(R.id.ivBestIcon).setImageResource(R.drawable.thumbup)
        takeTestButton.background  = resources.getDrawable(R.drawable.refer_friend_green)
        // Runs last because the response callback writes into the lateinit views bound above.
        fetchTestDetails()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen logs it again.
        logScreenView("","SkillPage_EvalTestDetailPage","",this)
        // Listeners are rebuilt on each resume, each given this activity and its own integer code.
        poweredLayout.setOnClickListener(ClickRouter(this, 5))
        backIconView.setOnClickListener(MultiClickListener3(3,this))
        takeTestButton.setOnClickListener(DispatchingClickListener(4,this))
    }

    /**
     * Copies one batch entry into the header views and loads its icon with Glide. It then builds
     * one bulleted row per tip and appends it to skillTipsLayout, which is never cleared here.
     */
    private fun setStampDetails(detail: StampTest.SkillBatchDetail) {
        stampName = detail.stampName
        stampNameView.text = detail.stampName
        minutesView.text = detail.duration
        questionCountView.text = detail.numberOfQuestion
        testDescriptionView.text = detail.description
        Glide.with(this).load(detail.activeIcon).into(stampIconView)
        findViewById<LinearLayout>(R.id.ll_skill_icon).visibility = View.VISIBLE
        // Tip rows are built only when checkNullData gives back a non-empty string for the tips.
        if (NativeUtils.checkNullData(detail.tips).isNotEmpty()) {
            // Tips arrive as one string, separated by "**##**"; each becomes a bulleted row
            for (item in detail.tips.split("**##**")) {
                // For example, tips "Read carefully**##**Manage time" split into two items, which
                // gives two rows, each a horizontal layout with 40 px left padding and margin.
                val view1 = LinearLayout(this)
                view1.setPadding(40, 10, 10, 10)
                val params1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                params1.setMargins(40, 0, 0, 0)
                view1.layoutParams = params1
                view1.gravity = Gravity.CENTER_VERTICAL
                view1.orientation = LinearLayout.HORIZONTAL
                val bulletImage = ImageView(this)
                // The bullet is a 15 by 15 px image pinned to the top and pushed 20 px down, so it
                // sits beside the first line of a tip that wraps.
                val params = LinearLayout.LayoutParams(15, 15)
                params.gravity = Gravity.TOP
                params.setMargins(0, 20, 0, 0)
                bulletImage.layoutParams = params
                bulletImage.setImageResource(R.drawable.bullet_circle_light)
                val textView = TextView(this)
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(18, 0, 0, 0)
                textView.layoutParams = layoutParams
                textView.textSize = 16F
                textView.setTextColor(resources.getColor(R.color.text_color_dark))
                textView.text = item
                view1.addView(bulletImage)
                view1.addView(textView)
                skillTipsLayout.addView(view1)
            }
        }
    }

    /**
     * Checks connectivity first, then posts the request asynchronously through HeptagonDataHelper.
     * All view updates happen in the callback.
     */
    private fun fetchTestDetails() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("StampId", stampId)
                // Reads from the dataStore that initDataStore(this) set up in onCreate, so this
                // call must not run before that.
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                val callbackHelper = HeptagonDataHelper(this@TestDetailsActivity)
                callbackHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL, Constants.URLS.TEST_DETAIL_URL, jsonObject, object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        val obj = Gson()
                        // The raw response string goes through NativeUtils' reader and is then
                        // mapped by Gson onto StampTest.
                        val gson = NativeUtils.getJsonReader(data)
                        val response = obj.fromJson<StampTest>(gson, StampTest::class.java)
                        if (response != null) {
                           // The comparison ignores case. Any other value, or a null response,
                           // leaves the screen on the loading frame.
                           if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // Index 0 of batchDetail is read directly, so a success response
                                // must carry at least one batch entry.
                                setStampDetails(response.batchDetail[DEFAULT_VALUE])
                                takeTestButton.text = response.heading
                                coolingPeriod = response.batchDetail[DEFAULT_VALUE].coolingPeriod
                                coolingPeriodComplete = response.batchDetail[DEFAULT_VALUE].coolingPeriodComplete
                                unit = response.batchDetail[DEFAULT_VALUE].unit
                                // With no brand entries the powered row is hidden, so it cannot be
                                // tapped with empty brand fields.
                                if (response.skillBrandArray.size > DEFAULT_VALUE) {
                                    poweredLayout.visibility = View.VISIBLE
                                    Glide.with(this@TestDetailsActivity).load(response.skillBrandArray[DEFAULT_VALUE].brandLogo).into(brandLogoView)
                                    brandType = response.skillBrandArray[DEFAULT_VALUE].type
                                    brandClickLink = response.skillBrandArray[DEFAULT_VALUE].clickLink
                                    brandName = response.skillBrandArray[DEFAULT_VALUE].brandName
                                    brandNameView.text = brandName
                                } else {
                                    poweredLayout.visibility = View.GONE
                                }
                                // The frames are swapped only after every field is filled, so
                                // partly filled content is never shown.
                                contentFrame.visibility=View.VISIBLE
                                loadingFrame.visibility=View.GONE
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        // The alert's retry lambda calls fetchTestDetails again, which repeats the
                        // connectivity check.
                        NativeUtils.loadFailedAlert(this@TestDetailsActivity, "Could not load the test details.") { fetchTestDetails() }
                    }
                })

            } catch (e: Exception) {
                // An exception thrown while building or sending the request is only printed, and
                // the loading frame stays visible.
                e.printStackTrace()
            }
        } else {
            // Without connectivity no request is sent, and onRetry starts the whole check again.
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchTestDetails()
                }
            })
        }
    }


}
