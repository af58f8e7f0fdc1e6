/*
 * Each kind casts target to one screen or dialog and runs that screen's button action. The actions
 * save a chosen language and post it to the applicant update endpoint, open a lesson's quiz, close
 * or go back from a screen, pass positive clicks to dialog callbacks, compose a support email with
 * device details, hide a no-call popup, or submit a new mobile number. A target of the wrong type
 * for its kind fails at the cast when the view is clicked, not when the listener is built.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.miderex.hire.Heptagon.HeptagonConstant
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.StampFailedActivity
import com.miderex.hire.NewSkills.paidcourses.SkillPaymentSuccessBottomDialog
import com.miderex.hire.dashboard.InterviewFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.profile.EducationLevelUpdateDialog
import com.miderex.hire.settings.ChangeMobileActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import org.json.JSONArray
import org.json.JSONObject

// Click handler shared by several screens; kind selects which screen's action runs.
class SwitchingClickListener(private val target: View.OnCreateContextMenuListener, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val target = target as LanguageSelectionActivity
        // The request body nests the language as Personalize, then applicant, then a one-element
        // array holding language_id, next to the stored ApplicantId and PhoneNumber.
        var jsonApplicantObject: JSONObject? = JSONObject()

        var jsonPObject: JSONObject? = JSONObject()
        var jsonANObject: JSONObject? = JSONObject()
        var jsonArray: JSONArray? = JSONArray()

        jsonANObject?.put("language_id", target.languageId)

        jsonArray?.put(jsonANObject)

        jsonPObject?.put("applicant", jsonArray)

        jsonApplicantObject?.put("Personalize", jsonPObject)
        jsonApplicantObject?.put("ApplicantId", target.dataStore.getData(Constants.APPLICANT_ID))
        jsonApplicantObject?.put("PhoneNumber", target.dataStore.getData(Constants.USER_MOBILE))

        // The language id and name are saved locally before the request is sent, so the stored
        // choice changes whatever the request's outcome.
        target.dataStore.saveData(Constants.LANG_ID, target.languageId.toString())
        target.dataStore.saveData(Constants.LANG_NAME, target.language)

        target.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", jsonApplicantObject!!, true, true)

      }
      1 -> {
        val target = target as LessonDetailActivity
        CommonYoutubeActivity.logAnalyticsEvent("SkillPage_Lesson_Detail_TakeQuiz", "Button_Click", "Clicks", target)
        // The quiz gets the skill id as STAMP_ID, the lesson id as STAMP_ID's partner
        // SKILL_ID_QUES and the lesson title as TEST_NAME; finishing afterwards removes the lesson
        // screen from the back stack.
        var intent: Intent? = Intent(target, SkillsTestActivity::class.java)
        intent?.putExtra("STAMP_ID", target.skillId)
        intent?.putExtra("SKILL_ID_QUES", target.lessonId)
        intent?.putExtra("TEST_NAME", target.lessonNameText.text)

        target.startActivity(intent)
        target.finish()
      }
      2 -> {
        val target = target as StampFailedActivity
        target.finish()
      }
      3 -> {
        val target = target as SkillPaymentSuccessBottomDialog
        target.callBack.onPositive(target)
      }
      4 -> {
        val target = target as InterviewFragment

        val version = Build.VERSION.SDK_INT
        // The three leading newlines put the device details below a blank area at the start of the
        // body; for example, SDK 33 gives the line "Android Version: 33".
        val message = "\n\n\n Android Version: " + version + "\nApp Version: " + HeptagonConstant.APP_VERSION + "\nUniqueId: " + target.dataStore.getData(Constants.USER_ID) + "\nMob No.: " + target.dataStore.getData(Constants.USER_MOBILE)

        var intent: Intent? = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a mailto: Uri limits the handlers to email apps, and the
        // resolveActivity check skips the start when none is installed, which avoids
        // ActivityNotFoundException.
        intent?.data = Uri.parse("mailto:")
        intent?.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        intent?.putExtra(Intent.EXTRA_SUBJECT, "Support required on Example App")
        intent?.putExtra(Intent.EXTRA_TEXT, message)
        if (intent?.resolveActivity(target.dashboardActivity.packageManager) != null) {
          target.dashboardActivity.startActivity(intent)
        }


      }
      5 -> {
        val target = target as ClientSearchActivity
        // This only hides the popup; no other state changes.
        target.llNoCallPopUp.visibility = View.GONE


      }
      6 -> {
        val target = target as JobDetailsActivity
        // Going through onBackPressed runs any back handling the activity defines, whereas kinds 2
        // and 7 call finish directly.
        target.onBackPressed()
      }
      7 -> {
        val target = target as MyJobDetailActivity
        target.finish()
      }
      8 -> {
        val target = target as EducationLevelUpdateDialog
        target.callback.onPositive(target)
      }
      else -> {
        // Every kind not listed above, including negative values and values above 8, ends up here.
        val target = target as ChangeMobileActivity
        target.submitMobileNum()
      }
    }
  }
}
