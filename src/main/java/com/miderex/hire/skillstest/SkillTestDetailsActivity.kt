/*
 * Loads one skill stamp's details from the server and fills the screen with them, then sends the
 * start-test button to one of two screens. onCreate binds the views and calls
 * getSkillStampTestDetail. Its success callback stores the returned stamps in skillStampsList,
 * writes the first one into the views and builds one bulleted row per tip. onResume wires the
 * buttons, and the start-test handler reads the same list, so it does nothing until a successful
 * response has filled it. The stamp id arrives in the SKILL_STAMP_ID extra and is passed on to
 * whichever screen is opened.
 */
package com.miderex.hire.skillstest

import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.SkillStamp
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONObject

import unnamed.GsonFactory

/**
 * Shows one skill stamp's details and tips, and routes "start test" either to the test or to the
 * course page that sells it, depending on whether the stamp is subscribed.
 */
class SkillTestDetailsActivity : CommonActivity() {
    lateinit var llBack: LinearLayout
    lateinit var tvStartTest: TextView
    /**
     * Holds the stamps from the latest successful response. Only the entry at DEFAULT_VALUE is
     * shown or used for routing, and the list stays empty until that response arrives.
     */
    private var skillStampsList = ArrayList<SkillStamp.SkillBadgeList>()
    private lateinit var ivSkillStamp: ImageView
    /**
     * Text form of the SKILL_STAMP_ID extra, kept for the start-test intents; the request body
     * reads the extra again on its own.
     */
    var stampId = ""
    lateinit var tvStampName: TextView
    private lateinit var tvStampDesc: TextView
    private lateinit var tvQuesCount: TextView
    private lateinit var tvRoles: TextView
    private lateinit var tvDuration: TextView
    private lateinit var llSkillTips: LinearLayout

    companion object {
        /**
         * Index into skillStampsList of the one stamp this screen shows and routes on.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skill_details)

        // A missing extra gives the text "null" here, since toString on a null String? returns
        // that.
        stampId = intent.getStringExtra("SKILL_STAMP_ID").toString()
        // Must run before getSkillStampTestDetail, which reads the language id through
        // getDataStore.
        initDataStore(this)
        llBack = findViewById(R.id.llBack)
        tvStartTest = findViewById(R.id.tvStartTest)
        ivSkillStamp = findViewById(R.id.ivSkillStamp)
        tvStampName = findViewById(R.id.tvStampName)
        tvStampDesc = findViewById(R.id.tvStampDesc)
        tvQuesCount = findViewById(R.id.tvQuesCount)
        tvRoles = findViewById(R.id.tvRoles)
        tvDuration = findViewById(R.id.tvDuration)
        llSkillTips = findViewById(R.id.llSkillTips)

        // Called only after every view is bound, because the success callback writes straight into
        // these views.
        getSkillStampTestDetail()
    }

    private fun getSkillStampTestDetail() {
        // Without a connection no request is sent; the dialog's retry calls this method again,
        // which checks the connection anew.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // Shown with cancelFlag false; onFailure dismisses it, and on success it is handed
                // to GsonFactory.create.
                val  progressDialog = HeptagonProgressDialog.showHelpr(this, cancelFlag = false)
                val jsonParam = JSONObject().apply {
                    put("callback", "")
                    // Reads the raw extra rather than stampId, so this value is never the text
                    // "null".
                    put("StampId", intent.getStringExtra("SKILL_STAMP_ID"))
                    put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                }

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.PROFILE_SKILLSTAMP_DETAIL,
                    jsonParam,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val gson = GsonFactory.create(progressDialog)
                            val mResponse = gson.fromJson<SkillStamp>(
                                NativeUtils.getJsonReader(data),
                                SkillStamp::class.java
                            )
                            if (mResponse != null) {
                                // The success flag is matched without regard to case, so "Success"
                                // and "SUCCESS" both pass; a null response or any other flag
                                // leaves the views and the list unchanged.
                                if (mResponse.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    // Cleared before filling so the list only ever reflects the
                                    // latest response.
                                    skillStampsList.clear()
                                    skillStampsList.addAll(mResponse.stampsList)
                                    // run makes the first stamp the receiver, so the bare names in
                                    // this block, such as stampName and tips, read its fields.
                                    skillStampsList[DEFAULT_VALUE].run {
                                        tvStampName.text = stampName
                                        tvStampDesc.text = description
                                        tvQuesCount.text = numberOfQuestion
                                        tvRoles.text = role
                                        // A duration of "30" shows as "30 Minutes".
                                        tvDuration.text = "$duration Minutes"


                                        Glide.with(this@SkillTestDetailsActivity).load(activeIcon)
                                            .into(ivSkillStamp)

                                        // Rows are built only when checkNullData(tips) has
                                        // characters; otherwise no tip rows are added.
                                        if (NativeUtils.checkNullData(tips).length > 0) {
                                            // Tips arrive as one string joined by "**##**": "Read
                                            // each question**##**Watch the clock" gives two rows,
                                            // and a trailing delimiter gives an empty last row.
                                            val tipsArrayList = tips.split("**##**")
                                            for (tip in tipsArrayList) {
                                                // Each row is a horizontal LinearLayout holding a
                                                // bullet image and the tip text, centred vertically.
                                                val linearLayout = LinearLayout(
                                                    this@SkillTestDetailsActivity
                                                )
                                                linearLayout.setPadding(10, 10, 10, 10)
                                                val layoutParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.MATCH_PARENT
                                                )
                                                layoutParams.setMargins(20, 0, 0, 0)
                                                linearLayout.gravity = Gravity.CENTER_VERTICAL
                                                linearLayout.orientation = LinearLayout.HORIZONTAL

                                                val imageView = ImageView(
                                                    this@SkillTestDetailsActivity
                                                )
                                                // 15 by 15 pixels, pinned to the top with a 17-pixel
                                                // top margin, so the bullet sits level with the
                                                // first line of a tip that wraps.
                                                val layoutParamsIntrestImage =
                                                    LinearLayout.LayoutParams(15, 15)
                                                layoutParamsIntrestImage.gravity = Gravity.TOP
                                                layoutParamsIntrestImage.setMargins(0, 17, 0, 0)
                                                imageView.layoutParams = layoutParamsIntrestImage
                                                imageView.setImageResource(R.drawable.ic_bullet_arrowhead)

                                                val textdummy = TextView(this@SkillTestDetailsActivity)
                                                // The text fills the rest of the row's width and
                                                // grows in height, so a long tip wraps beside the
                                                // bullet.
                                                val layoutParams1 = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                )
                                                layoutParams1.setMargins(18, 0, 0, 0)
                                                textdummy.layoutParams = layoutParams1
                                                textdummy.textSize = 16f
                                                textdummy.setTextColor(
                                                    resources.getColor(
                                                        R.color.col_1e253a
                                                    )
                                                )
                                                textdummy.text = tip

                                                linearLayout.addView(imageView)
                                                linearLayout.addView(textdummy)
                                                // Rows are appended to llSkillTips in the order the
                                                // tips were split.
                                                llSkillTips.addView(linearLayout)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                // Exceptions thrown while building or sending the request are printed and
                // otherwise ignored.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this,
                object : InternetCallBack {
                    override fun onRetry() {
                        getSkillStampTestDetail()
                    }
                })
        }
    }

    /**
     * Runs on every return to the screen, so the view is logged each time and both click listeners
     * are set again, replacing the earlier ones.
     */
    override fun onResume() {
        super.onResume()

        logScreenView(
            "Screen", "SkillStampDetailScreen",
            "views", this
        )

        llBack.setOnClickListener {
            finish()
        }

        // Reads the stamp loaded by getSkillStampTestDetail. Subscribed stamps go straight to the
        // test details; the rest go to its course page to buy it.
        tvStartTest.setOnClickListener {
            // Clicks before the details have loaded, or after an unsuccessful response, are
            // ignored.
            if (skillStampsList.isEmpty()) return@setOnClickListener
            // isSubscribed is compared to Constants.YES without regard to case, and any other
            // value takes the purchase route. That route passes the id as an Int, where "42"
            // becomes 42 and a non-numeric id such as "null" becomes -1. The test route passes the
            // id unchanged as a String.
            if (skillStampsList[DEFAULT_VALUE].isSubscribed.equals(
                    Constants.YES,
                    ignoreCase = true
                )
            ) {
                // The stamp's test details, where the test starts.
                startActivity(
                    Intent(this, TestDetailsActivity::class.java)
                        .putExtra("STAMPID", stampId)
                )
            } else {
                // The stamp's course page, which offers the purchase.
                startActivity(
                    Intent(this, CourseDetailsActivity::class.java)
                        .putExtra("SKILL_ID", stampId.toIntOrNull() ?: -1)
                )
            }
        }
    }
}
