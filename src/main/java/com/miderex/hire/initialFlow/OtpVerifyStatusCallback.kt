/*
 * Decides where the app goes after launch, based on the server's startup response that
 * SplashActivity waits for. onSuccess parses the JSON. When the call succeeded and no maintenance
 * is flagged, it stores reference lists and profile fields in the activity's dataStore. It then
 * picks the next screen from OtpStatus, onboardingStage, the saved language id, the activity's
 * fromPush and redirectionUrl, and ReferralRedirectionType. Every navigation path starts one
 * screen (or the browser) and finishes the splash, while a maintenance flag shows a dialog and
 * leaves the splash open.
 */
package com.miderex.hire.initialFlow

import android.content.Intent
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ProjectUtils
import org.json.JSONObject

/**
 * Keeps the activity so it can read dataStore, fromPush and redirectionUrl and start the next
 * screen on its behalf.
 */
class OtpVerifyStatusCallback(private val activity: SplashActivity) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        // The JSONObject constructor throws JSONException on malformed data, and nothing in this
        // method catches it.
        val jsonObject = JSONObject(data)

        // The comparison ignores case, and any other value sends the user to LandingActivity at
        // the end of this method.
        if (jsonObject.optString("success").equals(
                Constants.RESPONSE.SUCCESS,
                true
            )
        ) {
            // getString throws if the key is absent, unlike the optString reads around it; "N" or
            // "n" continues, and any other value shows the maintenance dialog.
            if (jsonObject.getString("UnderMainatance").equals("N", true)) {
                val otpStatus = jsonObject.optString("OtpStatus")
                val strReferralType = jsonObject.optString("ReferralRedirectionType")
                // These saves run before OtpStatus is checked, so they happen even when the user
                // is routed to LandingActivity; a missing key is stored as the empty string
                // optString returns.
                activity.dataStore.saveData(
                    Constants.TAG_ICON,
                    jsonObject.optString("groupCategoryTag")
                )
                activity.dataStore.saveData(
                    Constants.expList,
                    jsonObject.optString("experienceList")
                )
                activity.dataStore.saveData(
                    Constants.salaryList,
                    jsonObject.optString("SalaryRange")
                )
                activity.dataStore.saveData(
                    Constants.yearStart,
                    jsonObject.optString("yearOfBirthFrom")
                )
                activity.dataStore.saveData(
                    Constants.yearEnd,
                    jsonObject.optString("yearOfBirthTo")
                )
                activity.dataStore.saveData(
                    Constants.minSalr,
                    jsonObject.optString("minimumSalary")
                )
                activity.dataStore.saveData(
                    Constants.maxSalr,
                    jsonObject.optString("maximumSalary")
                )
                activity.dataStore.saveData(Constants.IS_FRESHER, jsonObject.optString("Fresher"))
                activity.dataStore.saveData(
                    Constants.educationId,
                    jsonObject.optString("EducationId")
                )
                // EducationList is written only when the key exists, so a missing key leaves the
                // previously saved list in place.
                if (jsonObject.has("EducationList")) {
                    activity.dataStore.saveData(
                        Constants.educationList,
                        jsonObject.optString("EducationList")
                    )
                }
                activity.dataStore.saveData("ROLEID", jsonObject.optString("RoleId"))
                // The whole response object is passed on, so fields not saved above are left to
                // ProjectUtils.
                ProjectUtils.setOnboardData(jsonObject, activity.dataStore)

                // The match is exact, so "1" continues and any other value, including a missing
                // one, goes to LandingActivity.
                if (otpStatus == "1") {
                    if (!jsonObject.optString("onboardingStage")
                            .equals("")
                    ) {
                        val onBoardingStage: String =
                            jsonObject.optString("onboardingStage")
                        // toInt throws NumberFormatException on a non-numeric stage; for example
                        // "3" becomes 3 and is sent as ONBOARDING_STEP.
                        val stage = onBoardingStage.toInt()
                        // A saved language id resumes onboarding directly, otherwise language
                        // selection comes first, and both carry the same step.
                        if(activity.dataStore.getData(Constants.LANG_ID).isNotEmpty()){
                            val intent = Intent(
                                activity,
                                OnBoardingActivity::class.java
                            )
                            intent.putExtra("ONBOARDING_STEP", stage)
                            activity.startActivity(intent)
                            activity.finish()
                        }else{
                            val intent = Intent(
                                activity,
                                LanguageSelectionActivity::class.java
                            )
                            intent.putExtra("ONBOARDING_STEP", stage)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                    } else if (jsonObject.optString("onboardingStage")
                            .equals("") && (activity.dataStore.getData(Constants.LANG_ID).isEmpty())
                    ) {
                        // Reached with no stage and no saved language, so the picker gets the
                        // referral type and an empty landing page instead of a step.
                        val intent = Intent(
                            activity,
                            LanguageSelectionActivity::class.java
                        )
                        intent.putExtra("REDIRECTION_TYPE", strReferralType)
                        intent.putExtra("LANDING_PAGE", "")
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        // Reached only with no stage and a saved language; a push launch with a
                        // URL opens the browser and finishes without starting another screen.
                        if (activity.fromPush && activity.redirectionUrl.isNotEmpty()) {
                            NativeUtils.openChromeBrowserApp(
                                activity,
                                activity.redirectionUrl
                            )
                            activity.finish()
                        } else {
                            // The match on "WIDGET" is case-sensitive; any other referral type,
                            // including empty, goes to the dashboard.
                            if (strReferralType == "WIDGET") {
                                val intent = Intent(
                                    activity,
                                    ProfileWizardActivity::class.java
                                )
                                intent.putExtra("FROM", "referral_onboard")
                                activity.startActivity(intent)
                                activity.finish()
                            } else {
                                val intent = Intent(
                                    activity,
                                    DashboardActivity::class.java
                                )
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                } else {
                    val intent = Intent(activity, LandingActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                // Missing fields arrive as empty strings, and the activity is not finished here,
                // so the splash stays under the dialog.
                val mainatnceTitle = jsonObject.optString("MaintanceTitle")
                val mainatnceDesc = jsonObject.optString("MaintanceDesc")
                val mainatnceButton = jsonObject.optString("MaintanceButtonText")
                val mainatnceImage = jsonObject.optString("MaintanceImage")
                NativeUtils.showMaintenanceDialog(
                    activity,
                    mainatnceTitle,
                    mainatnceDesc,
                    mainatnceButton,
                    mainatnceImage
                )
            }
        } else {
            // Reached when the response is not marked successful.
            val intent = Intent(activity, LandingActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun onFailure(error: String) {

    }
}
