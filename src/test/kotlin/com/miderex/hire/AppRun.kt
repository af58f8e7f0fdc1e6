package com.miderex.hire

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.miderex.hire.standin.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import javax.sound.sampled.AudioSystem

/**
 * Runs the app the way its host does: the backend stand-in on loopback, the manifest's content providers
 * started (Firebase's and the other SDKs' init providers), the launcher activity first, and every activity
 * that a screen starts created and resumed in turn while the main looper runs (the backend's replies come
 * back on OkHttp's threads and are posted to it). The device's media player is the host's (Robolectric's),
 * which plays a source only once told of it: it is told of the audio files that the stand-in serves.
 */
object AppRun {
    /** The screen in front: the last activity started. */
    var screen: Activity? = null
        private set
    private var providersStarted = false

    /** The backend stand-in and the manifest's providers, as a device has them before a screen opens. */
    fun host() {
        Backend.start()
        // Each audio file of the stand-in's catalogue (data/static), as a device streams it: its URL, its length.
        for (file in java.io.File("stubs/backend/data/static").listFiles { f -> f.name.endsWith(".wav") }.orEmpty()) {
            val url = Backend.base() + "files/static/" + file.name
            val audio = AudioSystem.getAudioFileFormat(java.net.URL(url))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo((audio.frameLength * 1000 / audio.format.frameRate).toInt(), 0))
        }
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // The file provider keeps the folders it shares in a static cache, built in the first test that
        // shared a file (each test has its own temp folders); attaching it anew clears that entry.
        for (provider in info.providers.orEmpty()) {
            if (provider.name == FileProvider::class.java.name) Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        }
        if (providersStarted) return
        providersStarted = true
        // Retrofit picks its platform once, by the VM's name: on a device (Dalvik) it hands replies
        // to the main looper; on a plain JVM it would call back on OkHttp's threads.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, AppRun::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        for (provider in info.providers.orEmpty()) {
            if (provider.name == FileProvider::class.java.name) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** Starts the launcher activity, as the device's launcher does. */
    fun launch(): Activity {
        host()
        val app = RuntimeEnvironment.getApplication()
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Creates, starts and resumes the activity that the intent names, and puts it in front. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        screen = activity
        return activity
    }

    /** Lets `seconds` of time pass, a little at a time, opening each activity that the app starts. */
    fun settle(seconds: Long = 3): Activity? {
        val end = System.currentTimeMillis() + seconds * 1000
        // At least `seconds` of looper time, however slow the machine is.
        var steps = 0
        while (steps++ < seconds * 4 || System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
            val front = screen ?: return null
            val next = shadowOf(front).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component?.packageName == front.packageName) open(next!!)
        }
        return screen
    }

    /** Closes the screen in front into `below`, which gets its result (as startActivityForResult asks) and resumes in front. */
    fun returnTo(below: Activity): Activity {
        val top = screen!!
        shadowOf(below).receiveResult(top.intent, shadowOf(top).resultCode, shadowOf(top).resultIntent)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(below)
        screen = below
        settle(2)
        return below
    }

    /** The texts of the visible TextViews of a screen, in layout order. */
    fun texts(activity: Activity? = screen): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        activity?.window?.decorView?.let { walk(it) }
        return out
    }
}

/** Looks-ups the dashboard tests share. */
object DashboardHomeRun {
    /**
     * The session flags as a newly started process has them. Screens of earlier tests in the same JVM
     * leave them set (a language change, a passed test, a claimed reward...), and the dashboard's
     * onResume would then open another tab than home.
     */
    fun freshSession() {
        com.miderex.hire.utility.HepSessionConstants.apply {
            isFastrackMyJobs = false
            INTERVIEW_COMPLETED = "N"
            CLAIM_SCRATCH = "N"
            TEST_SUCCESS = "N"
            isLanguageUpdate = "N"
        }
        com.miderex.hire.dashboard.HomeFragment.refreshJobList = false
    }

    /** The fragment shown in the dashboard's frame. */
    fun front(dashboard: com.miderex.hire.dashboard.DashboardActivity) =
        dashboard.supportFragmentManager.findFragmentById(R.id.framelayout)

    /** The home card of the job with this name, among the cards shown. */
    fun card(dashboard: android.app.Activity, name: String): View =
        views(dashboard.window.decorView, R.id.cv_content).first { it.findViewById<android.widget.TextView>(R.id.tv_job_name).text == name }

    /** The shown views with this id under a view, in layout order. */
    fun views(root: View, id: Int): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v.id == id) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
