package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.StampFailedActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A skill evaluation test (F13): its details, the questions, and the pass or fail screen. */
@RunWith(RobolectricTestRunner::class)
class SkillsEvaluationTest {
    /** Opens the test's details and starts it. */
    private fun start(stampId: String): SkillsMainTestActivity {
        AppRun.open(Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity::class.java).putExtra("STAMPID", stampId))
        val details = AppRun.settle(2)!!
        details.findViewById<View>(R.id.btnTakeTest).performClick()
        return AppRun.settle(2) as SkillsMainTestActivity
    }

    /** Picks the answer rows given and submits the question. */
    private fun answer(test: SkillsMainTestActivity, vararg rows: Int) {
        val list = test.findViewById<RecyclerView>(R.id.rvAnswerList)
        for (row in rows) fgRow(list, row).findViewById<View>(R.id.llOptionRow).performClick()
        test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
        AppRun.settle(2)
    }

    @Test
    fun rightAnswersPass() {
        fgSignIn("9600000071")
        val test = start("602")
        assertEquals("Choose the correct sentence.", test.findViewById<TextView>(R.id.tvQues).text.toString())
        // Submitting with no answer picked only asks for one.
        test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
        assertEquals(test.getString(R.string.provide_answer), fgToast())
        answer(test, 0)
        assertEquals("Which words are greetings?", test.findViewById<TextView>(R.id.tvQues).text.toString())
        answer(test, 0)
        assertTrue(AppRun.screen.toString(), AppRun.screen is StampPassedActivity)
    }

    @Test
    fun wrongAnswersFailAndTheTestWaitsForItsCoolingPeriod() {
        fgSignIn("9600000072")
        val test = start("601")
        answer(test, 1)
        answer(test, 1)
        val failed = AppRun.screen
        assertTrue(failed is StampFailedActivity)
        assertEquals("0", failed!!.findViewById<TextView>(R.id.tvRightCount).text.toString())

        AppRun.open(Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity::class.java).putExtra("STAMPID", "601"))
        val details = AppRun.settle(2)!!
        details.findViewById<View>(R.id.btnTakeTest).performClick()
        assertTrue(AppRun.settle(1) is TestDetailsActivity)
    }
}
