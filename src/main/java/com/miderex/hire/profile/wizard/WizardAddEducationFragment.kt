/*
 * Adds one education entry in a profile wizard step: a degree chosen from server suggestions, a
 * typed school name and a year from a year-only picker. Typing in the degree field posts a lookup
 * through heptagonDataHelper and fills the dropdown with the results. Picking a suggestion stores
 * its id in degreeId, and any later edit clears it again. Every change calls validateFields, which
 * enables save only when all four values pass. Save posts the entry, and a success response moves
 * the wizard to the next fragment.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants
import com.whiteelephant.monthpicker.MonthPickerDialog
import kotlinx.android.synthetic.main.fragment_wizard_add_education.*
import org.json.JSONObject
import java.util.Calendar

class WizardAddEducationFragment : BasicWizardFragment() {

    /**
     * Created in initViews, so callEducationList and saveClicked must not run before it. The
     * lookup, pick, save and skip paths all call setCancel on it.
     */
    lateinit var heptagonDataHelper: HeptagonDataHelper
    /**
     * Sent as APPLICANT_DEGREE_ID on save; no shown code changes it from 0.
     */
    var educationId = 0;
    /**
     * Set to true by every validateFields call and reset to false when save is tapped.
     */
    var showBackDialog: Boolean = false
    /**
     * Read from the SKIP_ENABLE argument; it sets the skip button's visibility and the save
     * button's label.
     */
    var showSkipButton: Boolean = false
    /**
     * Year from the picker as text, for example "2019". It stays empty until a year is chosen,
     * which keeps save disabled.
     */
    var passYear: String = ""
    /**
     * Id of the picked suggestion. Typing text that matches a suggestion without tapping it leaves
     * this empty, so save stays disabled.
     */
    var degreeId: String = ""

    /**
     * Does nothing when offline. Otherwise it posts the applicant and user ids, education_id 0 and
     * the query as q. Only a success reply with the cancel flag unset replaces the dropdown.
     */
    private fun callEducationList(query: String?) {
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val obj = JSONObject()
                obj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                obj.put("user_id", dataStore.getData(Constants.USER_ID))
                obj.put("education_id", DEFAULT_INT)
                obj.put("q", query)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_EDUCATION_LIST,
                    obj,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // Results of a lookup cancelled by newer input are ignored
                            if (heptagonDataHelper.cancelStatus.not()) {
                                val resultData = Gson().fromJson<ProfileResult>(
                                    NativeUtils.getJsonReader(data),
                                    ProfileResult::class.java
                                )
                                resultData?.let {
                                    // The true argument makes the match ignore case, so "SUCCESS"
                                    // and "success" both pass.
                                    if (it.success.equals(
                                            Constants.RESPONSE.SUCCESS,
                                            true
                                        )
                                    ) {
                                        // Each reply builds a new adapter, so the previous
                                        // suggestion list is replaced rather than merged.
                                        val degreeAdapter = CustomAutoAdapter(
                                            wizardActivity,
                                            R.layout.custom_row, it.result.educationList
                                        )
                                        et_degree.setAdapter(degreeAdapter)
                                        degreeAdapter.notifyDataSetChanged()
                                        et_degree.showDropDown()
                                    }
                                }
                            }
                        }

                        // Lookup errors are dropped, and the dropdown keeps whatever it showed
                        // before.
                        override fun onFailure(error: String) {}
                    })
            } catch (e: Exception) {
                // An exception while building the request is only printed, and no lookup is sent.
                e.printStackTrace()
            }
        }
    }

    /**
     * This is a member function, so it is called on an existing instance. It returns a fresh
     * fragment whose SKIP_ENABLE flag onCreateInitViews reads back.
     */
    fun newInstance(skipButton: Boolean): WizardAddEducationFragment {
        val args = Bundle()
        val wizardAddEducationFragment = WizardAddEducationFragment()
        args.putBoolean("SKIP_ENABLE", skipButton)
        wizardAddEducationFragment.arguments = args
        return wizardAddEducationFragment
    }

    /**
     * Only the add-education key is handled. On a success reply it shows the server message and
     * advances. Any other reply leaves the step open.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD -> {
                val response = Gson().fromJson<ImageUploadResponse>(
                    NativeUtils.getJsonReader(responseData),
                    ImageUploadResponse::class.java
                )
                if (null != response && response.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    NativeUtils.showSuccessToast(response.message, wizardActivity)
                    wizardActivity.setNextFragment(false)
                }
            }
        }
    }

    override fun onCreateInitViews() {
        // Without arguments, showSkipButton keeps its default of false.
        if (null != arguments) {
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    /**
     * Wires the field listeners and the buttons, then starts save in its disabled grey state until
     * validateFields passes.
     */
    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(wizardActivity)
        et_degree.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Lookups start at two characters. Each new lookup cancels the one in flight so
                // its late result cannot replace the newer suggestions. Any edit clears the
                // picked degree and re-checks the save button.
                degreeId = ""
                // The check uses the untrimmed length, so " B" triggers a lookup but sends the
                // query "B".
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callEducationList(s.toString().trim())
                    validateFields()
                } else {
                    validateFields()
                }
            }
        })
        et_school.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // School edits re-check the save button on every change.
                validateFields()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        rl_pass_year.setOnClickListener {
            // The picker opens at the current year and month.
            val selectedDate = Calendar.getInstance()
            val builder = MonthPickerDialog.Builder(
                requireActivity(),
                object : MonthPickerDialog.OnDateSetListener {
                    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
                        // The month is ignored; only the year is kept.
                        passYear = selectedYear.toString()
                        tv_pass_year.text = selectedYear.toString()
                        validateFields()
                    }
                },
                selectedDate[Calendar.YEAR],
                selectedDate[Calendar.MONTH]
            )
            builder.showYearOnly().build().show()
        }
        et_degree.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            // Drops the lookup started when the chosen text was filled in.
            heptagonDataHelper.setCancel()
            // The cast relies on callEducationList having set a CustomAutoAdapter, which is true
            // once any dropdown has been shown.
            degreeId = (et_degree.adapter as CustomAutoAdapter).getItem(position).id
            validateFields()
        }
        tv_save.setOnClickListener {
            showBackDialog = false
            heptagonDataHelper.setCancel()
            saveClicked()
        }
        tv_skip.setOnClickListener {
            heptagonDataHelper.setCancel()
            // Skip advances the same way a successful save does, without posting anything.
            wizardActivity.setNextFragment(false)
        }
        tv_skip.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        tv_save.text = wizardActivity.getString(if (showSkipButton) R.string.save_next else R.string.save)
        // Save starts disabled because no degree id or year exists yet.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the fragment machinery attaches the view.
        return inflater.inflate(R.layout.fragment_wizard_add_education, container, false)
    }



    /**
     * Only the degree id, year and school name vary. Every other id is DEFAULT_INT, and
     * THROUGH_NAME is empty. Replies are routed to onSuccessResponse and onFailureResponse with
     * the add-education key.
     */
    private fun saveClicked() {
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val obj = JSONObject()
                obj.put(
                    Constants.PARAMS.APPLICANT_ID,
                    dataStore.getData(Constants.APPLICANT_ID)
                )
                obj.put(Constants.PARAMS.USER_ID, dataStore.getData(Constants.USER_ID))
                obj.put(
                    Constants.PARAMS.EDUCATION_STATE_ID,
                    DEFAULT_INT
                )
                obj.put(Constants.PARAMS.EDUCATION_CITY_ID, DEFAULT_INT)
                obj.put(Constants.PARAMS.DEGREE_STATE_ID, DEFAULT_INT)
                obj.put(Constants.PARAMS.DEGREE_ID, degreeId)
                obj.put(Constants.PARAMS.DEGREE_YEAR, passYear)
                obj.put(Constants.PARAMS.COLLEGE_CODE, DEFAULT_INT)
                // The trim predicate strips spaces and control characters at both ends.
                obj.put(Constants.PARAMS.COLLEGE_NAME, et_school.text.toString().trim { it <= ' ' })
                obj.put(
                    Constants.PARAMS.THROUGH_ID,
                    DEFAULT_INT
                )
                obj.put(Constants.PARAMS.THROUGH_NAME, "")
                obj.put(
                    Constants.PARAMS.APPLICANT_DEGREE_ID,
                    educationId
                )
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD,
                    obj,
                    object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            onSuccessResponse(Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD, response)
                        }

                        override fun onFailure(error: String) {
                            onFailureResponse(Constants.URLS.URL_PROFILE_V2_EDUCATION_ADD, error)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The degree text and the school name each need at least 4 trimmed characters, and degreeId
     * and passYear must be set. For example, the degree "B.Sc" passes the length check but "BSc"
     * does not.
     */
    fun validateFields() {
        showBackDialog = true
        val degree = et_degree.text.toString().trim()
        val school = et_school.text.toString().trim()
        if (degree.length >= 4 && degreeId.isNotEmpty() && school.length >= 4 && passYear.isNotEmpty()) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * A failed save changes nothing, so the step stays open with its fields intact.
     */
    override fun onFailureResponse(key: String, error: String) {}

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    companion object {
        /**
         * Fills every id field this step does not collect.
         */
        const val DEFAULT_INT = 0
    }
}
