/*
 * Dispatches a view click to one of twelve screen-specific actions, chosen by the route number
 * fixed at construction. Each branch casts the stored target to the one dialog, activity or
 * fragment type that route expects. It then reads that object's fields and calls its callback,
 * result launcher, analytics logger or network post. The router keeps no state of its own;
 * everything it reads or changes belongs to the target, so each route must be paired with the
 * matching target type when the listener is built.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.miderex.hire.CallApplyFlow.CallHrFeedbackDialog
import com.miderex.hire.NewOnBoarding.PreferredCityBottomDialog
import com.miderex.hire.NewSkills.SkillLessonsListActivity
import com.miderex.hire.NewSkills.ViewPdfActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.ReviewUserFeedbackCallback
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.fastrack.FastrackOfferRowWhatsAppApiCall
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.CitySelectionBottomSheetDialog
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.SalaryEditTextWatcher
import org.json.JSONArray
import org.json.JSONObject

/** Shared click listener; [route] selects which action runs on [target]. */
class ClickRouter2(val target: View.OnCreateContextMenuListener, val route: Int) : View.OnClickListener {
    /**
     * If the target is not the type its route expects, the cast throws ClassCastException before
     * any action runs.
     */
    override fun onClick(view: View) {
        when (route) {
            0 -> {
                val dialog = target as CallHrFeedbackDialog
                // The dialog passes itself to its own callback's onSuccess, and this route does
                // nothing else.
                dialog.callback.onSuccess(dialog)
            }
            1 -> {
                val dialog = target as PreferredCityBottomDialog
                // Copy the selections distinct by id before the source list is cleared
                val safeArray = dialog.selectedArray.distinctBy { it.id }.toTypedArray()
                // distinctBy keeps the first entry for each id, so ids [3, 5, 3] become [3, 5];
                // the copy has to exist before clear() empties the list it was read from.
                dialog.selectedArray.clear()
                for (response in safeArray) {
                    val listResponse = ListResponse()
                    listResponse.id = response.id
                    listResponse.name = response.name
                    // Each kept selection is rebuilt as a new ListResponse that carries only id
                    // and name, so no other field of the original entries is passed on.
                    dialog.selectedArray.add(listResponse)
                }
                // The callback gets the deduplicated list before the dialog is dismissed.
                dialog.callback.onSelection(dialog.selectedArray)
                dialog.dismiss()
            }
            2 -> {
                val activity = target as SkillLessonsListActivity
                // The analytics event is logged before finish() closes the activity.
                CommonActivity.logAnalyticsEvent("SkillPage_SkillDetailPage_Close", "Button_Click", "Clicks", activity)
                activity.finish()
            }
            3 -> {
                val activity = target as ViewPdfActivity
                activity.finish()
            }
            4 -> {
                val activity = target as QuestionsScreenActivity
                // The event is logged first, then the activity moves on to its next question.
                CommonActivity.logAnalyticsEvent("Question_Next", "button", "clicks", activity)
                activity.showNextQuestion()
            }
            5 -> {
                val fragment = target as ProfileFragment
                // The intent is built from the fragment's dashboardActivity and started through
                // the fragment's refreshIntent launcher rather than startActivity.
                val intent = Intent(fragment.dashboardActivity, ExperienceDetailsActivity::class.java)
                fragment.refreshIntent.launch(intent)
            }
            6 -> {
                val fragment = target as ReferFragment
                CommonActivity.logAnalyticsEvent("Referral_Positive_Submit", "button", "Clicks", fragment.dashboardActivity)
                // A feedback value of "1" is saved with the other two arguments empty, after the
                // analytics event is logged.
                ReviewUserFeedbackCallback(fragment, fragment.dashboardActivity).saveUserFeedback("1", "", "")
            }
            7 -> {
                val dialog = target as FilterBottomDialog
                val filterArray = ArrayList<Int>()
                val jobTypeArray = ArrayList<Int>()
                var preference = ""
                // Each filter group is routed by its type: "sorting" gives a single preference,
                // "category" fills filterArray, and every other type feeds jobTypeArray.
                for (modelDetail in dialog.filterModel) {
                    if (modelDetail.type == "sorting") {
                        for (item in modelDetail.filterItems) {
                            if (item.isSelected) {
                                preference = item.type
                                // break leaves only the inner loop, so the first selected sorting
                                // item wins; if none is selected, preference stays an empty
                                // string.
                                break
                            }
                        }
                    } else if (modelDetail.type == "category") {
                        for (item in modelDetail.filterItems) {
                            if (item.isSelected) {
                                filterArray.add(item.id)
                            }
                        }
                    } else {
                        for (item in modelDetail.filterItems) {
                            if (item.isSelected) {
                                jobTypeArray.add(item.id)
                            }
                        }
                    }
                }
                // Example: with category items 2 and 7 selected and one item selected in any other
                // group, filterArray is [2, 7] and jobTypeArray holds that one id.
                dialog.callback.onFilterItems(dialog, preference, filterArray, jobTypeArray)
            }
            8 -> {
                val activity = target as FastrackOfferActivity
                // Only the "waiting" and "delay" stages log an event; in any other stage logging
                // is skipped, but the WhatsApp call below still runs.
                if (activity.stage == "waiting") {
                    CommonActivity.logAnalyticsEvent("Fastrack_Waiting_WhatsApp", "button", "Clicks", activity)
                } else if (activity.stage == "delay") {
                    CommonActivity.logAnalyticsEvent("Fastrack_Delay_WhatsApp", "button", "Clicks", activity)
                }
                // The job id and the "fastrack_offer" source are sent, and the other two string
                // arguments are left empty.
                FastrackOfferRowWhatsAppApiCall(activity, activity.dataStore).onWhatsAppClick(activity.jobId, "", "fastrack_offer", "")
            }
            9 -> {
                val dialog = target as CitySelectionBottomSheetDialog
                // Copy the selections distinct by category id before the source list is cleared
                val safeArray = dialog.selectedArray.distinctBy { it.catId }.toTypedArray()
                // This follows the same first-wins dedup as route 1, keyed by catId, so catIds [4,
                // 4, 9] become [4, 9].
                dialog.selectedArray.clear()
                for (category in safeArray) {
                    val responseCategory = CategoryResponse().Category()
                    responseCategory.catId = category.catId
                    responseCategory.catName = category.catName
                    // The new Category objects carry only catId and catName.
                    dialog.selectedArray.add(responseCategory)
                }
                // Unlike route 1, this callback also receives the dialog's isMultiSelect flag.
                dialog.callback.onSelection(dialog.isMultiSelect, dialog.selectedArray)
                dialog.dismiss()
            }
            10 -> {
                val activity = target as JobPreferenceDetails
                val reqObj = JSONObject()
                reqObj.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
                reqObj.put("user_id", activity.dataStore.getData(Constants.USER_ID))
                val city = activity.homeCityId
                // The salary is read straight from the et_expect_salary field and passed through
                // trimCommaOfString before it is sent.
                reqObj.put("min_expected_salary", SalaryEditTextWatcher.trimCommaOfString(activity.findViewById<EditText>(R.id.et_expect_salary).text.toString()))
                // A homeCityId of 0 or below is sent as an empty string: 0 gives "", while 12
                // gives 12.
                reqObj.put("city_id", if (city > 0) city else "")
                reqObj.put("page_source", "profile")
                val cityArray = JSONArray()
                // Every preferred city id is sent, whereas the shift, work time and work place
                // lists below contribute only entries whose isSelected equals 1.
                for (response in activity.preferredCityList) {
                    cityArray.put(response.id)
                }
                reqObj.put("city_ids", cityArray)

                val shiftArray = JSONArray()
                for (response in activity.shiftList) {
                    if (response.isSelected == 1) {
                        shiftArray.put(response.id)
                    }
                }
                reqObj.put("shift_info", shiftArray)
                val workTimeArray = JSONArray()
                for (response in activity.workTimeList) {
                    if (response.isSelected == 1) {
                        workTimeArray.put(response.id)
                    }
                }
                reqObj.put("work_time_info", workTimeArray)
                val workPlaceArray = JSONArray()
                for (response in activity.workPlaceList) {
                    if (response.isSelected == 1) {
                        workPlaceArray.put(response.id)
                    }
                }
                reqObj.put("work_place_info", workPlaceArray)

                // The whole request object goes to the job preference update URL with the "DASH"
                // tag.
                activity.callPostEnData(Constants.URLS.URL_PROFILE_V2_JOB_PREF_UPDATE, "DASH", reqObj, true, true)
                // hasChanges is set unconditionally once callPostEnData returns.
                activity.hasChanges = true
            }
            else -> {
                // Every route value outside 0 to 10, negatives included, lands here, so the target
                // must be a ProfileVerifyPanActivity.
                val activity = target as ProfileVerifyPanActivity
                val appMetaArray = JSONArray()
                val appMetaObjPersonal = JSONObject()
                appMetaObjPersonal.put("pan_number", activity.panNum)
                // The PAN entry is marked verified with "1" and wrapped as a one-element
                // "applicant" array under Personalize.
                appMetaObjPersonal.put("pan_verified", "1")
                appMetaArray.put(appMetaObjPersonal)
                val appMetaObj = JSONObject()
                appMetaObj.put("applicant", appMetaArray)
                val reqObj = JSONObject()
                reqObj.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
                reqObj.put("user_id", activity.dataStore.getData(Constants.USER_ID))
                // The applicant id is sent twice, under applicant_id and under ApplicantId.
                reqObj.put("ApplicantId", activity.dataStore.getData(Constants.APPLICANT_ID))
                reqObj.put("Personalize", appMetaObj)
                reqObj.put("FormName", "pan_info")
                reqObj.put("page_source", "profile")
                activity.callPostEnData(Constants.URLS.PROFILE_ADD_UPDATE, "", reqObj, true, true)
            }
        }
    }
}
