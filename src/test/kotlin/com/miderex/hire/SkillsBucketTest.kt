/*
 * Robolectric tests of a skill bucket screen, and of a stamp test opened from a push. The bucket
 * helper opens BucketListActivity for bucket 1 and returns the screen that settles. stampPush
 * builds a SKILL_STAMP payload with fgPush and opens the intent in the second slot of the pair it
 * returns. The first test checks the bucket's name and tests, subscribes, reopens the bucket to
 * see the state kept, and starts the second test. The second test shows that starting the stamp
 * test leads to the course page until the bucket is subscribed, and to the test itself afterwards.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.skillstest.SkillTestDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A skill bucket (F16): its tests, subscribing to it, starting one; a stamp test from a notification (F19). */
@RunWith(RobolectricTestRunner::class)
class SkillsBucketTest {
    private fun bucket(): BucketListActivity {
        // The bucket id is passed as the string "1", and the subscription request below must carry
        // the same id.
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), BucketListActivity::class.java).putExtra("BUCKET_ID", "1"))
        return AppRun.settle(2) as BucketListActivity
    }

    @Test
    fun bucketListsItsTestsSubscribesAndStartsOne() {
        fgSignIn("9600000064")
        var screen = bucket()
        assertEquals("Communication", screen.findViewById<TextView>(R.id.tvBucketName).text.toString())
        val tests = screen.findViewById<RecyclerView>(R.id.rvMatchingSkill)
        assertEquals(2, tests.adapter!!.itemCount)
        // Row 1 is the second test; fgRow lays the list out so that this row's view exists.
        assertEquals("English basics test", fgRow(tests, 1).findViewById<TextView>(R.id.tvStampName).text.toString())

        screen.findViewById<View>(R.id.llSubscribe).performClick()
        AppRun.settle(2)
        assertEquals("1", Backend.requests("api/v1/skill/skillbucketsubscription").last().get("Id").asString)
        // The leading space is part of the label text the screen sets.
        assertEquals(" Subscribed", screen.findViewById<TextView>(R.id.tvSubscribe).text.toString())
        // Reopening the bucket shows that the subscribed label is loaded again, not only set after
        // the tap.
        screen = bucket()
        assertEquals(" Subscribed", screen.findViewById<TextView>(R.id.tvSubscribe).text.toString())

        fgRow(screen.findViewById(R.id.rvMatchingSkill), 1).findViewById<View>(R.id.cardTakeTest).performClick()
        val test = AppRun.settle(2)
        assertTrue(test is TestDetailsActivity)
        // The test screen must receive stamp id 602 in its STAMPID extra.
        assertEquals("602", test!!.intent.getStringExtra("STAMPID"))
    }

    /** Delivers a SKILL_STAMP push and opens it as a tap on the notification does. */
    private fun stampPush(stampId: String): android.app.Activity {
        AppRun.open(fgPush("Type" to "SKILL_STAMP", "SKILL_STAMP_ID" to stampId, "Title" to "Take a skill test",
            "text" to "Get certified", "PUSH_UNIQUE_ID" to "64").second)
        return AppRun.settle(2)!!
    }

    @Test
    fun stampTestFromANotificationNeedsItsBucketSubscribed() {
        fgSignIn("9600000066")
        // Stamp 602 is expected to belong to bucket 1, which is why subscribing to that bucket
        // changes what Start does.
        var stamp = stampPush("602")
        assertTrue(stamp is SkillTestDetailsActivity)
        assertEquals("English basics test", stamp.findViewById<TextView>(R.id.tvStampName).text.toString())
        // Not subscribed: the course page, which sells it.
        stamp.findViewById<View>(R.id.tvStartTest).performClick()
        assertTrue(AppRun.settle(2) is CourseDetailsActivity)

        // Subscribing goes through a fresh bucket screen, and the push is then opened again to get
        // a fresh stamp screen.
        bucket().findViewById<View>(R.id.llSubscribe).performClick()
        AppRun.settle(2)
        stamp = stampPush("602")
        stamp.findViewById<View>(R.id.tvStartTest).performClick()
        val test = AppRun.settle(2)
        assertTrue(test is TestDetailsActivity)
        assertEquals("602", test!!.intent.getStringExtra("STAMPID"))
    }
}
