package com.miderex.hire

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.miderex.hire.jobs.JobDetailsActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The job tests' steps: a job's details opened from a card, pre-screen answers, and coming back to a screen. */
object JobsRun {
    /** Signs `mobile` in and opens the details of `jobId` with the extras a job card passes. */
    fun open(mobile: String, jobId: String): JobDetailsActivity {
        ProfileRun.signIn(mobile)
        return ProfileRun.open(JobDetailsActivity::class.java) {
            putExtra("JOBID", jobId); putExtra("PAGETYPE", "normal_apply"); putExtra("ANSWER_PAGE", "jd")
        }
    }

    /** Taps a view the user sees; fails when it is hidden. */
    fun tap(screen: Activity, id: Int) {
        val view = screen.findViewById<View>(id)
        check(view.isShown) { screen.resources.getResourceEntryName(id) + " is hidden" }
        view.performClick()
        AppRun.settle(3)
    }

    /** Taps the option with this text under the pre-screen question shown. */
    fun answer(option: String) {
        // The questions come on the screen's own request: waits for them, as a user does.
        val questions = AppRun.screen!!.findViewById<RecyclerView>(R.id.rvAnswersList)
        repeat(8) { if ((questions.adapter?.itemCount ?: 0) == 0) AppRun.settle(1) }
        val options = row(questions, 0).findViewById<RecyclerView>(R.id.rv_options)
        val rows = (0 until options.adapter!!.itemCount).map { row(options, it) }
        rows.first { it.findViewById<TextView>(R.id.tvOption).text == option }.findViewById<View>(R.id.llOption).performClick()
        AppRun.settle(3)
    }

    /** The row at `position` of a list, laid out as on a phone's screen. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The next screen of another app that the app starts (a dialer, a chat), waiting for the backend's reply. */
    fun nextOutsideIntent(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(30)
        }
        return null
    }

    /** Brings `screen` back to the front, as when the screen opened over it closes. */
    fun back(screen: Activity): Activity {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        AppRun.settle(3)
        return screen
    }
}
