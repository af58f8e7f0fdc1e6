/*
 * Shows the applicant's matching skill tests in a two-column grid and sends each tap to the right
 * next screen. initViews sets the header, registers the result launcher and posts the list
 * request. onSuccessResponse parses the reply with Gson and builds an adapter whose click handler
 * picks a screen from the item's cooling, cleared and lesson flags. Every screen is opened through
 * refreshIntent, so coming back with RESULT_OK posts the request again and rebuilds the grid from
 * fresh data.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.StampCompletedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.ArcProgress
import kotlinx.android.synthetic.main.activity_all_courses_test_list.*
import org.json.JSONObject
import unnamed.MediaHelperCallbacks

class AllSkillTestListActivity : HeptagonBaseActivity() {
    companion object {
        const val REQUEST_CODE_SKILL = 0
    }
    /**
     * Assigned in initViews. Every tap handler launches through it, so reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    @SuppressLint("MissingSuperCall")

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Hands the layout id to the base class's two-argument onCreate instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_all_courses_test_list)
    }

    /**
     * Builds the body from the stored applicant id, language id and user id, plus view_all = 1,
     * then posts it. onSuccessResponse only handles the reply when its key equals this same URL
     * constant.
     */
    fun loadMatchingSkills() {
        val data = JSONObject()
        data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, dataStore, data, "user_id")
        data.put("view_all", 1)
        callPostEnData(Constants.URLS.URL_SKILLS_V2_MATCHING_SKILLS_LIST, "SKILLS", data, true, true)
    }

    override fun initViews() {
        try {
            // The title is set only when a language name is stored. The loop stops at the first
            // entry that has skill_test_you, and each entry before it sets the default title
            // first. For example, [{a}, {skill_test_you: "X"}] sets the default and then "X". An
            // empty array sets no title at all.
            if (dataStore.getData(Constants.LANG_NAME).length > 0) {
                val myLanguageArr = CommonActivity.getLanguageJson("Skill", dataStore)
                for (j in 0 until myLanguageArr.length()) {
                    val myLanguageObj = myLanguageArr.optJSONObject(j)
                    if (myLanguageObj.has("skill_test_you")) {
                        val testTitle = myLanguageObj.getString("skill_test_you")
                        setPlainHeaderCustomActionBar(testTitle)
                        break
                    } else {
                        setPlainHeaderCustomActionBar("Skill Tests for you")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The grid stays hidden until a non-empty list arrives, so a failed, unsuccessful or empty
        // load shows nothing.
        rv_list.visibility = View.GONE
        CommonActivity.logScreenView("Screen", "Paid_Course_Skill_Test_View_All", "views", this)
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this is done during setup rather than inside the click handler.
        refreshIntent =
            registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    loadMatchingSkills()
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled return only logs a line, and the grid keeps its current data.
                    println("*******************************OnCancelled CAlled")
                }
            }
        // Padding of 30dp left, 10dp top, 0 right and 15dp bottom is converted to pixels, and each
        // value is truncated by toInt.
        rv_list.setPadding(ArcProgress.dp2px(resources, 30f).toInt(), ArcProgress.dp2px(resources, 10f).toInt(),
            0, ArcProgress.dp2px(resources, 15f).toInt())

        // This is the first load. Later loads come only from the RESULT_OK branch above.
        loadMatchingSkills()
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        when(key) {
            Constants.URLS.URL_SKILLS_V2_MATCHING_SKILLS_LIST -> {
                // The result may be null, which the next check covers. A success value other than
                // SUCCESS leaves the screen as it was.
                var stampsDetails = Gson().fromJson<PromotedSkillsResult>(NativeUtils.getJsonReader(responseData), PromotedSkillsResult::class.java)
                if (stampsDetails != null) {
                    // The comparison ignores case, so "success" and "SUCCESS" both count.
                    if (stampsDetails.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        val matchingSkills = stampsDetails.matchingSkill
                        if (matchingSkills.size > 0) {
                            rv_list.visibility = View.VISIBLE
                            // Each successful load installs a new layout manager and adapter,
                            // replacing the ones from any previous load.
                            rv_list.layoutManager = GridLayoutManager(this, 2)
                            val adapter = SkillTestListAdapter(this, matchingSkills, object :
                                OnRecycleViewItemClickListener {
                                override fun onItemClick(position: Int) {
                                    try {
                                        // Any exception from building or sending the tracking
                                        // event is dropped, so the navigation below still runs.
                                        val map = HashMap<String, String>()
                                        map["test_name"] = matchingSkills.get(position).stampName
                                        map["source"] = "View All"
                                        CommonActivity.cleverTapEventTracking(
                                            "Paid_Course_Skill_Test",
                                            map,
                                            this@AllSkillTestListActivity
                                        )
                                    } catch (e: Exception) {

                                    }
                                    // While cooling is not complete, the popup appears only for a
                                    // positive period. A zero or negative period makes the tap do
                                    // nothing.
                                    if (matchingSkills[position].coolingPeriodComplete == "N") {
                                        if (matchingSkills[position].coolingPeriod > 0) {
                                            CommonActivity.showCoolingPopUp(
                                                this@AllSkillTestListActivity,
                                                matchingSkills[position].coolingPeriod,
                                                matchingSkills[position].unit
                                            )
                                        }
                                    } else {
                                        // A cleared test opens the completed-stamp screen instead
                                        // of lessons or test details.
                                        if (matchingSkills[position].isTestClear == "Y") {
                                            val intent = Intent(
                                                this@AllSkillTestListActivity,
                                                StampCompletedActivity::class.java
                                            )
                                            // Extras are looked up by their key strings, so these
                                            // keys, spelled as they stand, must stay in step with
                                            // whatever reads them.
                                            intent.putExtra(
                                                "STAMP_ID",
                                                matchingSkills[position].stampId.toString()
                                            )
                                            intent.putExtra(
                                                "STAMP_NAME",
                                                matchingSkills[position].stampName
                                            )
                                            intent.putExtra(
                                                "STAMP_DATE",
                                                matchingSkills[position].clearedOn
                                            )
                                            intent.putExtra(
                                                "CERTIFICATEAVAIL",
                                                matchingSkills[position].isCertificateAvailable
                                            )
                                            intent.putExtra(
                                                "DsiplayMessage",
                                                matchingSkills[position].displayMessage
                                            )
                                            refreshIntent.launch(intent)
                                        } else {
                                            val lesson =
                                                matchingSkills.get(position).isLesson
                                            // isLesson is compared with the response constants.
                                            // SUCCESS opens the lesson list, ERROR opens the test
                                            // details, and any other value makes the tap do
                                            // nothing.
                                            if (lesson == Constants.RESPONSE.SUCCESS) {
                                                val intent = Intent(
                                                    this@AllSkillTestListActivity,
                                                    SkillLessonsListActivity::class.java
                                                )
                                                intent.putExtra(
                                                    "SkillId", matchingSkills.get(
                                                        position
                                                    ).stampId.toString()
                                                )
                                                intent.putExtra(
                                                    "SkillName",
                                                    matchingSkills.get(position).stampName
                                                )
                                                refreshIntent.launch(intent)
                                            } else if (lesson == Constants.RESPONSE.ERROR) {
                                                // This field is written on the shared Constants
                                                // object just before the launch, so it is already
                                                // set when the details screen starts.
                                                Constants.fromCallHrFlow = "-1"
                                                val intent = Intent(
                                                    this@AllSkillTestListActivity,
                                                    TestDetailsActivity::class.java
                                                )
                                                intent.putExtra(
                                                    "STAMPID",
                                                    matchingSkills[position].stampId.toString()
                                                )
                                                refreshIntent.launch(intent)
                                            }
                                        }
                                    }
                                }
                            })
                            rv_list.adapter = adapter
                        } else {
                            // An empty list from a successful reply hides the grid again.
                            rv_list.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
