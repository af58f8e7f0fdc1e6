/*
 * Checks the certificate of a passed skill test through Robolectric, and defines top-level helpers
 * that the other skill test classes in the package also call. The helpers chain together: starting
 * a test opens its details screen and taps Take test, answering picks rows and submits, and taking
 * a test answers two questions in a row, so a single call can set up a passed or failed test.
 * fgCompletedTests then reaches the list where that passed test is shown. Every step is followed
 * by AppRun.settle, and the next step reads the screen that settle gives back. The checks compare
 * what the screens show with the request bodies that Backend.requests returns for an endpoint.
 */
package com.miderex.hire

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.miderex.hire.NewSkills.MyCertificateActivity
import com.miderex.hire.NewSkills.MyCertificateDetailActivity
import com.miderex.hire.NewSkills.ShowCertificateActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.MyCoursesListsActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.standin.Backend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Opens a skill test's details and starts it. */
internal fun fgStartTest(stampId: String): SkillsMainTestActivity {
    // The details screen learns which test to show from the STAMPID string extra.
    AppRun.open(Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity::class.java).putExtra("STAMPID", stampId))
    // The `!!` and the cast below make the helper fail at once if a different screen comes up. An
    // example is the details screen that stays in front while a failed test waits out its cooling
    // period.
    AppRun.settle(2)!!.findViewById<View>(R.id.btnTakeTest).performClick()
    return AppRun.settle(2) as SkillsMainTestActivity
}

/** Picks the answer rows given on a test or quiz screen and submits the question. */
internal fun fgAnswer(test: Activity, vararg rows: Int) {
    val list = test.findViewById<RecyclerView>(R.id.rvAnswerList)
    // Every listed row is clicked before a single submit, so a call like fgAnswer(test, 0, 1)
    // picks two options of a question that takes several answers.
    for (row in rows) fgRow(list, row).findViewById<View>(R.id.llOptionRow).performClick()
    test.findViewById<View>(R.id.tvSubmitAnswer).performClick()
    AppRun.settle(2)
}

/** Takes a skill test through its screens, picking the same answer row for each question (row 0 passes them). */
internal fun fgTakeTest(stampId: String, row: Int = 0) {
    val test = fgStartTest(stampId)
    // The tests that use this helper have two questions each. With row 0 the run ends on the
    // passed screen, and with row 1 on test 601 it ends on the failed screen.
    repeat(2) { fgAnswer(test, row) }
}

/** My courses, Completed, Tests: the list of passed tests. */
internal fun fgCompletedTests(): RecyclerView {
    val mine = AppRun.open(Intent(RuntimeEnvironment.getApplication(), MyCoursesListsActivity::class.java))
    AppRun.settle(2)
    val tabs = mine.findViewById<TabLayout>(R.id.tab_layout)
    // Index 1 of the outer tabs is Completed, and index 1 of the inner tabs is Tests. Reordering
    // either tab strip changes which list this helper returns.
    tabs.selectTab(tabs.getTabAt(1))
    val kinds = mine.findViewById<TabLayout>(R.id.tab_layout_completed)
    kinds.selectTab(kinds.getTabAt(1))
    // The helper settles only after both tabs are selected, so the returned list holds the
    // completed tests that were loaded for that choice.
    AppRun.settle(2)
    return mine.findViewById(R.id.rv_completed_skills)
}

/** The certificate of a passed test (F9): shown from My courses and downloaded; the older My certificates list (F17). */
@RunWith(RobolectricTestRunner::class)
class SkillsCertificateTest {
    /**
     * The Application is used to grant storage permissions to the app and to read the shared image
     * through its content resolver.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun openCertificate(): SkillCertificateDetailsActivity {
        val list = fgCompletedTests()
        // Exactly one completed test is expected, so the signed-in account must have passed one
        // test before this helper is called.
        assertEquals(1, list.adapter!!.itemCount)
        fgRow(list, 0).findViewById<View>(R.id.ll_certificate).performClick()
        return AppRun.settle(2) as SkillCertificateDetailsActivity
    }

    @Test
    fun passedTestCertificateIsShownSharedAndDownloaded() {
        fgSignIn("9600000056")
        fgTakeTest("602")
        assertTrue(AppRun.screen is StampPassedActivity)
        var screen = openCertificate()
        // The certificate details screen receives the stamp id through the ID extra, not through
        // STAMPID.
        assertEquals("602", screen.intent.getStringExtra("ID"))
        assertEquals("Congratulations!", screen.findViewById<TextView>(R.id.tv_congrats).text.toString())
        assertEquals("You earned the English basics test certificate", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        val page = screen.findViewById<WebView>(R.id.wv_certificate)
        // On this first opening the certificate is shown as a web page. Its last loaded URL is
        // reused below to check the shared bytes.
        assertEquals(View.VISIBLE, page.visibility)

        // Share hands the certificate's picture, saved on the phone, to the app the user picks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.ll_share).performClick()
        // The intent that fgStartedOutside returns is expected to be a chooser that wraps an
        // ACTION_SEND intent.
        val chooser = fgStartedOutside()!!
        // Sharing first requests the certificate from downloadskillcertificate, with this test's
        // id in StampId.
        assertEquals("602", Backend.requests("api/v1/skill/downloadskillcertificate").last().get("StampId").asString)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val image = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", image.scheme)
        // The bytes behind the shared content URI must equal what Backend.uploaded gives for the
        // page's last URL, which ties the picture to the certificate that was displayed.
        assertArrayEquals(Backend.uploaded(shadowOf(page).lastLoadedUrl), app.contentResolver.openInputStream(image)!!.readBytes())

        // Seen once, it shows as a picture.
        screen = openCertificate()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_certificate).visibility)
        // Download repeats the same request with StampId 602 and only reports its start in a
        // toast.
        screen.findViewById<View>(R.id.tv_download).performClick()
        AppRun.settle(2)
        assertEquals("602", Backend.requests("api/v1/skill/downloadskillcertificate").last().get("StampId").asString)
        assertEquals("Download started.", fgToast())

        // The stamp's certificate page saves it on download, and offers no share for that.
        val stamp = AppRun.open(Intent(app, ShowCertificateActivity::class.java).putExtra("StampId", "602"))
        // Clearing earlier toasts means showedToast can only match the toast raised by this page's
        // download.
        ShadowToast.reset()
        stamp.findViewById<View>(R.id.llDownloadLayout).performClick()
        AppRun.settle(2)
        assertTrue(ShadowToast.showedToast("Downloading Started"))
    }

    @Test
    fun aCertificateNotYetEarnedOffersRetryOrClose() {
        // This account has passed no test, so both certificate screens opened for 602 fail to load
        // and show the same dialog.
        fgSignIn("9630000004")
        val stamp = AppRun.open(Intent(app, ShowCertificateActivity::class.java).putExtra("StampId", "602"))
        AppRun.settle(2)
        assertTrue(SignInRun.dialogTexts().contains("Could not load the certificate."))
        // The negative button closes the screen instead of retrying, which is why the screen is
        // finishing afterwards.
        fgDialogButton(DialogInterface.BUTTON_NEGATIVE)
        AppRun.settle(1)
        assertTrue(stamp.isFinishing)
        AppRun.open(Intent(app, SkillCertificateDetailsActivity::class.java).putExtra("ID", "602"))
        AppRun.settle(2)
        assertTrue(SignInRun.dialogTexts().contains("Could not load the certificate."))
    }

    @Test
    fun myCertificatesListOpensTheCertificateDetail() {
        fgSignIn("9630000002")
        // Passing test 602 is what gives this account the single row in the older certificates
        // list.
        fgTakeTest("602")
        val mine = AppRun.open(Intent(app, MyCertificateActivity::class.java))
        AppRun.settle(2)
        val list = mine.findViewById<RecyclerView>(R.id.rvCertificate)
        assertEquals(1, list.adapter!!.itemCount)
        fgRow(list, 0).findViewById<View>(R.id.llCertRoot).performClick()
        val detail = AppRun.settle(2)
        assertTrue(detail is MyCertificateDetailActivity)
        // The detail screen reads the certificate id from the Cert_Id extra, and the stamp name is
        // loaded for that id.
        assertEquals("602", detail!!.intent.getStringExtra("Cert_Id"))
        assertEquals("English basics test", detail.findViewById<TextView>(R.id.tvStampName).text.toString())
    }
}
