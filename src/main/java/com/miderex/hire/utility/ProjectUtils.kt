/*
 * Turns server-sent type strings into navigation, posts small requests through HeptagonDataHelper,
 * and keeps profile data in DataStore in step with CleverTap and Firebase Analytics. Each redirect
 * overload maps a type to one of several outcomes: an Activity intent, a Dashboard tab switch, a
 * browser open, a share or a job-status check. All of them then start the intent in the same
 * closing step. setOnboardData copies the first applicant row into DataStore and, only after those
 * saves, calls resolveLanguageName and setCleverTapUserProperties, which read the same keys back.
 * setFiltersIconsCache writes the per-type icon keys that setFilterIcons later reads to build its
 * row of images.
 */
package com.miderex.hire.utility

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.BucketListActivity
import com.miderex.hire.NewSkills.LessonDetailActivity
import com.miderex.hire.NewSkills.QuizYoutubePlayer
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.QApplication
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.StripListDetails
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillvideoenhance.SkillVideoListResponse
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.skillstest.SkillsTestActivity
import unnamed.BannerClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own. Every helper lives in the companion object, so callers use
 * ProjectUtils.name without an instance and pass in the Activity and DataStore that each call
 * needs.
 */
class ProjectUtils {
    companion object {
        // Checks the job blocker status of a fastrack job before continuing
        fun checkFastrackJobStatus(activity: Activity, jobId: String, dataStore: DataStore) {
            // Offline, no request is made and only the no-internet alert is shown. Online, a
            // progress dialog opens before the request and is handed to FastrackJobDataCallback
            // with the activity and job id. Nothing in this method closes it, so what follows the
            // blocker check is decided by that callback.
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                    val obj = JSONObject()
                    // Distance is always sent empty. Latitude, longitude and language id are read
                    // from DataStore at call time, so the server sees whatever values were last
                    // saved under those keys.
                    obj.put("Distance", "")
                    obj.put("JobId", jobId)
                    obj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                    obj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                    obj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                    // The payload goes through postDataForEncryption to JOB_BLOCKER_CHECK on the
                    // app domain. The blocker outcome reaches this code only through the callback;
                    // the method itself returns nothing.
                    HeptagonDataHelper(activity).postDataForEncryption(
                        NativeUtils.appDomain,
                        Constants.URLS.JOB_BLOCKER_CHECK,
                        obj,
                        FastrackJobDataCallback(activity, progressDialog, jobId)
                    )
                } catch (e: Exception) {
                    // An exception while building or posting the request is only printed, and the
                    // caller gets no signal that the check did not start.
                    e.printStackTrace()
                }
            } else
                NativeUtils.noInternetAlert(activity)

        }

        /**
         * Reports a video strip action for the given strip master id. It skips the connectivity
         * check and the progress dialog, and VideoStripTrackCallback takes no arguments, so the
         * caller gets no result and failures are only printed.
         */
        fun callVideoStripTrack(activity: Activity, masterId: String) {
            try {
                val obj = JSONObject()
                obj.put("stripMasterId", masterId)
                HeptagonDataHelper(activity).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.URL_VIDEO_STRIP_ACTION_TRACK,
                    obj,
                    VideoStripTrackCallback()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Checks the job blocker status of a normal job before continuing
        fun checkNormalJobStatus(activity: Activity, jobId: String, dataStore: DataStore) {
            // Builds the same payload as checkFastrackJobStatus and posts it to the same
            // JOB_BLOCKER_CHECK endpoint. The only difference is that NormalJobStatusCallback
            // receives the dialog and job id, so the two flows split only once the response
            // arrives.
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                    val obj = JSONObject()
                    obj.put("Distance", "")
                    obj.put("JobId", jobId)
                    obj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                    obj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                    obj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                    HeptagonDataHelper(activity).postDataForEncryption(
                        NativeUtils.appDomain,
                        Constants.URLS.JOB_BLOCKER_CHECK,
                        obj,
                        NormalJobStatusCallback(activity, progressDialog, jobId)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                NativeUtils.noInternetAlert(activity)

        }

        /**
         * Builds a share text and opens the system chooser. With a language name saved, the text
         * is the job_list_refer_friend entry of the first object in the Share language JSON, with
         * <NAME> replaced by the stored user name. Otherwise it is a fixed text that already
         * embeds the user name. On both paths <LINK> is then replaced by link, so a template
         * ending in "<LINK>" called with link "L" ends in "L".
         */
        fun shareReferralLink(activity: Activity, link: String, dataStore: DataStore) {
            try {
                val finalMessageBody: String
                // LANG_NAME, not LANG_ID, picks the path here. resolveLanguageName is what fills
                // LANG_NAME from the stored language list, so a user with only an id saved gets
                // the fixed text.
                if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                    var messageBody = CommonActivity.getLanguageJson(
                        "Share",
                        dataStore
                    ).optJSONObject(0).optString("job_list_refer_friend")

                    messageBody = messageBody.replace("<NAME>", dataStore.getData(Constants.USER_NAME))
                    finalMessageBody = messageBody
                } else {
                    // Fixed text used when no language name is saved. It carries its own <LINK>
                    // placeholder, so the replace below works the same on both paths.
                    finalMessageBody =
                        "Kya aap Naukri dhund rahe hai?" + " " + dataStore.getData(Constants.USER_NAME) + " ki tarha aap bhi Hamara Jobs app download kare aur apni mann pasand Naukri paye" + " " + "<LINK>"
                }
                val intentKESend = Intent()
                intentKESend.action = Intent.ACTION_SEND
                intentKESend.type = "text/plain"
                intentKESend.putExtra(Intent.EXTRA_SUBJECT, "")
                // The subject is empty and only EXTRA_TEXT carries the message. String.replace
                // swaps every <LINK> occurrence, not just the first.
                intentKESend.putExtra(Intent.EXTRA_TEXT, finalMessageBody.replace("<LINK>", link))
                try {
                    // If no installed app accepts ACTION_SEND text, the user gets a short toast
                    // instead of a crash. Any other exception falls to the outer catch, which
                    // discards it without logging.
                    activity.startActivity(Intent.createChooser(intentKESend, "Share"))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "No App Available",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            }
        }


        /**
         * Keeps LANG_NAME in step with LANG_ID. With an id saved and both langJson and
         * LANGUAGE_LIST non-empty, it scans the list array for the first row whose LanguageId
         * equals the id and saves that row's Language. For example, id "3" checked against rows
         * with ids "1" and "3" saves the second row's name. If no row matches, LANG_NAME keeps its
         * previous value.
         */
        fun resolveLanguageName(dataStore: DataStore) {
            try {
                if (dataStore.getData(Constants.LANG_ID).isNotEmpty()) {
                    if (dataStore.getData(Constants.LANGUAGES.langJson)
                            .isNotEmpty() && dataStore.getData(Constants.LANGUAGES.LANGUAGE_LIST)
                            .isNotEmpty()
                    ) {
                        val array =
                            JSONArray(dataStore.getData(Constants.LANGUAGES.LANGUAGE_LIST))
                        for (i in 0 until array.length()) {
                            val row = array.getJSONObject(i)
                            // Compares as strings, so a saved id "3" matches a row LanguageId of
                            // "3" but not "03". The break keeps the first match when ids repeat.
                            if (dataStore.getData(Constants.LANG_ID) == row.getString("LanguageId")) {
                                dataStore.saveData(
                                    Constants.LANG_NAME,
                                    row.getString("Language")
                                )
                                break
                            }
                        }
                    }
                } else if (dataStore.getData("DOB").isNotEmpty()) {
                    // With no language id yet but a DOB saved, the user defaults to id "1" named
                    // English. With neither value saved, nothing is written.
                    dataStore.saveData(Constants.LANG_ID, "1")
                    dataStore.saveData(Constants.LANG_NAME, "English")
                }
            } catch (e: Exception) {
                // A malformed LANGUAGE_LIST, or a row missing LanguageId or Language, throws from
                // JSONArray or getString and ends the scan. The exception is only printed.
                e.printStackTrace()
            }
        }


        /**
         * Appends one marker item whose viewAllType is "VIEWALL" to the end of the list, and only
         * when viewAll is exactly 1. Any other value leaves the list unchanged.
         */
        fun addViewAllButtonInList(jobListArray: ArrayList<JobResponse.RecommendedJob>, viewAll: Int) {
            // RecommendedJob is an inner class, so an outer JobResponse has to be created just to
            // construct the marker.
            val viewAllModel = JobResponse().RecommendedJob()
            viewAllModel.viewAllType = "VIEWALL"
            if (viewAll == 1) {
                jobListArray.add(viewAllModel)
            }
        }

        /**
         * Posts the applicant, language and user ids to the profile endpoint on the dash domain,
         * tagged with page_source strip_profile_resume_share, and hands the progress dialog to
         * ProfileShareCallback. It builds its own DataStore from the activity instead of taking
         * one. When NetworkConnectivity reports no connection, nothing is shown or sent.
         */
        fun callProfileShare(activity: Activity) {
            val dataStore = DataStore(activity)
            if (NetworkConnectivity.checkNow(activity)) {
                try {
                    val progressDialog = HeptagonProgressDialog.showHelpr(activity, false)
                    val obj = JSONObject()
                    obj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    obj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                    obj.put("user_id", dataStore.getData(Constants.USER_ID))
                    obj.put("page_source", "strip_profile_resume_share")
                    HeptagonDataHelper(activity).postDataForEncryption(
                        NativeUtils.dashMssAppDomain,
                        Constants.URLS.URL_PROFILE_V2,
                        obj,
                        ProfileShareCallback(progressDialog, activity)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Routes a tapped strip by its stripType. Some branches act in place and return at once:
         * tab switches on DashboardActivity, the banner dialog, job status checks, the browser,
         * the fastrack list and the profile share. The others build an intent for the shared start
         * code at the end. Unknown types leave intent null, so nothing happens.
         */
        fun redirect(activity: Activity, intentId: Int, stripData: StripListDetails.StripList, dataStore: DataStore) {
            try {
                // Declared without a value, so each when branch must either assign it or return.
                // The compiler enforces this before the null check below can read it.
                val intent: Intent?
                when (stripData.stripType) {
                    "strip_jd" -> {
                        intent = Intent(activity, JobDetailsActivity::class.java)
                        intent.putExtra("JOBID", stripData.stripDetail.jobId)
                    }
                    "strip_video" -> {
                        intent = Intent(activity, QuizYoutubePlayer::class.java)
                        intent.putExtra("VIDEOID_SAMPLE", stripData.stripDetail.url)
                    }
                    "strip_banner" -> {
                        // Only DashboardActivity shows the banner; from any other activity this
                        // type is ignored. The strip's banner id, image and action are copied into
                        // an InAppCampaign so the dialog used for campaigns can render it and
                        // route it.
                        if (activity is DashboardActivity) {
                            val inAppCampaign = JobInfoResponse().InAppCampaign()
                            inAppCampaign.campaignId = stripData.stripDetail.bannerId
                            inAppCampaign.banner = stripData.stripDetail.bannerImage
                            inAppCampaign.action = stripData.stripDetail.bannerAction
                            showInAppBanner(activity, inAppCampaign)
                            return
                        }
                        return
                    }
                    "strip_normal_track" -> {
                        intent = Intent(activity, MyJobDetailActivity::class.java)
                        intent.putExtra("MY_JOB_ID", stripData.stripDetail.jobId)
                    }
                    "strip_interview" -> {
                        // All the tab types follow one rule. Inside DashboardActivity the tab
                        // switches in place; from anywhere else, a plain DashboardActivity intent
                        // with no extras is started.
                        if (activity is DashboardActivity) {
                            activity.setInterviewTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "strip_lessontest_detail" -> {
                        // SkillsTestActivity receives skillId under STAMP_ID and lessionId under
                        // SKILL_ID_QUES. Keep these key-to-field pairings when changing the
                        // extras.
                        intent = Intent(activity, SkillsTestActivity::class.java)
                        intent.putExtra("STAMP_ID", stripData.stripDetail.skillId)
                        intent.putExtra("SKILL_ID_QUES", stripData.stripDetail.lessionId)
                        intent.putExtra("TEST_NAME", stripData.stripDetail.lessionName)
                    }
                    "webview", "WEB" -> {
                        // This branch and strip_webview below build identical WebViewCommon
                        // intents from the strip's title and url.
                        intent = Intent(activity, WebViewCommon::class.java)
                        intent.putExtra("HeaderTitle", stripData.stripDetail.title)
                        intent.putExtra("LoadUrl", stripData.stripDetail.url)
                    }
                    "strip_passport" -> {
                        if (activity is DashboardActivity) {
                            activity.setProfileTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "strip_normal_prescreen" -> {
                        // A normal prescreen runs only from DashboardActivity. There it stores the
                        // job name, client name and salaryTo in the process-wide
                        // Constants.FASTRACK_JOB fields, then starts the normal blocker check.
                        // From any other activity the tap does nothing.
                        if (activity is DashboardActivity) {
                            Constants.FASTRACK_JOB.JOBNAME = stripData.stripDetail.jobName
                            Constants.FASTRACK_JOB.JOBCOMP = stripData.stripDetail.clientName
                            Constants.FASTRACK_JOB.JOBSALARY = stripData.stripDetail.salaryTo
                            checkNormalJobStatus(activity, stripData.stripDetail.jobId, dataStore)
                            return
                        }
                        return
                    }
                    "strip_fastrack_prescreen", "strip_fastrack_offer", "strip_fastrack_prescreen_result", "strip_fastrack_interview" -> {
                        // These four fastrack types run from any activity. The job fields are
                        // written to Constants.FASTRACK_JOB before the check starts, so they are
                        // already set when its callback runs, and each new tap overwrites the
                        // previous values.
                        Constants.FASTRACK_JOB.JOBNAME = stripData.stripDetail.jobName
                        Constants.FASTRACK_JOB.JOBCOMP = stripData.stripDetail.clientName
                        Constants.FASTRACK_JOB.JOBSALARY = stripData.stripDetail.salaryTo
                        checkFastrackJobStatus(activity, stripData.stripDetail.jobId, dataStore)
                        return
                    }
                    "strip_refer" -> {
                        if (activity is DashboardActivity) {
                            activity.setReferralTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "strip_client_search" -> {
                        // Opens one client's job search with the saved location, city and state
                        // plus the LONG_TAIL_USER flag. toBoolean gives true only for the text
                        // "true" in any letter case, so an empty value sends false. EMPLOYERTYPE
                        // "client" with FOR_CLIENT "1" differs from the fastrack list, which sends
                        // FOR_CLIENT "2".
                        intent = Intent(activity, ClientSearchActivity::class.java)
                        intent.putExtra("CLIENTID", stripData.stripDetail.clientId)
                        intent.putExtra("CLIENTNAME", stripData.stripDetail.clientName)
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                        intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                        intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                        intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                        intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
                        intent.putExtra("EMPLOYERTYPE", "client")
                        intent.putExtra("FOR_CLIENT", "1")
                    }
                    "strip_joblist" -> {
                        if (activity is DashboardActivity) {
                            activity.setHomeTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "WEB_EXTERNAL", "external_webview" -> {
                        // Hands the url to NativeUtils.openChromeBrowserApp and returns, so
                        // intentId plays no part for external pages.
                        NativeUtils.openChromeBrowserApp(activity, stripData.stripDetail.url)
                        return
                    }
                    "strip_settings" -> {
                        intent = Intent(activity, SettingsActivity::class.java)
                    }
                    "strip_fastrack_job" -> {
                        // showFastrackJobs always uses startActivity, so intentId is ignored for
                        // this type as well.
                        showFastrackJobs(activity)
                        return
                    }
                    "strip_skills" -> {
                        if (activity is DashboardActivity) {
                            activity.setSkillsTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "strip_skilltest_detail" -> {
                        intent = Intent(activity, TestDetailsActivity::class.java)
                        intent.putExtra("STAMPID", stripData.stripDetail.skillId)
                    }
                    "strip_search" -> {
                        intent = Intent(activity, SearchActivity::class.java)
                    }
                    "strip_bucket" -> {
                        intent = Intent(activity, BucketListActivity::class.java)
                        intent.putExtra("BUCKET_ID", stripData.stripDetail.bucketId)
                    }
                    "strip_webview" -> {
                        intent = Intent(activity, WebViewCommon::class.java)
                        intent.putExtra("HeaderTitle", stripData.stripDetail.title)
                        intent.putExtra("LoadUrl", stripData.stripDetail.url)
                    }
                    "strip_lesson_list" -> {
                        intent = Intent(activity, SkillLessonsListActivity::class.java)
                        intent.putExtra("SkillId", stripData.stripDetail.skillId)
                    }
                    "wizard" -> {
                        intent = Intent(activity, ProfileWizardActivity::class.java)
                        intent.putExtra("FROM", "strip")
                    }
                    "share_resume" -> {
                        // share_resume only posts the profile share request; no screen is opened
                        // from here.
                        callProfileShare(activity)
                        return
                    }
                    "strip_external_webview" -> {
                        // An implicit ACTION_VIEW intent lets the system choose the app. If no app
                        // can handle the url, startActivity throws ActivityNotFoundException and
                        // the outer catch only prints it.
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(stripData.stripDetail.url))
                    }
                    "strip_lesson_detail" -> {
                        intent = Intent(activity, LessonDetailActivity::class.java)
                        intent.putExtra("LESSON_ID", stripData.stripDetail.lessionId)
                        intent.putExtra("Skill_Id", stripData.stripDetail.skillId)
                    }
                    else -> {
                        intent = null
                    }
                }
                // A positive intentId turns the call into startActivityForResult with that request
                // code, so the calling activity gets onActivityResult; zero or a negative value
                // starts the screen plainly. For example, a strip_jd redirect with intentId 5
                // reports back under code 5.
                if (intent != null) {
                    if (intentId > 0)
                        activity.startActivityForResult(intent, intentId)
                    else
                        activity.startActivity(intent)
                }

            } catch (e: Exception) {
                // Exceptions from building or starting the intent are only printed; to the user,
                // the tap has no visible effect.
                e.printStackTrace()
            }
        }

        /**
         * Pushes a snapshot of a loaded ProfileResult to CleverTap as user properties, then sets
         * the same keys as Firebase Analytics user properties. List-valued entries hold the name
         * of each item in the matching profile section. Firebase receives every value through
         * toString, so a list such as [Day, Night] arrives as the text "[Day, Night]".
         */
        fun profileUserPropertiesClevertap(profileResult: ProfileResult, dataStore: DataStore) {
            // Everything below sits in one try with an empty catch. An exception while reading
            // profileResult happens before both pushes, so it leaves CleverTap and Firebase
            // untouched and logs nothing.
            try {
                val cleverTapDefaultInstance =
                    CleverTapAPI.getDefaultInstance(QApplication.sApplicationContext)
                val userProperties = HashMap<String, Any>()
                // Each map call turns a profile section into the list of its items' names. For
                // example, two entries named Day and Night give [Day, Night], and an empty section
                // gives an empty list.
                userProperties["Email"] = profileResult.result.personalInfo.email_id
                userProperties["JobCategories"] =
                    profileResult.result.job_preference_info.map { it -> it.name }
                userProperties["Shift"] = profileResult.result.shift_info.map { it -> it.name }
                userProperties["WorkPlace"] =
                    profileResult.result.work_place_info.map { it -> it.name }
                userProperties["WorkTime"] =
                    profileResult.result.work_time_info.map { it -> it.name }
                userProperties["Documents"] =
                    profileResult.result.applicantDocument.map { it -> it.name }
                userProperties["Assets"] = profileResult.result.applicantAsset.map { it -> it.name }
                userProperties["ExpectedSalary"] =
                    profileResult.result.minExpectedSalary.minExpectedSalary
                userProperties["ProfileCompletionLevel"] = profileResult.result.scoreInfo.score
                userProperties["Languages"] =
                    profileResult.result.languageInfo.map { it -> it.name }
                // HomeCity and Photo are single values. ExpectedSalary and ProfileCompletionLevel
                // are taken from nested records as they are.
                userProperties["HomeCity"] = profileResult.result.homeCityInfo.name
                userProperties["Photo"] = profileResult.result.basicInfo.profile_img_display_url
                userProperties["PreferredCity"] =
                    profileResult.result.preferredCityInfo.map { it -> it.name }
                userProperties["SpokenEnglishLevel"] =
                    profileResult.result.english.map { it -> it.name }
                // Skills are flattened across all categories in order, so categories with skills
                // [a, b] and [c] give [a, b, c].
                val list = mutableListOf<String>()
                for (skillsCategorys in profileResult.result.new_skill_details) {
                    list.addAll(skillsCategorys.skills.map { it -> it.skill })
                }
                userProperties["Skills"] = list

                // When getDefaultInstance returns null, the CleverTap push is skipped but Firebase
                // still receives the properties below.
                cleverTapDefaultInstance?.pushProfile(userProperties)
                FirebaseAnalytics.getInstance(QApplication.sApplicationContext).apply {
                    // Firebase is keyed by the stored USER_ID, not by any field of profileResult.
                    setUserId(dataStore.getData(Constants.USER_ID))
                    for ((k, v) in userProperties) {
                        setUserProperty(k, v.toString())
                    }
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Builds the user profile for CleverTap and Firebase Analytics purely from DataStore keys,
         * most of them written by setOnboardData, so it must run after those saves to send current
         * values. Name and UserName both carry USER_NAME, and Identity and UserId both carry
         * USER_ID.
         */
        fun setCleverTapUserProperties(dataStore: DataStore) {
            try {
                val cleverTapDefaultInstance =
                    CleverTapAPI.getDefaultInstance(QApplication.sApplicationContext)
                val userProperties = HashMap<String, Any>()
                userProperties["Name"] = dataStore.getData(Constants.USER_NAME)
                userProperties["UserName"] = dataStore.getData(Constants.USER_NAME)
                userProperties["Identity"] = dataStore.getData(Constants.USER_ID)
                // Phone prefixes +91 to the stored mobile, while PhoneNumber keeps it bare. For
                // example, 9000000000 gives +919000000000 and 9000000000; an empty mobile still
                // yields "+91".
                userProperties["Phone"] = "+91" + dataStore.getData(Constants.USER_MOBILE)
                userProperties["PhoneNumber"] = dataStore.getData(Constants.USER_MOBILE)
                val gender = dataStore.getData(Constants.USER_GENDER)
                // Only the exact spellings male/Male and female/Female map to M and F. Values such
                // as MALE, m or an empty string all send an empty Gender.
                val genderShort = if (gender == "male" || gender == "Male") {
                    "M"
                } else if (gender == "female" || gender == "Female") {
                    "F"
                } else {
                    ""
                }
                userProperties["Gender"] = genderShort
                userProperties["UserId"] = dataStore.getData(Constants.USER_ID)
                userProperties["Experience"] =
                    if (dataStore.getData(Constants.IS_FRESHER) == "Y") "Fresher" else "Experienced"
                // EXPYEARKEY 2 with EXPMONTHKEY 5 gives "2 Years 5 Months". An empty month key
                // becomes "0 Months", while an empty year key gives " Years 0 Months" with no
                // number.
                userProperties["YearsOfExperience"] =
                    dataStore.getData("EXPYEARKEY") + " Years " + if (dataStore.getData("EXPMONTHKEY")
                            .isNotEmpty()
                    ) dataStore.getData("EXPMONTHKEY") + " Months" else "0 Months"
                userProperties["Role"] = dataStore.getData("ROLENAME")
                // A fresher (IS_FRESHER "Y") is always reported as NO. Otherwise, YES requires
                // CURRENTLY_EMPLOYED to be exactly "1".
                userProperties["CurrentlyEmployed"] =
                    if (dataStore.getData(Constants.IS_FRESHER) == "Y") "NO" else if ("1" == dataStore.getData(
                            "CURRENTLY_EMPLOYED"
                        )
                    ) "YES" else "NO"
                userProperties["CurrentSalary"] = dataStore.getData("SALARY")
                userProperties["CurrentCity"] = dataStore.getData(Constants.Location.CITYNAME)
                userProperties["CurrentLocality"] =
                    dataStore.getData(Constants.Location.LOCALITY_NAME)
                userProperties["Photo"] = dataStore.getData("PROFILE_DISP_URL")
                userProperties["HighestDegree"] = dataStore.getData("ONBOARD_DEGREE_NAME")
                // educationList holds the JSON text saved from EducationList by setOnboardData.
                // The first entry whose id equals the stored educationId supplies
                // HighestEducation; when none match, the key is left out. Malformed text throws
                // here and lands in the empty catch, so neither push below runs.
                val educations: ArrayList<ListResponse> =
                    Gson().fromJson(
                        dataStore.getData(Constants.educationList),
                        object : TypeToken<ArrayList<ListResponse>>() {}.type
                    )
                for (i in educations) {
                    if (i.id == dataStore.getData(Constants.educationId)) {
                        userProperties["HighestEducation"] = i.name
                        break
                    }
                }
                // DOB is parsed as yyyy-MM-dd, for example 1995-07-14, and sent to CleverTap as a
                // Date. Firebase gets that Date's toString. A DOB in any other format throws
                // ParseException, which skips both pushes.
                if (dataStore.getData("DOB").isNotEmpty()) {
                    userProperties["DOB"] = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH
                    ).parse(dataStore.getData("DOB")) as Date
                }
                cleverTapDefaultInstance?.pushProfile(userProperties)
                // Firebase reads every key from the same map, so any property added above is sent
                // to both services.
                FirebaseAnalytics.getInstance(QApplication.sApplicationContext).apply {
                    setUserId(dataStore.getData(Constants.USER_ID))
                    for ((k, v) in userProperties) {
                        setUserProperty(k, v.toString())
                    }
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Rebuilds content as one image row per non-empty filter key in filterList, in list order.
         * Each row's image is loaded by Glide from the value that setFiltersIconsCache stored
         * under ADDITIONAL_FILTERS_ plus the key. The icons therefore come from whatever that
         * cache last saved for each key.
         */
        fun setFilterIcons(
            activity: Activity,
            filterList: ArrayList<String>,
            content: LinearLayout
        ) {
            val dataStore = DataStore(activity)
            // Existing rows are cleared first, so calling this again replaces the row set instead
            // of appending to it.
            content.removeAllViews()
            content.removeAllViewsInLayout()
            for (s in filterList) {
                // Empty keys are skipped, so they leave no blank row.
                if (s.isNotEmpty()) {
                    val inflater =
                        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Rows are inflated without a parent, so the root's XML layout params are
                    // dropped and addView gives each row the LinearLayout defaults.
                    val vi = inflater.inflate(R.layout.row_job_filter_icons, null)
                    val domainImageFake = vi.findViewById<ImageView>(R.id.riFakePassportDomainImage)
                    Glide.with(activity).load(dataStore.getData("ADDITIONAL_FILTERS_" + s))
                        .into(domainImageFake)
                    content.addView(vi)
                }
            }

            // Asks the container to re-measure and redraw once the whole batch of rows has been
            // added.
            content.requestLayout()
            content.invalidate()
        }

        // Caches each filter's icon keyed by its type
        fun setFiltersIconsCache(
            activity: Activity,
            filters: ArrayList<JobInfoResponse.AdditionalFilters>
        ) {
            // Each filter's icon is saved under ADDITIONAL_FILTERS_ followed by its type, so type
            // X writes ADDITIONAL_FILTERS_X. When two filters share a type, the later one's icon
            // wins. Types missing from this list keep whatever was saved before.
            val dataStore = DataStore(activity)
            filters.forEach { it ->
                dataStore.saveData("ADDITIONAL_FILTERS_" + it.type, it.icon)
            }
        }

        /**
         * Copies the first ApplicantDetail row of an onboarding response into DataStore, then
         * resolves the language name, saves city data and refreshes the CleverTap and Firebase
         * user properties. An empty ApplicantDetail array writes nothing.
         */
        fun setOnboardData(jsonObject: JSONObject, dataStore: DataStore) {
            try {
                if (jsonObject.getJSONArray("ApplicantDetail").length() > 0) {
                    // Only the first ApplicantDetail row is used; any extra rows are ignored.
                    val row = jsonObject.getJSONArray("ApplicantDetail").getJSONObject(0)
                    // Each getString throws when its key is absent, and the catch only prints.
                    // Keys saved before the missing one stay written, while every later save, the
                    // language lookup and the property refresh are skipped. The order of these
                    // saves therefore decides how much survives a partial response.
                    dataStore.saveData("DOB", row.getString("Dob"))
                    dataStore.saveData("EXPYEARKEY", row.getString("TotalExperienceYear"))
                    dataStore.saveData("EXPMONTHKEY", row.getString("TotalExperienceMonth"))
                    dataStore.saveData("CURRENTLY_EMPLOYED", row.getString("CurrentlyEmployed"))
                    dataStore.saveData("ROLENAME", row.getString("RoleName"))
                    dataStore.saveData("SALARY", row.getString("Salary"))
                    dataStore.saveData("ROLEID", row.getString("RoleId"))
                    dataStore.saveData(Constants.IS_FRESHER, PojoUtils.checkResult(row.getString("Fresher")))
                    // LANG_ID is saved here, before resolveLanguageName runs below, so the name
                    // lookup uses the new id.
                    dataStore.saveData(Constants.LANG_ID, row.getString("LanguageId"))
                    dataStore.saveData(Constants.USER_IMAGE, row.getString("ProfileImage"))
                    // EducationList is stored as raw JSON text, which setCleverTapUserProperties
                    // later parses with Gson.
                    dataStore.saveData(Constants.educationList, row.getString("EducationList"))
                    dataStore.saveData("PROFILE_DISP_URL", row.getString("ProfileImageDisp"))
                    dataStore.saveData("RESUME_URL", row.getString("ResumeUrl"))
                    dataStore.saveData("RESUME_DISP_URL", row.getString("ResumeUrlDisp"))
                    dataStore.saveData("ENGLISH_COMM_ID", row.getString("CommunicationSkillId"))
                    dataStore.saveData("LANGUAGES_IDS", row.getString("ApplicantLanguageId"))
                    dataStore.saveData("ASSET_IDS", row.getString("ApplicantAssetDetail"))
                    dataStore.saveData("WORK_SHIFT_IDS", row.getString("ApplicantShiftDetail"))
                    dataStore.saveData("WORK_TIME_IDS", row.getString("ApplicantTimeDetail"))
                    dataStore.saveData("WORK_PLACE_IDS", row.getString("ApplicantPlaceDetail"))
                    dataStore.saveData("MIN_EXP_SALARY", row.getString("MinimumExpectedSalary"))
                    dataStore.saveData("PREF_CITY", row.getString("PreferredCityList"))
                    dataStore.saveData("PROFILE_PIC_ENABLE", row.getString("EnableProfilePhotoPopup"))
                    dataStore.saveData("RESUME_ENABLE", row.getString("EnableResumePopup"))

                    // These four skill flags are saved as received, while the WIZARD_ flags and
                    // the required and show flags below pass through PojoUtils.checkResultFlag
                    // first.
                    dataStore.saveData("ROLE_SKILL_MANDATORY", row.getString("RoleSkillMandatory"))
                    dataStore.saveData("ROLE_SKILL_POPUP", row.getString("RoleSkillPopupShow"))
                    dataStore.saveData("CATEGORY_SKILL_MANDATORY", row.getString("CategorySkillMandatory"))
                    dataStore.saveData("CATEGORY_SKILL_POPUP", row.getString("CategorySkillPopupShow"))

                    dataStore.saveData("WIZARD_ROLE_SKILL_MANDATORY", PojoUtils.checkResultFlag(row.getString("WizardRoleSkillMandatory")))
                    dataStore.saveData("WIZARD_ROLE_SKILL_POPUP", PojoUtils.checkResultFlag(row.getString("WizardRoleSkillPopupShow")))
                    dataStore.saveData("WIZARD_CATEGORY_SKILL_MANDATORY", PojoUtils.checkResultFlag(row.getString("WizardCategorySkillMandatory")))
                    dataStore.saveData("WIZARD_CATEGORY_SKILL_POPUP", PojoUtils.checkResultFlag(row.getString("WizardCategorySkillPopupShow")))

                    dataStore.saveData(Constants.USER_GENDER, row.getString("Gender"))
                    dataStore.saveData("CURRENT_SKILLS", row.getString("CurrentRoleSkill"))
                    dataStore.saveData("BELOW_10TH_ID", row.getString("BelowTenId"))

                    dataStore.saveData("DEGREE_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("DegreeMandatory")))
                    dataStore.saveData("SCHOOL_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("SchoolMandatory")))
                    dataStore.saveData("COLLEGE_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("CollegeMandatory")))
                    dataStore.saveData("YEAR_PASS_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("YearofPassingMandatory")))
                    dataStore.saveData("COMPANY_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("companyMandatory")))
                    dataStore.saveData("JOB_DATE_REQUIRED_FLAG", PojoUtils.checkResultFlag(row.getString("JobstartenddateMandatory")))

                    dataStore.saveData("ROLE_EXPERIENCE_SHOW_FLAG", PojoUtils.checkResultFlag(row.getString("RoleExperienceShow")))
                    dataStore.saveData("ROLE_EXPERIENCE_MANDATORY_FLAG", PojoUtils.checkResultFlag(row.getString("RoleExperienceMandatory")))
                    dataStore.saveData("CATEGORY_EXPERIENCE_SHOW_FLAG", PojoUtils.checkResultFlag(row.getString("CategoryExperienceShow")))
                    dataStore.saveData("CATEGORY_EXPERIENCE_MANDATORY_FLAG", PojoUtils.checkResultFlag(row.getString("CategoryExperienceMandatory")))



                    // Only the first entry of EmployementDetail, EducationDetail and
                    // CurrentRoleSkillExperience is kept. An empty array leaves the matching keys
                    // unchanged, but an absent array throws from getJSONArray and ends the method.
                    if (row.getJSONArray("EmployementDetail").length() > 0) {
                        val empDetail = row.getJSONArray("EmployementDetail").getJSONObject(0)
                        // Employment, education and current experience values pass through
                        // NativeUtils.checkNullDataWithString before they are saved.
                        dataStore.saveData("COMPANY_NAME", NativeUtils.checkNullDataWithString(empDetail.getString("CompanyName")))
                        dataStore.saveData("COMPANY_FROM_DATE", NativeUtils.checkNullDataWithString(empDetail.getString("StartDate")))
                        dataStore.saveData("COMPANY_TO_DATE", NativeUtils.checkNullDataWithString(empDetail.getString("EndDate")))
                    }

                    if (row.getJSONArray("EducationDetail").length() > 0) {
                        val empDetail = row.getJSONArray("EducationDetail").getJSONObject(0)
                        dataStore.saveData("ONBOARD_DEGREE_ID", NativeUtils.checkNullDataWithString(empDetail.getString("EducationId")))
                        dataStore.saveData("ONBOARD_DEGREE_NAME", NativeUtils.checkNullDataWithString(empDetail.getString("Degree")))
                        dataStore.saveData("ONBOARD_SCHOOL_COLLEGE", NativeUtils.checkNullDataWithString(empDetail.getString("SchoolCollege")))
                        dataStore.saveData("ONBOARD_PASS_YEAR", NativeUtils.checkNullDataWithString(empDetail.getString("YearPassing")))
                    }
                    if (row.getJSONArray("CurrentRoleSkillExperience").length() > 0) {
                        val empDetail = row.getJSONArray("CurrentRoleSkillExperience").getJSONObject(0)
                        dataStore.saveData("ONBOARD_CURRENT_EXP_YEAR", NativeUtils.checkNullDataWithString(empDetail.getString("Experience")))
                        dataStore.saveData("ONBOARD_CURRENT_EXP_MONTH", NativeUtils.checkNullDataWithString(empDetail.getString("Month")))
                    }


                    // Runs after LANG_ID is saved above, so LANG_NAME follows the new id when the
                    // language list is already stored.
                    ProjectUtils.resolveLanguageName(dataStore)
                    // Cityinfo is read only when it is present and is a JSON object. Any other
                    // value, including a JSON null, an array or a string, leaves the saved
                    // location unchanged.
                    if (row.has("Cityinfo")) {
                        val cityInfo = row.get("Cityinfo")
                        if (cityInfo is JSONObject) {
                            // Latitude and longitude are saved as received, while city and city id
                            // pass through NativeUtils.checkNullData.
                            dataStore.saveData(
                                Constants.Location.LATITUDE,
                                cityInfo.getString("latitude")
                            )
                            dataStore.saveData(
                                Constants.Location.LONGITUDE,
                                cityInfo.getString("longitude")
                            )
                            dataStore.saveData(
                                Constants.Location.CITYNAME,
                                NativeUtils.checkNullData(cityInfo.getString("city"))
                            )
                            dataStore.saveData(
                                Constants.Location.CITYID,
                                NativeUtils.checkNullData(cityInfo.getString("cityId"))
                            )
                            // org.json returns the text "null" for a JSON null, so the locality
                            // name and id are saved only when the server sent an actual locality.
                            // Otherwise, the previous locality keys stay.
                            if (cityInfo.getString("locality") != "null") {
                                dataStore.saveData(
                                    Constants.Location.LOCALITY_NAME,
                                    NativeUtils.checkNullData(cityInfo.getString("locality"))
                                )
                                dataStore.saveData(
                                    Constants.Location.LOCALITY_ID,
                                    NativeUtils.checkNullData(cityInfo.getString("localityId"))
                                )
                            }
                        }
                    }

                    // Runs last, so the CleverTap and Firebase properties are built from the
                    // values saved above, including the new city, DOB and experience.
                    ProjectUtils.setCleverTapUserProperties(dataStore)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens ClientSearchActivity for the fastrack list: CLIENTNAME "Fastrack Offers", an empty
         * CLIENTID and EMPLOYERTYPE, and FOR_CLIENT "2". USER_LOCATION comes from
         * HomeFragment.USER_LOCATION and no STATE_ID is sent. The fastrack branches of the
         * redirect overloads instead read USER_LOCATION from DataStore and add STATE_ID. There is
         * no try block, so a failed start reaches the caller.
         */
        fun showFastrackJobs(activity: Activity) {
            val dataStore = DataStore(activity)
            val intent = Intent(activity, ClientSearchActivity::class.java)
            intent.putExtra("CLIENTNAME", "Fastrack Offers")
            intent.putExtra("CLIENTID", "")
            intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
            intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
            intent.putExtra("USER_LOCATION", HomeFragment.USER_LOCATION)
            intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
            intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
            intent.putExtra("EMPLOYERTYPE", "")
            intent.putExtra("FOR_CLIENT", "2")
            intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
            activity.startActivity(intent)
        }

        /**
         * Shows a campaign banner image in a transparent, title-less dialog that spans the screen
         * width and wraps its height. The dialog is shown before the image loads. The banner
         * container starts invisible and the loader hidden, and InAppBannerListener is given both
         * along with the image view. The back area only dismisses.
         */
        fun showInAppBanner(activity: Activity, campaign: JobInfoResponse.InAppCampaign) {
            val dialog = Dialog(activity, R.style.MyDialog_TRANSPARENT)
            // requestWindowFeature must be called before setContentView, which is why it comes
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The window can be null, so the size and the transparent background are applied only
            // when it exists.
            if (dialog.window != null) {
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val rowView = LayoutInflater.from(activity).inflate(R.layout.popup_inapp_banner, null)
            dialog.setContentView(rowView)
            dialog.show()

            // These views belong to the inflated layout, so they are looked up on rowView rather
            // than through the dialog.
            val mBanner = rowView.findViewById<ImageView>(R.id.ivBannerImage)
            val mBackLay = rowView.findViewById<LinearLayout>(R.id.llBackButton)
            val mAvLoading = rowView.findViewById<LottieAnimationView>(R.id.lav_loader)
            val mMainBanner = rowView.findViewById<RelativeLayout>(R.id.rlMainBanner)

            mMainBanner.visibility = View.INVISIBLE
            mAvLoading.visibility = View.GONE

            // Glide loads campaign.banner into the image view, and the listener holds the loader,
            // image and container views for the load's outcome.
            Glide.with(activity).load(campaign.banner)
                .listener(InAppBannerListener(mAvLoading, mBanner, mMainBanner))
                .into(mBanner)

            mBackLay.setOnClickListener { dialog.dismiss() }

            // A tap reports the banner as read, routes on its action and closes the dialog.
            mBanner.setOnClickListener(BannerClickListener(campaign, activity, dialog))
        }

        /**
         * Routes a skill story item by a separately passed redirection type, reading ids, url and
         * titles from the Data record. It has the same shape as the strip overload: in-place
         * actions return early, other types build an intent that is started at the end, and
         * unknown types do nothing. For the wizard, FROM is custom_banner.
         */
        fun redirect(activity: Activity, intentId: Int, redirectionType: String, redirectData: SkillVideoListResponse.SkillStoriesList.Data, dataStore: DataStore) {
            try {
                val intent: Intent?
                when (redirectionType) {
                    "skill_bucket" -> {
                        intent = Intent(activity, BucketListActivity::class.java)
                        intent.putExtra("BUCKET_ID", redirectData.bucketId)
                    }
                    "job_detail" -> {
                        intent = Intent(activity, JobDetailsActivity::class.java)
                        intent.putExtra("JOBID", redirectData.jobId)
                    }
                    "video_common" -> {
                        intent = Intent(activity, QuizYoutubePlayer::class.java)
                        intent.putExtra("VIDEOID_SAMPLE", redirectData.url)
                    }
                    "lesson_detail" -> {
                        intent = Intent(activity, LessonDetailActivity::class.java)
                        intent.putExtra("LESSON_ID", redirectData.lessionId)
                        intent.putExtra("Skill_Id", redirectData.skillId)
                    }
                    "refer_section" -> {
                        if (activity is DashboardActivity) {
                            activity.setReferralTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "profile", "passport" -> {
                        if (activity is DashboardActivity) {
                            activity.setProfileTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "webview" -> {
                        intent = Intent(activity, WebViewCommon::class.java)
                        intent.putExtra("HeaderTitle", redirectData.title)
                        intent.putExtra("LoadUrl", redirectData.url)
                    }
                    "interview" -> {
                        if (activity is DashboardActivity) {
                            activity.setInterviewTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "job_list" -> {
                        if (activity is DashboardActivity) {
                            activity.setHomeTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "external_webview" -> {
                        NativeUtils.openChromeBrowserApp(activity, redirectData.url)
                        return
                    }
                    "skill_section" -> {
                        if (activity is DashboardActivity) {
                            activity.setSkillsTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "refer_section_popup" -> {
                        // Shares a referral message in which redirectData.url is the link that
                        // replaces <LINK>.
                        shareReferralLink(activity, redirectData.url, dataStore)
                        return
                    }
                    "share_resume" -> {
                        callProfileShare(activity)
                        return
                    }
                    "skill_test" -> {
                        // SkillsMainTestActivity receives the skill id under SKILL_ID_QUES and the
                        // skill name as TEST_NAME.
                        intent = Intent(activity, SkillsMainTestActivity::class.java)
                        intent.putExtra("SKILL_ID_QUES", redirectData.skillId)
                        intent.putExtra("TEST_NAME", redirectData.skillName)
                    }
                    "lesson_list" -> {
                        intent = Intent(activity, SkillLessonsListActivity::class.java)
                        intent.putExtra("SkillId", redirectData.skillId)

                    }
                    "skilltest_detail" -> {
                        intent = Intent(activity, TestDetailsActivity::class.java)
                        intent.putExtra("STAMPID", redirectData.skillId)
                    }
                    "wizard" -> {
                        intent = Intent(activity, ProfileWizardActivity::class.java)
                        intent.putExtra("FROM", "custom_banner")
                    }
                    "skilltest_list" -> {
                        // skilltest_list and skill_section both switch to the skills tab, or open
                        // the dashboard when called from elsewhere.
                        if (activity is DashboardActivity) {
                            activity.setSkillsTab()
                            return
                        }
                        intent = Intent(activity, DashboardActivity::class.java)
                    }

                    "fastrack" -> {
                        // Same extras as showFastrackJobs, except that USER_LOCATION is read from
                        // DataStore and STATE_ID is added.
                        intent = Intent(activity, ClientSearchActivity::class.java)
                        intent.putExtra("CLIENTNAME", "Fastrack Offers")
                        intent.putExtra("CLIENTID", "")
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                        intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                        intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                        intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                        intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
                        intent.putExtra("EMPLOYERTYPE", "")
                        intent.putExtra("FOR_CLIENT", "2")
                    }
                    "top_employer" -> {
                        // Opens one company's list with EMPLOYERTYPE "company" and FOR_CLIENT "1",
                        // unlike strip_client_search, which sends "client".
                        intent = Intent(activity, ClientSearchActivity::class.java)
                        intent.putExtra("CLIENTID", redirectData.clientId)
                        intent.putExtra("CLIENTNAME", redirectData.clientName)
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                        intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                        intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                        intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                        intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
                        intent.putExtra("EMPLOYERTYPE", "company")
                        intent.putExtra("FOR_CLIENT", "1")

                    }
                    else -> {
                        intent = null
                    }
                }
                // Same start rule as the strip overload: a positive intentId requests a result
                // under that code.
                if (intent != null) {
                    if (intentId > 0)
                        activity.startActivityForResult(intent, intentId)
                    else
                        activity.startActivity(intent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Routes a whole story by its type, with details taken from its data record. Unlike the
         * other overloads, it never switches a tab in place. Dashboard targets save a WHERETOGO
         * value and add FROM_NOTIFICATION "1" to a fresh DashboardActivity intent, even when the
         * caller already is the dashboard.
         */
        fun redirect(activity: Activity, intentId: Int, redirectData: SkillVideoListResponse.SkillStoriesList, dataStore: DataStore) {
            try {
                val intent: Intent?
                when (redirectData.type) {
                    "job_detail" -> {
                        intent = Intent(activity, JobDetailsActivity::class.java)
                        intent.putExtra("JOBID", redirectData.data.jobId)
                    }
                    "lesson_detail" -> {
                        intent = Intent(activity, LessonDetailActivity::class.java)
                        intent.putExtra("LESSON_ID", redirectData.data.lessionId)
                        intent.putExtra("Skill_Id", redirectData.data.skillId)
                    }
                    "refer" -> {
                        // WHERETOGO is written to storage before the intent starts. This method
                        // uses the values REFERAL_UPDATE, PROFILE, INTERVIEW_TAB and SKILLS_TAB.
                        dataStore.saveData("WHERETOGO", "REFERAL_UPDATE")
                        intent = Intent(activity, DashboardActivity::class.java)
                        intent.putExtra("FROM_NOTIFICATION", "1")
                    }
                    "profile", "passport" -> {
                        dataStore.saveData("WHERETOGO", "PROFILE")
                        intent = Intent(activity, DashboardActivity::class.java)
                        intent.putExtra("FROM_NOTIFICATION", "1")
                    }
                    "WEB", "webview" -> {
                        intent = Intent(activity, WebViewCommon::class.java)
                        intent.putExtra("HeaderTitle", redirectData.data.title)
                        intent.putExtra("LoadUrl", redirectData.data.url)
                    }
                    "interview", "interviews" -> {
                        dataStore.saveData("WHERETOGO", "INTERVIEW_TAB")
                        intent = Intent(activity, DashboardActivity::class.java)
                        intent.putExtra("FROM_NOTIFICATION", "1")
                    }
                    "job_list" -> {
                        // job_list opens the dashboard with no WHERETOGO value and no
                        // FROM_NOTIFICATION extra.
                        intent = Intent(activity, DashboardActivity::class.java)
                    }
                    "external_webview", "WEB_EXTERNAL" -> {
                        NativeUtils.openChromeBrowserApp(activity, redirectData.data.url)
                        return
                    }
                    "video_common" -> {
                        intent = Intent(activity, QuizYoutubePlayer::class.java)
                        intent.putExtra("VIDEOID_SAMPLE", redirectData.data.url)
                    }
                    "share_resume" -> {
                        callProfileShare(activity)
                        return
                    }
                    "skill_test" -> {
                        intent = Intent(activity, SkillsMainTestActivity::class.java)
                        intent.putExtra("SKILL_ID_QUES", redirectData.data.skillId)
                        intent.putExtra("TEST_NAME", redirectData.data.skillName)
                    }
                    "lesson_list" -> {
                        intent = Intent(activity, SkillLessonsListActivity::class.java)
                        intent.putExtra("SkillId", redirectData.data.skillId)

                    }
                    "skilltest_detail" -> {
                        intent = Intent(activity, TestDetailsActivity::class.java)
                        intent.putExtra("STAMPID", redirectData.data.skillId)
                    }
                    "wizard" -> {
                        intent = Intent(activity, ProfileWizardActivity::class.java)
                        // Each overload sends its own FROM value to the wizard: strip,
                        // custom_banner or stories.
                        intent.putExtra("FROM", "stories")
                    }
                    "skilltest_list" -> {
                        dataStore.saveData("WHERETOGO", "SKILLS_TAB")
                        intent = Intent(activity, DashboardActivity::class.java)
                        intent.putExtra("FROM_NOTIFICATION", "1")
                    }
                    "top_employer" -> {
                        // Same extras as the top_employer branch of the Data overload; only the
                        // order in which LONG_TAIL_USER is put differs.
                        intent = Intent(activity, ClientSearchActivity::class.java)
                        intent.putExtra("CLIENTID", redirectData.data.clientId)
                        intent.putExtra("CLIENTNAME", redirectData.data.clientName)
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                        intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                        intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
                        intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                        intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                        intent.putExtra("EMPLOYERTYPE", "company")
                        intent.putExtra("FOR_CLIENT", "1")
                    }
                    "fastrack" -> {
                        intent = Intent(activity, ClientSearchActivity::class.java)
                        intent.putExtra("CLIENTNAME", "Fastrack Offers")
                        intent.putExtra("CLIENTID", "")
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
                        intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                        intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                        intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
                        intent.putExtra("LONG_TAIL_USER", dataStore.getData("LONG_TAIL_USER").toBoolean())
                        intent.putExtra("EMPLOYERTYPE", "")
                        intent.putExtra("FOR_CLIENT", "2")
                    }
                    else -> {
                        intent = null
                    }
                }
                // Same start rule as the other overloads: a positive intentId starts for a result,
                // and any other value starts plainly.
                if (intent != null) {
                    if (intentId > 0)
                        activity.startActivityForResult(intent, intentId)
                    else
                        activity.startActivity(intent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Handles link-style actions from a bare type, url and title. Three spellings each select
         * the external browser or the in-app WebViewCommon, share_resume posts the profile share,
         * and any other type does nothing. It has no try block, so an exception from starting
         * WebViewCommon reaches the caller, and it never requests a result.
         */
        fun redirect(activity: Activity, type: String, url: String, title: String) {
            when (type) {
                "WEB_EXTERNAL", "EXTERNAL", "web_external" -> {
                    NativeUtils.openChromeBrowserApp(activity, url)
                }

                "WEB", "WEB_INTERNAL", "INTERNAL" -> {
                    val intent = Intent(activity, WebViewCommon::class.java)
                    intent.putExtra("HeaderTitle", title)
                    intent.putExtra("LoadUrl", url)
                    activity.startActivity(intent)
                }

                "share_resume" -> {
                    callProfileShare(activity)
                }


            }
        }
    }
}
