/*
 * Shows the dashboard's skills page: on first load it posts the current matching-skill filter to
 * the skills endpoint and fills three lists from the parsed SkillRecommendBucket reply. The three
 * lists are trending banners in a horizontal carousel, matching skills in a horizontal row, and
 * discover buckets in a two-column grid. The fragment relies on the host being DashboardActivity,
 * set in onAttach, and on views bound in onCreateView before onActivityCreated uses them. Two
 * DataStore flags drive a one-time guided tour built with MaterialIntroView over the banner and
 * matching-skill lists, chained through dismissal listeners.
 */
package com.miderex.hire.dashboard

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.MyCertificateActivity
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.SkillDiscoverAdapter
import com.miderex.hire.adapters.SkillRecommendBucketAdapter
import com.miderex.hire.adapters.TrendinAdapter
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONObject


/**
 * Holds bound views, the three backing lists the adapters read from, and the tour texts loaded
 * from language JSON.
 */
class SkillsFragment : Fragment() {
    lateinit var dataStore: DataStore
    lateinit var progressDialog: Dialog
    lateinit var noMatchView: TextView
    lateinit var dashboardActivity: DashboardActivity
    lateinit var matchingSkillsList: RecyclerView
    lateinit var discoverSkillsList: RecyclerView
    lateinit var bannerList: RecyclerView
    lateinit var skillGuideLayout: LinearLayout
    lateinit var skillMatchGuideLayout: LinearLayout
    lateinit var trendingTitle: TextView
    lateinit var matchingSkillTitle: TextView
    lateinit var discoverSkillTitle: TextView
    lateinit var trendingLayout: LinearLayout
    lateinit var myCertLayout: LinearLayout
    lateinit var loadingFrame: LinearLayout
    lateinit var contentFrame: LinearLayout
    lateinit var allTab: TextView
    lateinit var subscribeText: TextView
    /**
     * Backing lists are reused across reloads: each reload clears them, refills them from the
     * response, and hands them to fresh adapters.
     */
    var skillBanners = ArrayList<SkillRecommendBucket.SkillBanner>()
    var matchingSkills = ArrayList<SkillRecommendBucket.MatchingSkills>()
    var discoverSkills = ArrayList<SkillRecommendBucket.DiscoverSkill>()
    /**
     * Sent as "MatchingSkillFilter" in every request; the All tab compares it case-insensitively,
     * so "all" also counts as All.
     */
    var matchingSkillFilter = "All"
    /**
     * Both tour texts start empty and stay empty if the language JSON lookup throws before
     * assigning them.
     */
    var skillLearnText = ""
    var takeSkillTestText = ""


    /**
     * Only binds views into the lateinit fields; listeners and data loading wait for
     * onActivityCreated, which runs after this in the fragment lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_skills, container, false)
        val skillGuide1Text = view.findViewById<TextView>(R.id.tvSkillGuide1)
        val skillGuide2Text = view.findViewById<TextView>(R.id.tvSkillGuide2)
        skillMatchGuideLayout = view.findViewById(R.id.llSkillMatchGuide)
        skillGuideLayout = view.findViewById(R.id.llSkillGuide)
        noMatchView = view.findViewById(R.id.noMatchText)
        allTab = view.findViewById(R.id.tvAll)
        subscribeText = view.findViewById(R.id.tvSubscribe)
        loadingFrame = view.findViewById(R.id.llLoadingFrame)
        contentFrame = view.findViewById(R.id.llContentFrame)
        trendingTitle = view.findViewById(R.id.tvTrendingText)
        matchingSkillTitle = view.findViewById(R.id.tvMatchText)
        discoverSkillTitle = view.findViewById(R.id.tvDiscoverSkill)
        matchingSkillsList = view.findViewById(R.id.rvMatchingSkill)
        discoverSkillsList = view.findViewById(R.id.rvDiscoverSkill)
        bannerList = view.findViewById(R.id.vpBanner)
        trendingLayout = view.findViewById(R.id.llTrending)
        myCertLayout = view.findViewById(R.id.llMyCert)

        return view
    }

    /**
     * dashboardActivity is assigned only when the host is a DashboardActivity; otherwise every
     * later use of this lateinit field throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    /**
     * Wires the page after the views exist. It builds the DataStore, picks the tour texts, starts
     * the first fetch without a progress dialog, attaches the click handlers, shows the loading
     * frame and logs the screen view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataStore = DataStore(dashboardActivity)
        // Fixed size and disabled nested scrolling keep the discover grid from resizing on adapter
        // changes and from joining nested scrolling with its parent.
        discoverSkillsList.setHasFixedSize(true)
        discoverSkillsList.isNestedScrollingEnabled = false
        // The All tab gets a different colour from Subscribe, matching the starting filter value
        // "All".
        subscribeText.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.text_color_light))
        allTab.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.col_308eed))
        try {
            // With a saved language, texts come from the "tour_guide" array: element 1 holds
            // skill_learn and element 0 holds take_skill_test. If element 1 is missing,
            // optJSONObject yields null, the call throws, and both texts stay empty.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val guideContent = CommonActivity.getLanguageJson("tour_guide", dataStore)
                skillLearnText = guideContent.optJSONObject(1).optString("skill_learn")
                takeSkillTestText = guideContent.optJSONObject(0).optString("take_skill_test")
            } else {
                // Without a saved language these fixed strings are used as the tour texts.
                skillLearnText = "Video dekhien or sekhen"
                takeSkillTestText = "Apna pehla skill certificate unlock karein"
            }

        } catch (ex: Exception) {

        }
        getSkillStampsBasicDetails(false)
        myCertLayout.setOnClickListener {
            startActivity(Intent(dashboardActivity, MyCertificateActivity::class.java))
        }
        // Resets the filter to All and reloads, but does nothing when the filter is already All,
        // so repeated taps cause no extra requests.
        allTab.setOnClickListener {
            if (!matchingSkillFilter.equals("All", true)) {
                matchingSkillFilter = "All"
                getSkillStampsBasicDetails(false)
            }
        }
        subscribeText.setOnClickListener {
            startActivity(Intent(dashboardActivity, MyCoursesListsActivity::class.java))
            val screenName = "SkillPage"
            val screenClass = ""
            CommonActivity.logScreenView(screenClass, screenName, "", dashboardActivity)
        }
        // Tapping the guide banner hides it. The chained tour below runs only if SKILL_GUIDE1 is
        // still unset at tap time. A successful load sets that flag first, so after any successful
        // load this branch is skipped.
        skillGuideLayout.setOnClickListener {
            skillGuideLayout.visibility = View.GONE
            if (dataStore.getData(Constants.GuideTour.SKILL_GUIDE1) != "414") {
                dataStore.saveData(Constants.GuideTour.SKILL_GUIDE1, "414")
                try {

                    // The first intro highlights the banner carousel with skillLearnText. Its
                    // dismissal shows the match guide layout and a second intro on the
                    // matching-skills row.
                    MaterialIntroView.Builder(dashboardActivity)
                            .enableDotAnimation(true)
                            .enableIcon(false)
                            .setMaskColor(Color.parseColor("#80000000"))
                            .setFocusGravity(FocusGravity.CENTER)
                            .setFocusType(Focus.ALL)
                            .setDelayMillis(10)
                            .enableFadeAnimation(false)
                            .performClick(false)
                            .setInfoTextSize(18)
                            .setInfoText(skillLearnText)
                            .setShape(ShapeType.RECTANGLE)
                            .setTarget(bannerList)
                            .dismissOnTouch(true)
                            .setUsageId("trending_15")
                            .setListener {
                                skillMatchGuideLayout.visibility = View.VISIBLE
                                MaterialIntroView.Builder(dashboardActivity)
                                        .enableDotAnimation(true)
                                        .enableIcon(false)
                                        .setMaskColor(Color.parseColor("#80000000"))
                                        .setFocusGravity(FocusGravity.CENTER)
                                        .setFocusType(Focus.ALL)
                                        .setDelayMillis(10)
                                        .enableFadeAnimation(false)
                                        .performClick(false)
                                        .setInfoTextSize(18)
                                        .setInfoText(takeSkillTestText)
                                        .setShape(ShapeType.RECTANGLE)
                                        .setTarget(matchingSkillsList)
                                        .dismissOnTouch(true)
                                        .setUsageId("match_15")
                                        .setListener {
                                            // Once the second intro is dismissed, SKILL_GUIDE2 is
                                            // marked, so skillGuideLayout is made visible only the
                                            // first time this path runs.
                                            if (dataStore.getData(Constants.GuideTour.SKILL_GUIDE2) != "414") {
                                                dataStore.saveData(Constants.GuideTour.SKILL_GUIDE2, "414")
                                                try {

                                                    skillGuideLayout.visibility = View.VISIBLE
                                                } catch (ex: Exception) {

                                                }
                                            }
                                        }.show()
                            }
                            .show()
                } catch (ex: Exception) {

                }
            }
        }
        // The match guide overlay simply hides itself when tapped.
        skillMatchGuideLayout.setOnClickListener {
            skillMatchGuideLayout.visibility = View.GONE
        }
        // The page starts on the loading frame. The request callbacks swap it for the content
        // frame.
        loadingFrame.visibility = View.VISIBLE
        contentFrame.visibility = View.GONE

        CommonActivity.logScreenView("", "SkillPage", "", dashboardActivity)
        CommonActivity.logAppsFlyerEvent(dashboardActivity, "Screen_SkillPage", emptyMap())
    }

    /**
     * Fetches the skills page data and refreshes every section. isWithProgress both shows and
     * later dismisses the progress dialog, so those two steps must stay tied to the same flag.
     * progressDialog is only assigned when the flag is true.
     */
    fun getSkillStampsBasicDetails(isWithProgress: Boolean) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                if (isWithProgress) {
                    progressDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                }
                val reqObj = JSONObject()
                reqObj.put("MatchingSkillFilter", matchingSkillFilter)
                // The filter is the only request field. Both callbacks touch views directly, so
                // they assume the fragment's views are still bound when the reply arrives.
                HeptagonDataHelper(dashboardActivity).postDataForEncryption(Constants.URLS.MICROSERVICE_URL, Constants.URLS.SKILLS_LIST_URL, reqObj, object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        if (isWithProgress) {
                            progressDialog.dismiss()
                        }
                        // The reply goes through NativeUtils.getJsonReader and Gson. A null result
                        // or a success field other than Constants.RESPONSE.SUCCESS (ignoring case)
                        // skips every update, leaving the loading frame as it was.
                        val skillsList = Gson().fromJson(NativeUtils.getJsonReader(data),
                                SkillRecommendBucket::class.java)
                        if (skillsList != null && skillsList.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            // Matching skills are always cleared, so an empty filter result shows
                            // noMatchView instead of stale items. For example, with 0 matches the
                            // list is empty and the message is visible.
                            this@SkillsFragment.matchingSkills.clear()
                            if (skillsList.matchingSkillsArray.size > zeroValue) {
                                noMatchView.visibility = View.GONE
                                this@SkillsFragment.matchingSkills.addAll(skillsList.matchingSkillsArray)
                            } else {
                                noMatchView.visibility = View.VISIBLE
                            }
                            // Discover and banner lists are replaced only when the reply has
                            // entries. An empty array keeps the previous contents in these lists.
                            if (skillsList.discoverSkillsArray.size > zeroValue) {
                                this@SkillsFragment.discoverSkills.clear()
                                this@SkillsFragment.discoverSkills.addAll(skillsList.discoverSkillsArray)
                            }
                            if (skillsList.skillBannerArray.size > zeroValue) {
                                this@SkillsFragment.skillBanners.clear()
                                this@SkillsFragment.skillBanners.addAll(skillsList.skillBannerArray)
                            }
                            trendingTitle.text = skillsList.pageTitle.trendingHeading
                            matchingSkillTitle.text = skillsList.pageTitle.matchingSkillHeading
                            discoverSkillTitle.text = skillsList.pageTitle.discoverSkillHeading
                            // The trending section is hidden when there are no banners, and the
                            // carousel adapter is built only when there are some.
                            if (skillsList.skillBannerArray.size > zeroValue) {
                                trendingLayout.visibility = View.VISIBLE
                                setSkillCarousel()
                            } else {
                                trendingLayout.visibility = View.GONE
                            }
                            // Both lists get new adapters bound to the just-refilled backing
                            // lists, then the content frame replaces the loading frame.
                            populateMatchingSkills()
                            populateDiscoverSkills()
                            loadingFrame.visibility = View.GONE
                            contentFrame.visibility = View.VISIBLE

                            // "414" marks the guide as already shown
                            if (dataStore.getData(Constants.GuideTour.SKILL_GUIDE1) != "414") {
                                dataStore.saveData(Constants.GuideTour.SKILL_GUIDE1, "414")
                                // The first successful load starts the banner tour on the
                                // carousel, after the flag is saved, so the tour appears once per
                                // stored flag.
                                setTrendingGuideTour(bannerList, skillLearnText)
                            }
                        }
                    }

                    // Failure still reveals the content frame, so the page leaves the loading
                    // state and shows the error text in a toast.
                    override fun onFailure(error: String) {
                        if (isWithProgress) {
                            progressDialog.dismiss()
                        }
                        loadingFrame.visibility = View.GONE
                        contentFrame.visibility = View.VISIBLE
                        Toast.makeText(dashboardActivity, error, Toast.LENGTH_SHORT).show()
                    }
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Without connectivity no request is made, and a no-internet dialog is shown instead.
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {

                }
            })
        }
    }

    /**
     * Builds a horizontal carousel over skillBanners. Banner clicks pass their type string
     * straight to DashboardActivity.onJobBannerClick.
     */
    private fun setSkillCarousel() {
        val layoutManager1 = LinearLayoutManager(dashboardActivity,
                LinearLayoutManager.HORIZONTAL, false)
        bannerList.layoutManager = layoutManager1
        val trendingAdapter = object : TrendinAdapter(skillBanners, dashboardActivity, "0") {
            override fun onTrendingBannerClick(type: String) {
                dashboardActivity.onJobBannerClick(type)
            }
        }
        bannerList.adapter = trendingAdapter
    }

    /**
     * Puts the matching skills in a horizontal row using SkillRecommendBucketAdapter over the
     * shared matchingSkills list.
     */
    private fun populateMatchingSkills() {
        val layoutManager2 = LinearLayoutManager(dashboardActivity,
                LinearLayoutManager.HORIZONTAL, false)
        matchingSkillsList.layoutManager = layoutManager2
        val matchAdapter = SkillRecommendBucketAdapter(matchingSkills,
                dashboardActivity, 2)
        matchingSkillsList.adapter = matchAdapter
    }

    /**
     * Shows discover buckets in a two-column grid. A tap opens BucketListActivity with the
     * bucket's id, name, icon and skill count as extras.
     */
    private fun populateDiscoverSkills() {
        val layoutManager3 = GridLayoutManager(dashboardActivity, 2)
        discoverSkillsList.layoutManager = layoutManager3
        val skillBucketAdapter = object : SkillDiscoverAdapter(discoverSkills, dashboardActivity) {
            override fun onDiscoverSkillClick(bucket: SkillRecommendBucket.DiscoverSkill) {
                val bucketIntent = Intent(dashboardActivity, BucketListActivity::class.java)
                bucketIntent.putExtra("BUCKET_ID", bucket.bucketId)
                bucketIntent.putExtra("BUCKET_NAME", bucket.bucketName)
                bucketIntent.putExtra("BUCKET_ICON", bucket.bucketIcon)
                bucketIntent.putExtra("BUCKET_SKILL_COUNT", bucket.skillcount)
                dashboardActivity.startActivity(bucketIntent)
            }
        }
        discoverSkillsList.adapter = skillBucketAdapter
    }

    /**
     * Shows a single intro over the given view with the given text. On dismissal it marks
     * SKILL_GUIDE2 and shows skillGuideLayout, but only the first time. Any exception while
     * building or showing the intro is swallowed, so a failed tour never interrupts loading.
     */
    private fun setTrendingGuideTour(view: View, text: String) {
        try {

            MaterialIntroView.Builder(dashboardActivity)
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setMaskColor(Color.parseColor("#80000000"))
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.ALL)
                    .setDelayMillis(10)
                    .enableFadeAnimation(false)
                    .performClick(false)
                    .setInfoTextSize(18)
                    .setInfoText(text)
                    .setShape(ShapeType.RECTANGLE)
                    .setTarget(view)
                    .dismissOnTouch(true)
                    .setUsageId("trending_15")
                    .setListener {
                        if (dataStore.getData(Constants.GuideTour.SKILL_GUIDE2) != "414") {
                            dataStore.saveData(Constants.GuideTour.SKILL_GUIDE2, "414")
                            try {

                                skillGuideLayout.visibility = View.VISIBLE
                            } catch (ex: Exception) {

                            }
                        }
                    }.show()
        } catch (ex: Exception) {

        }
    }

    /**
     * Returns a new SkillsFragment with no arguments set. Because it is an instance method,
     * calling it needs an existing fragment.
     */
    fun newInstance(): SkillsFragment {
        val fragment = SkillsFragment()
        return fragment
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<String>,
                            grantResults: IntArray) {
    }


    companion object {
        /**
         * Used as the threshold in size checks, so `size > zeroValue` means the array has at least
         * one entry.
         */
        const val zeroValue = 0
    }
}
