/*
 * Resolves web links through the package manager as the system would, opens the activity whose
 * intent filter takes each one, and lets it settle. The test then checks which dashboard tab or
 * job screen is in front. A signed-in account reaches the skills, refer and profile tabs and a
 * job's details, and a signed-out one lands on the landing screen.
 */
package com.miderex.hire

import android.content.Intent
import android.net.Uri
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.SkillsCourseFragment
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.registrationFlow.LandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Deep links (G10): a link to the app opens the tab or the job that it names. */
@RunWith(RobolectricTestRunner::class)
class CommonDeepLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens a link as the system does: the screen whose intent filter takes it. */
    private fun follow(link: String): android.app.Activity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity picks the activity from the manifest's filters, and the !! fails the
        // test when no filter takes the link.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        // The class is set explicitly because AppRun.open builds the activity from the intent's
        // component, which the implicit view intent lacks.
        AppRun.open(Intent(view).setClassName(target.packageName, target.name))
        return AppRun.settle(4)!!
    }

    @Test
    fun tabLinksOpenTheirTabAndAJobLinkItsJob() {
        fgSignIn("9600000059")
        var screen = follow("https://hire.example/sk/courses")
        assertTrue(DashboardHomeRun.front(screen as DashboardActivity) is SkillsCourseFragment)
        screen = follow("https://hire.example/rf")
        assertTrue(DashboardHomeRun.front(screen as DashboardActivity) is ReferFragment)
        screen = follow("https://hire.example/pf")
        assertTrue(DashboardHomeRun.front(screen as DashboardActivity) is ProfileFragment)

        screen = follow("https://hire.example/jobs/202")
        assertTrue(screen is JobDetailsActivity)
        // The visible texts serve as the failure message, so a missing job name shows what the
        // screen held instead.
        assertTrue(AppRun.texts().toString(), "Telecaller (Hindi)" in AppRun.texts())
    }

    @Test
    fun signedOutUserIsSentToSignIn() {
        // Only the host is started here, with no sign-in, so the link meets no signed-in account.
        AppRun.host()
        assertEquals(LandingActivity::class.java, follow("https://hire.example/sk").javaClass)
    }
}
