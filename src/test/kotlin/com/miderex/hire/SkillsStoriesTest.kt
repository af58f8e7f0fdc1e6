package com.miderex.hire

import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.skillvideo.SkillVideoActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Skill video stories (F20): the stories ring of the home tab opens them; each one shown is logged as seen. */
@RunWith(RobolectricTestRunner::class)
class SkillsStoriesTest {
    @Test
    fun storiesRingOpensTheStoriesAndLogsEachSeen() {
        val store = fgSignIn("9600000068")
        val dashboard = AppRun.open(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        AppRun.settle(4)
        DashboardHomeRun.views(dashboard.window.decorView, R.id.iv_stories_loading_view).first().performClick()
        val stories = AppRun.settle(3)
        assertTrue(stories is SkillVideoActivity)
        val pager = stories!!.findViewById<ViewPager2>(R.id.vp_skill_videos)
        assertEquals(4, pager.adapter!!.itemCount)
        // Each story shows for its five seconds and is logged as seen; after the last one the stories close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        Thread.sleep(1000)
        val seen = Backend.requests("api/v1/stories/seenStory").filter { it.get("roleId").asString == store.getData(Constants.USER_ID) }
        assertEquals(listOf("701", "702", "703", "704"), seen.map { it.get("qjobsStoryId").asString })
        assertEquals(3, pager.currentItem)
        assertTrue(stories.isFinishing)
    }
}
