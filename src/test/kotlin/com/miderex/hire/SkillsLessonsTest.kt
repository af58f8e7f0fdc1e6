/*
 * Checks a skill's lesson list and the screens it leads to. lessons() opens the list with SkillId
 * and SkillName extras and returns it after settling, and every test starts from there. The tests
 * cover subscribing and unsubscribing, opening a lesson and passing its quiz, taking the final
 * test twice, and opening the skill's jobs. Answers go through fgAnswer. The checks read the
 * request bodies from Backend and the dialog texts from SignInRun.
 */
package com.miderex.hire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillsJobListActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A skill's lessons and subscribing (F10), one lesson (F11), its quiz and the final test (F12), its jobs (F18). */
@RunWith(RobolectricTestRunner::class)
class SkillsLessonsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Skill 701 is the default, and the jobs test passes 702 to reach a skill that has jobs.
     */
    private fun lessons(skillId: String = "701"): SkillLessonsListActivity {
        AppRun.open(Intent(app, SkillLessonsListActivity::class.java).putExtra("SkillId", skillId).putExtra("SkillName", "A skill"))
        return AppRun.settle(2) as SkillLessonsListActivity
    }

    @Test
    fun lessonListSubscribesAndUnsubscribes() {
        fgSignIn("9600000053")
        val screen = lessons()
        assertEquals("Spoken English basics", screen.findViewById<TextView>(R.id.tvStampName).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rvLessons)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Introducing yourself", fgRow(list, 1).findViewById<TextView>(R.id.tvLessonName).text.toString())
        // The leading space is part of the label text, so the expected strings keep it.
        assertEquals(" Subscribe", screen.findViewById<TextView>(R.id.tvSubscribe).text.toString())

        screen.findViewById<View>(R.id.llSubscribe).performClick()
        AppRun.settle(2)
        // The subscription request carries the skill id in Id.
        assertEquals("701", Backend.requests("api/v1/skill/skillbucketsubscription").last().get("Id").asString)
        assertEquals(" Subscribed", screen.findViewById<TextView>(R.id.tvSubscribe).text.toString())
        // A newly opened list also shows Subscribed, so the state outlives the screen that changed
        // it.
        assertEquals(" Subscribed", lessons().findViewById<TextView>(R.id.tvSubscribe).text.toString())
        // A second tap on the same screen unsubscribes, which a fresh list then shows.
        screen.findViewById<View>(R.id.llSubscribe).performClick()
        AppRun.settle(2)
        assertEquals(" Subscribe", lessons().findViewById<TextView>(R.id.tvSubscribe).text.toString())
    }

    @Test
    fun lessonOpensAndItsQuizIsTakenAndPassed() {
        fgSignIn("9600000054")
        val list = lessons().findViewById<RecyclerView>(R.id.rvLessons)
        fgRow(list, 0).findViewById<View>(R.id.llLessonRoot).performClick()
        val lesson = AppRun.settle(2) as LessonDetailActivity
        // The lesson screen receives its id as a string LESSON_ID extra.
        assertEquals("7011", lesson.intent.getStringExtra("LESSON_ID"))
        assertEquals("Greetings", lesson.lessonNameText.text.toString())

        // The lesson's own Take quiz (the next lessons below it have theirs).
        assertEquals(View.VISIBLE, lesson.takeQuizText.visibility)
        lesson.takeQuizText.performClick()
        val quiz = AppRun.settle(2) as SkillsTestActivity
        assertEquals("What do you say when you meet someone in the morning?", quiz.findViewById<TextView>(R.id.tvQues).text.toString())
        // Submitting with no answer picked only asks for one.
        quiz.findViewById<View>(R.id.tvSubmitAnswer).performClick()
        // This quiz's empty-submit toast is checked as literal text, unlike the evaluation test,
        // which checks a string resource.
        assertEquals("Please select your answer", fgToast())
        fgAnswer(quiz, 0)
        val sent = Backend.requests("api/v1/skill/applicantquizsubmition").last()
        assertEquals("7011", sent.get("LessonId").asString)
        assertTrue(SignInRun.dialogTexts().toString(), "Passed" in SignInRun.dialogTexts())
    }

    @Test
    fun finalTestTakesSeveralAnswersAndFailsOnAWrongOne() {
        fgSignIn("9600000055")
        val screen = lessons()
        screen.findViewById<View>(R.id.tvFinalTest).performClick()
        val test = AppRun.settle(2) as SkillsTestActivity
        fgAnswer(test, 0)
        assertEquals("Which words are greetings?", test.findViewById<TextView>(R.id.tvQues).text.toString())
        // Both greetings picked: the answer counts only with every right option.
        fgAnswer(test, 0, 1)
        // The final test is submitted to the quiz endpoint with LessonId "0", not with a lesson's
        // id.
        assertEquals("0", Backend.requests("api/v1/skill/applicantquizsubmition").last().get("LessonId").asString)
        assertTrue(SignInRun.dialogTexts().toString(), "Passed" in SignInRun.dialogTexts())

        lessons().findViewById<View>(R.id.tvFinalTest).performClick()
        val again = AppRun.settle(2) as SkillsTestActivity
        // Rows 1 and then 2 give wrong answers to both questions, so the result dialog says
        // Failed.
        fgAnswer(again, 1)
        fgAnswer(again, 2)
        assertTrue(SignInRun.dialogTexts().toString(), "Failed" in SignInRun.dialogTexts())
    }

    @Test
    fun jobsOfTheSkillOpenFromItsLessons() {
        fgSignIn("9600000063")
        // Skill 701 shows no jobs card at all.
        assertEquals(View.GONE, lessons().findViewById<View>(R.id.cvJObs).visibility)
        val screen = lessons("702")
        // The count label matches the two rows of the job list opened below.
        assertEquals("2", screen.findViewById<TextView>(R.id.tvJobCount).text.toString())
        screen.findViewById<View>(R.id.llJobs).performClick()
        val jobs = AppRun.settle(2)
        assertTrue(jobs is SkillsJobListActivity)
        assertEquals("Safe two-wheeler delivery", jobs!!.findViewById<TextView>(R.id.tvPageTitle).text.toString())
        val list = jobs.findViewById<RecyclerView>(R.id.skillJobRecycler)
        assertEquals(2, list.adapter!!.itemCount)
        fgRow(list, 1).findViewById<View>(R.id.ll_job_row).performClick()
        val job = AppRun.settle(3)
        assertTrue(job is JobDetailsActivity)
        // Row 1 of the job list opens the job whose JOBID is "205".
        assertEquals("205", job!!.intent.getStringExtra("JOBID"))
    }
}
