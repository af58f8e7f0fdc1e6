package com.miderex.hire

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: the app's launcher activity run in its host, Robolectric, against the backend stand-in on
 * loopback. It lets the splash delay pass and prints the screen reached and its texts.
 *
 *     mvn -B -q test -Dtest=Start                           a new user
 *     mvn -B -q test -Dtest=Start -Dstart.mobile=9876543210 a user the stand-in knows as signed in
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        AppRun.host()
        val mobile = System.getProperty("start.mobile").orEmpty()
        if (mobile.isNotEmpty()) SignInRun.signedIn(mobile)
        AppRun.launch()
        val screen = AppRun.settle(8)
        println("Screen: " + screen?.javaClass?.simpleName)
        AppRun.texts().forEach { println("  " + it) }
        inputs(screen?.window?.decorView).forEach { println("  [input: $it]") }
    }

    /** The ids of the visible text fields, which the user types into. */
    private fun inputs(view: android.view.View?): List<String> = when {
        view == null || view.visibility != android.view.View.VISIBLE -> emptyList()
        view is android.widget.EditText && view.id != android.view.View.NO_ID -> listOf(view.resources.getResourceEntryName(view.id))
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { inputs(view.getChildAt(it)) }
        else -> emptyList()
    }
}
