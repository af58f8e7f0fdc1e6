/*
 * Runs a skills recommendation screen on a host Activity. It binds views, loads one server
 * response and shows three lists: trending banners and matching skills in horizontal rows, and
 * discover buckets in a two-column grid. initParams must run first because it assigns the lateinit
 * views that every other method uses, and it then starts the first load.
 * getSkillStampsBasicDetails posts the current matchingSkillFilter, copies the parsed arrays into
 * the backing lists, rebuilds each adapter and swaps the loading frame for the content frame. The
 * All and Subscribed tabs change the filter and reload, and banner taps go to the subclass through
 * onBannerClicked.
 */
package com.miderex.hire.NewSkills

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.mobiwise.materialintro.animation.MaterialIntroListener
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
import com.miderex.hire.R
import com.miderex.hire.adapters.SkillDiscoverAdapter
import com.miderex.hire.adapters.SkillRecommendBucketAdapter
import com.miderex.hire.adapters.TrendinAdapter
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.models.SkillRecommendBucket.DiscoverSkill
import com.miderex.hire.models.SkillRecommendBucket.MatchingSkills
import com.miderex.hire.models.SkillRecommendBucket.SkillBanner
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import java.util.ArrayList

import org.json.JSONObject

/**
 * Subclasses supply onBannerClicked. The Activity's current content view must contain every id
 * looked up in initParams, or findViewById returns null into a non-null lateinit.
 */
abstract class SkillsRecommendBucketActivity(context: Activity, dataStore: DataStore) {
    public var context: Activity = context
    public var dataStore: DataStore = dataStore
    lateinit var bannerRecycler: RecyclerView
    /**
     * These three lists are handed to adapters directly, so each load changes their contents in
     * place with clear and addAll instead of reassigning them.
     */
    private var skillBanners = ArrayList<SkillBanner>()
    private var matchingSkills = ArrayList<MatchingSkills>()
    private var discoverSkills = ArrayList<DiscoverSkill>()
    lateinit var myCertLayout: LinearLayout
    /**
     * Used as the info text of the trending guide tour. initParams sets it from language data or
     * from fallback text, and it stays empty if that lookup throws.
     */
    private var skillLearnText: String = ""
    lateinit var discoverSkillsRecycler: RecyclerView
    lateinit var matchingSkillsRecycler: RecyclerView
    /**
     * Sent as "MatchingSkillFilter" in every request. The tab listeners set it to "All" or
     * "Subscribed".
     */
    var matchingSkillFilter = "All"
    lateinit var allTab: TextView
    lateinit var subscribeTab: TextView
    lateinit var loadingFrame: LinearLayout
    lateinit var contentFrame: LinearLayout
    lateinit var trendingLayout: LinearLayout
    lateinit var trendingTitle: TextView
    lateinit var matchTitle: TextView
    lateinit var discoverSkillTitle: TextView
    lateinit var skillGuideLayout: LinearLayout
    lateinit var skillMatchGuideLayout: LinearLayout
    /**
     * Filled at the same time as skillLearnText, but from the first object of the language array
     * instead of the second.
     */
    var takeSkillTestText: String = ""
    lateinit var noMatchText: TextView
    /**
     * Assigned only when a load runs with IsProgress true. Both callbacks dismiss it under that
     * same flag, so the silent first load never reads it before it is set.
     */
    lateinit var progressDialog: Dialog

    private fun populateDiscoverSkills() {
        // Each tap on a discover bucket opens BucketListActivity, passing the bucket's id, name,
        // icon and skill count as extras.
        discoverSkillsRecycler!!.layoutManager = GridLayoutManager(context!!, 2)
        val discoverSkillAdapter = object : SkillDiscoverAdapter(discoverSkills, context!!) {
            override fun onDiscoverSkillClick(bucket: DiscoverSkill) {
                val intent = Intent(context, BucketListActivity::class.java)
                intent.putExtra("BUCKET_ID", bucket.bucketId)
                intent.putExtra("BUCKET_NAME", bucket.bucketName)
                intent.putExtra("BUCKET_ICON", bucket.bucketIcon)
                intent.putExtra("BUCKET_SKILL_COUNT", bucket.skillcount)
                context.startActivity(intent)
            }
        }
        discoverSkillsRecycler!!.adapter = discoverSkillAdapter
    }

    private fun populateMatchingSkills() {
        matchingSkillsRecycler!!.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built on every successful load, over the same matchingSkills list.
        val matchingSkillAdapter = SkillRecommendBucketAdapter(matchingSkills, context!!, 2)
        matchingSkillsRecycler!!.adapter = matchingSkillAdapter
    }

    private fun setSkillCarousel() {
        bannerRecycler!!.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        // The click override passes the banner's type string unchanged to the abstract
        // onBannerClicked.
        val skillCarouselAdapter = object : TrendinAdapter(skillBanners, context!!, "0") {
            override fun onTrendingBannerClick(type: String) {
                onBannerClicked(type)
            }
        }
        bannerRecycler!!.adapter = skillCarouselAdapter
    }

    /**
     * Highlights the given view with a rectangular focus and dismisses on touch. Any exception
     * from the builder is swallowed, so a failed tour never interrupts the screen.
     */
    private fun setTrendingGuideTour(view: View, text: String?) {
        try {
            MaterialIntroView.Builder(context!!)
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
                .setListener(object : MaterialIntroListener {
                    override fun onUserClicked(materialIntroViewId: String) {}
                })
                .show()
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches the page data for the current filter and redraws all three sections. IsProgress is
     * false for the first load, where the loading frame already shows, and true for tab switches,
     * where a dialog is shown over the existing content.
     */
    fun getSkillStampsBasicDetails(IsProgress: Boolean) {
        if (NetworkConnectivity.checkNow(context!!)) {
            try {
                if (IsProgress) progressDialog =  HeptagonProgressDialog.showHelpr(context!!, false)
                val jsonObject = JSONObject()
                // The filter is the only field in the request body.
                jsonObject.put("MatchingSkillFilter", matchingSkillFilter)
                val dataHelper = HeptagonDataHelper(context!!)
                dataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL, Constants.URLS.SKILLS_LIST_URL,jsonObject,object :
                    HeptagonCallBack {
                    override fun onSuccess(response: String) {
                        if (IsProgress) progressDialog.dismiss()
                        // The response is parsed through NativeUtils' reader. If it is null, or
                        // its success field does not match Constants.RESPONSE.SUCCESS ignoring
                        // case, nothing on screen changes. On a first load that leaves the loading
                        // frame visible.
                        val recommendBucket: SkillRecommendBucket? =
                            Gson()
                                .fromJson(
                                    NativeUtils.getJsonReader(response),
                                    SkillRecommendBucket::class.java
                                )
                        if (recommendBucket != null && recommendBucket.success.equals(
                                Constants.RESPONSE.SUCCESS,
                                true
                            )
                        ) {
                            // Matching skills are always cleared. An empty array therefore empties
                            // the row and shows noMatchText. For example, switching to Subscribed
                            // with zero matches gives a blank row plus the message.
                            if (matchingSkills != null)
                                matchingSkills!!.clear()
                            if (recommendBucket.matchingSkillsArray.size > 0) {
                                noMatchText.visibility = View.GONE
                                matchingSkills!!.addAll(recommendBucket.matchingSkillsArray)
                            }
                            else {
                                noMatchText.visibility = View.VISIBLE
                            }
                            // Discover buckets and banners are replaced only when the response has
                            // items. If banners came back as 3 and then 0, the list keeps the old
                            // 3.
                            if (recommendBucket.discoverSkillsArray.size > 0) {
                                if (discoverSkills != null)
                                    discoverSkills!!.clear()
                                discoverSkills!!.addAll(recommendBucket.discoverSkillsArray)
                            }
                            if (recommendBucket.skillBannerArray.size > 0) {
                                if (skillBanners != null)
                                    skillBanners!!.clear()
                                skillBanners!!.addAll(recommendBucket.skillBannerArray)
                            }
                            trendingTitle.setText(recommendBucket!!.pageTitle.trendingHeading)
                            matchTitle.setText(recommendBucket.pageTitle.matchingSkillHeading)
                            discoverSkillTitle.setText(recommendBucket.pageTitle.discoverSkillHeading)
                            // The trending section is hidden when no banners arrive, even though
                            // skillBanners may still hold earlier entries.
                            if (recommendBucket.skillBannerArray.size > 0) {
                                trendingLayout.visibility = View.VISIBLE
                                setSkillCarousel()
                            }
                            else {
                                trendingLayout.visibility = View.GONE
                            }
                            populateMatchingSkills()
                            populateDiscoverSkills()
                            // The content frame appears only after every adapter has been set.
                            loadingFrame.visibility = View.GONE
                            contentFrame.visibility = View.VISIBLE
                            // Show the trending guide tour only once
                            if (!dataStore!!.getData(Constants.GuideTour.SKILL_GUIDE1).equals("414"))  {
                                // The marker is saved before the tour is shown, so the tour is not
                                // offered again even if showing it throws.
                                dataStore!!.saveData(Constants.GuideTour.SKILL_GUIDE1, "414")
                                setTrendingGuideTour(bannerRecycler, skillLearnText)
                            }
                        }
                    }

                    // A failure only closes the dialog. The lists keep their previous contents,
                    // and after a failed first load the loading frame stays up.
                    override fun onFailure(error: String) {
                        if (IsProgress) progressDialog.dismiss()
                    }
                })
            } catch (ep: Exception) {
                ep.printStackTrace()
            }
        }
        else {
            // Without a connection no request is sent and the no-internet dialog is shown instead.
            NativeUtils.showNoInternetDialog(context!!, object : InternetCallBack {
                override fun onRetry() {
                }
            })

        }
    }

    /**
     * Binds every view field, sets up tab and guide listeners, loads language text and starts the
     * first silent load.
     */
    fun initParams() {
        val skillGuideTv = context!!.findViewById<TextView>(R.id.tvSkillGuide1)
        val skillMatchGuideTv = context!!.findViewById<TextView>(R.id.tvSkillGuide2)
        skillMatchGuideLayout = context!!.findViewById(R.id.llSkillMatchGuide)
        skillGuideLayout = context!!.findViewById(R.id.llSkillGuide)
        noMatchText = context!!.findViewById(R.id.noMatchText)
        allTab = context!!.findViewById(R.id.tvAll)
        subscribeTab = context!!.findViewById(R.id.tvSubscribe)
        loadingFrame = context!!.findViewById(R.id.llLoadingFrame)
        contentFrame = context!!.findViewById(R.id.llContentFrame)
        trendingTitle = context!!.findViewById(R.id.tvTrendingText)
        matchTitle = context!!.findViewById(R.id.tvMatchText)
        discoverSkillTitle = context!!.findViewById(R.id.tvDiscoverSkill)
        matchingSkillsRecycler = context!!.findViewById(R.id.rvMatchingSkill)
        discoverSkillsRecycler = context!!.findViewById(R.id.rvDiscoverSkill)
        bannerRecycler = context!!.findViewById(R.id.vpBanner)
        trendingLayout = context!!.findViewById(R.id.llTrending)
        myCertLayout = context!!.findViewById(R.id.llMyCert)
        discoverSkillsRecycler.setHasFixedSize(true)
        // Turning off nested scrolling lets the grid scroll with its parent container instead of
        // on its own.
        discoverSkillsRecycler.isNestedScrollingEnabled = false
        // These starting tab colours match the default filter "All".
        subscribeTab.setTextColor(context!!.resources.getColor(R.color.text_color_light))
        allTab.setTextColor(context!!.resources.getColor(R.color.col_308eed))

        try {
            // When a language name is stored, the tour texts come from the "tour_guide" language
            // array: skill_learn from the second object and take_skill_test from the first.
            // Otherwise the hard-coded strings below are used.
            if (dataStore!!.getData(Constants.LANG_NAME).length > 0) {
                val languageDataArray = CommonActivity.getLanguageJson("tour_guide", dataStore)
                val languageDataObject = languageDataArray.optJSONObject(1)
                skillLearnText = languageDataObject.optString("skill_learn")!!
                val languageDataObject0 = languageDataArray.optJSONObject(0)
                takeSkillTestText = languageDataObject0.optString("take_skill_test")!!
            } else {
                skillLearnText = "Video dekhien or sekhen"
                takeSkillTestText = "Apna pehla skill certificate unlock karein"
            }
        } catch (e: Exception) {
        }
        // The loading frame is made visible near the end of this method, and the success callback
        // hides it again.
        getSkillStampsBasicDetails(false)
        myCertLayout!!.setOnClickListener {
        }
        // Each tab sets the filter, highlights itself, dims the other tab and reloads with the
        // progress dialog.
        allTab.setOnClickListener {
            matchingSkillFilter = "All"
            allTab.setTextColor(context.resources.getColor(R.color.col_308eed))
            subscribeTab.setTextColor(context.resources.getColor(R.color.text_color_light))
            getSkillStampsBasicDetails(true)
        }

        subscribeTab.setOnClickListener {
            matchingSkillFilter = "Subscribed"
            subscribeTab.setTextColor(context.resources.getColor(R.color.col_308eed))
            allTab.setTextColor(context.resources.getColor(R.color.text_color_light))
            getSkillStampsBasicDetails(true)
        }

        // Tapping either guide layout hides it.
        skillGuideLayout.setOnClickListener {
            skillGuideLayout.visibility = View.GONE
        }

        skillMatchGuideLayout.setOnClickListener {
            skillMatchGuideLayout.visibility = View.GONE
        }
        loadingFrame.visibility = View.VISIBLE
        contentFrame.visibility = View.GONE
        // Records the screen view and an AppsFlyer event named Screen_SkillPage with no extra
        // parameters.
        CommonActivity.logScreenView("", "SkillPage", "", context!!)
        val map = emptyMap<String,String>();
        CommonActivity.logAppsFlyerEvent(context!!, "Screen_SkillPage", map);
    }

    /* Called when a trending banner is clicked; implemented by subclasses */
    abstract fun onBannerClicked(bannerType: String)
}
