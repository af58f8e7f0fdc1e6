/*
 * Handles the server's reply to submitted skill-test answers. It dismisses the progress dialog,
 * parses a SkillAnswerResponse and sends the user on. On a success reply it fires a cache-clear
 * request, sets shared pass flags, and then either finishes the activity when the call-HR flow is
 * active or opens StampPassedActivity with the score. On any other reply it records the failure
 * and appends the returned matching skills to the activity's shared list. It then either finishes
 * or opens StampFailedActivity with cooling-period details. Transport failures only dismiss the
 * dialog.
 */
package com.miderex.hire.NewSkills

import android.app.Dialog
import android.content.Intent

import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SkillAnswerResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants

import org.json.JSONArray
import org.json.JSONObject

/**
 * Built by SkillsMainTestActivity.saveAnswers with its progress dialog and the activity itself,
 * whose views, stampId and dataStore feed the next screen.
 */
class SaveSkillAnswersCallback : HeptagonCallBack {
    private val activity: SkillsMainTestActivity
    private val dialog: Dialog?

    constructor(dialog: Dialog?, activity: SkillsMainTestActivity) {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onSuccess(data: String) {
        // The dialog is dismissed before parsing, so a reply that parses to null leaves the user
        // on the test screen with no dialog and no navigation.
        dialog?.dismiss()
        val bucket = Gson().fromJson<SkillAnswerResponse>(
            NativeUtils.getJsonReader(data),
            SkillAnswerResponse::class.java
        )
        if (bucket != null) {
            // The comparison ignores case, so "success" and "SUCCESS" both count as a pass; every
            // other value, including null, takes the fail branch.
            if (bucket.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                val params = JSONObject()
                params.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
                params.put("user_id", activity.dataStore.getData(Constants.USER_ID))
                val array = JSONArray()
                array.put("get_default_skill_details_cache")
                params.put("cache_name", array)
                params.put("type", "cache")
                // The cache-clear request runs without waiting: both of its callbacks are empty,
                // so navigation below happens whatever the outcome.
                HeptagonDataHelper(activity)
                    .postDataForEncryption(
                        NativeUtils.dashMssAppDomain,
                        Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                        params,
                        object : HeptagonCallBack {
                            override fun onFailure(error: String) {
                            }

                            override fun onSuccess(data: String) {
                            }

                        })
                // afterApply only moves from 1 to 2; any other value is left as it is.
                if (Constants.afterApply == 1) {
                    Constants.afterApply = 2
                }
                // The call-HR screen reads this shared flag: 2 marks a passed test here, and the
                // fail branch below sets 1.
                CallHrPreScreenActivity.CALLHR_FAIL_TEST = 2
                HepSessionConstants.TEST_SUCCESS = "Y"
                // Resetting fromCallHrFlow to "-1" keeps a later test from also returning straight
                // to the call-HR screen.
                if (Constants.fromCallHrFlow == "1") {
                    Constants.fromCallHrFlow = "-1"
                    activity.finish()
                } else {
                    val intent = Intent(activity, StampPassedActivity::class.java)
                    intent.putExtra("STAMP_NAME", activity.tvTestName.text.toString())
                    intent.putExtra("TOTAL", bucket.numberOfQuestion)
                    intent.putExtra("CORRECT", bucket.numberOfCorrectanswer)
                    intent.putExtra("WRONG", bucket.numberOfWronganswer)
                    // A skipViewCertificate of 1 forces "N", so the pass screen hides the
                    // certificate whatever isCertificateAvailable says.
                    if (bucket.skipViewCertificate == 1) {
                        intent.putExtra("CERTIFICATEAVAIL", "N")
                    } else {
                        intent.putExtra("CERTIFICATEAVAIL", bucket.isCertificateAvailable)
                    }
                    intent.putExtra("STAMP_ID", activity.stampId)
                    intent.putExtra("DsiplayMessage", bucket.dsiplayMessage)
                    intent.putExtra("ShowRatingPopup", bucket.showRatingPopup)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                CallHrPreScreenActivity.CALLHR_FAIL_TEST = 1
                // matchingSkillsArray lives in the companion object and is only appended to here,
                // so each failed attempt adds its skills to those already held.
                SkillsMainTestActivity.matchingSkillsArray.addAll(bucket.matchingSkillsArray)
                if (Constants.fromCallHrFlow == "1") {
                    Constants.fromCallHrFlow = "-1"
                    activity.finish()
                } else {
                    val intent = Intent(activity, StampFailedActivity::class.java)
                    intent.putExtra("STAMP_NAME", activity.tvTestName.text.toString())
                    intent.putExtra("STAMP_ID", activity.stampId)
                    intent.putExtra("TOTAL", bucket.numberOfQuestion)
                    intent.putExtra("CORRECT", bucket.numberOfCorrectanswer)
                    intent.putExtra("WRONG", bucket.numberOfWronganswer)
                    intent.putExtra("DsiplayMessage", bucket.dsiplayMessage)
                    intent.putExtra("CoolingPeriod", bucket.coolingPeriod)
                    intent.putExtra("Unit", bucket.unit)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    /**
     * An exception from dismissing, such as one thrown after the window is gone, is swallowed so
     * the failure callback cannot crash.
     */
    override fun onFailure(error: String) {
        try {
            dialog?.dismiss()
        } catch (ex: Exception) {
        }
    }
}
