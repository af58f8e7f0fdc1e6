/*
 * Plays a list of skill stories as pages of a ViewPager2 and keeps a MultiProgressBar, with one
 * step per story, in step with the pager. The stories come in the SKILL_DATA extra, and initViews
 * builds the adapter before linking the two views both ways. A swipe moves the bar one step, while
 * a step change from the bar moves the pager one page and logs that story as seen. The
 * isNavigating flag keeps the two paths from feeding back into each other, and the activity closes
 * when the bar finishes its last step.
 */
package com.miderex.hire.skillvideo

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.MultiProgressBar

import org.json.JSONObject

import unnamed.MediaHelperCallbacks

class SkillVideoActivity : HeptagonBaseActivity() {
    lateinit var skillVideosPager: ViewPager2
    lateinit var backArrow: ImageView
    lateinit var skillVideoPagerAdapter: SkillVideoAdapter
    /**
     * Empty unless SKILL_DATA is present; the pager, the step count and the seen logs all index
     * into it.
     */
    private var skillStoriesList = ArrayList<SkillVideoListResponse.SkillStoriesList>()
    private val fragmentList = ArrayList<Fragment>()

    /**
     * Last page reported to onPageSelected, used to tell a forward swipe from a backward one.
     */
    private var currentPosition = 0
    /**
     * Looked up on first use rather than at construction, when no layout is set yet.
     */
    private val progressBarLazy = lazy { findViewById<MultiProgressBar>(R.id.mpb_progress) }

    /**
     * True only while onProgressStepChange moves the pager, so the onPageSelected that move
     * triggers leaves the bar alone.
     */
    private var isNavigating: Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initViews() {
        CommonActivity.logScreenView(
            "Screen", "SkillVideoStories", "views",
            this
        )
        skillVideosPager = findViewById(R.id.vp_skill_videos)
        // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves offscreen pages to the
        // RecyclerView's own caching.
        skillVideosPager.offscreenPageLimit = -1
        backArrow = findViewById(R.id.iv_back_arrrow)
        if (intent.hasExtra("SKILL_DATA")) {
            // Unchecked cast; whoever starts this screen must put an ArrayList of SkillStoriesList
            // under this key.
            skillStoriesList =
                intent.getSerializableExtra("SKILL_DATA") as ArrayList<SkillVideoListResponse.SkillStoriesList>
        }

        // Create a list of fragments
        for (i in 0 until skillStoriesList.size) {
            // One fragment per story, in the same order; the adapter also builds a fresh one in
            // createFragment for each page it shows.
            fragmentList.add(SkillVideoFragments().newInstance(skillStoriesList[i]))
        }
        backArrow.setOnClickListener { finish() }
        // Initialize the adapter
        skillVideoPagerAdapter = SkillVideoAdapter(this, skillStoriesList, fragmentList)
        skillVideosPager.adapter = skillVideoPagerAdapter

        // pager listener
        skillVideosPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Going from page 1 to page 2 calls next(), and from 2 to 1 calls previous(); the
                // bar moves only one step even if the jump is longer.
                if (currentPosition < position && !isNavigating) {
                    progressBar.next()
                } else if (currentPosition > position && !isNavigating) {
                    progressBar.previous()
                }
                // Updated even during bar-driven moves, so the next swipe is compared with the
                // page actually shown.
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })

        progressBar.setListener(object :
            MultiProgressBar.ProgressStepChangeListener {
            override fun onProgressStepChange(newStep: Int) {
                isNavigating = true

                // The pager moves one page toward newStep: with currentItem 2, a newStep of 3
                // shows page 3 and a newStep of 1 shows page 1.
                if (skillVideosPager.currentItem < newStep) {
                    skillVideosPager.currentItem = skillVideosPager.currentItem + 1
                } else if (skillVideosPager.currentItem > newStep) skillVideosPager.currentItem =
                    skillVideosPager.currentItem - 1
                isNavigating = false
                // The story logged as seen is picked by newStep, and the call shows no progress or
                // network dialog. onSuccessResponse and onFailureResponse ignore the reply.
                val qjobsStoryId = skillStoriesList[newStep].id
                val content = JSONObject().apply {
                    put("qjobsStoryId", qjobsStoryId)
                    MediaHelperCallbacks.putUserId(Constants, getDataStore(), this, "roleId")
                }
                callPostEnData(
                    Constants.URLS.URL_SKILL_VIDEO_STORIES_SEEN_LOG,
                    "SKILLS", content, showProgress = false, showNetworkDialog = false
                )
            }
        })
        progressBar.setFinishListener(object :
            MultiProgressBar.ProgressFinishListener {
            override fun onProgressFinished() {
                finish()
            }
        })
        // One step per story. Every step uses the first story's duration as its display time, and
        // 10 is used when there are no stories.
        progressBar.setProgressStepsCount(skillStoriesList.size)
        if (skillStoriesList.size > 0) {
            progressBar.setSingleDisplayTime(skillStoriesList[DEFAULT_VALUE].duration.toFloat())
        } else {
            progressBar.setSingleDisplayTime(10f)
        }
        progressBar.start()
    }

    override fun onPause() {
        super.onPause()
        // Paused here and started again in onResume, so the step timer only runs while the screen
        // is in front.
        progressBar.pause()
    }

    override fun onResume() {
        super.onResume()
        progressBar.start()
    }

    private val progressBar: MultiProgressBar
        get() = progressBarLazy.value


    /**
     * Lets code holding this activity stop and restart the step timer without moving the pager.
     */
    fun videoProgressPause() {
        progressBar.pause()
    }

    fun videoProgressStart(){
        progressBar.start()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_skill_video)
    }

    override fun onSuccessResponse(key: String, responseData: String) {

    }

    override fun onFailureResponse(key: String, error: String) {

    }
}
