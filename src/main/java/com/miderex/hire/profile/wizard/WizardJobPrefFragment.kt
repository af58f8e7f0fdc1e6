/*
 * Lets the user set job preferences in one wizard step, using two grids of selectable options and
 * an expected-salary field. initViews wires both grids and the salary field to validateFields,
 * locks the save button, then posts the applicant and user ids to the job-preference details URL.
 * onSuccessResponse refills the two shared lists from that reply, marks the options already saved
 * and fills in the salary. validateFields reads those lists through getSelections, together with
 * the salary text, to toggle the hint animations and the save button. The SKIP_ENABLE argument
 * decides whether one filled field is enough or all three are required.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.profile.adapters.ProfileAssetGridSelectAdapter
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.SalaryEditTextWatcher
import org.json.JSONObject
import unnamed.ClickActionHandler
import unnamed.ClickDispatcher7

class WizardJobPrefFragment : BasicWizardFragment() {

    /**
     * Holds the adapter built over workPlaces and attached to the rv_work_locations grid.
     */
    private lateinit var workTypeAdapter: ProfileAssetGridSelectAdapter

    /**
     * Holds the adapter built over workTimes and attached to the rv_work_types grid. Both adapters
     * are lateinit, so they must exist before a details reply arrives, because onSuccessResponse
     * notifies them.
     */
    private lateinit var workTimeAdapter: ProfileAssetGridSelectAdapter

    /**
     * Options for the rv_work_locations grid; an option counts as chosen when its isSelected is 1.
     * onSuccessResponse clears and refills this list rather than assigning a new one, so the
     * instance handed to the adapter stays the one being updated.
     */
    var workPlaces: ArrayList<ListResponse> = ArrayList()

    /**
     * Options for the rv_work_types grid, kept and refilled the same way as workPlaces.
     */
    var workTimes: ArrayList<ListResponse> = ArrayList()

    /**
     * True when the step may be skipped. Besides showing tv_skip and changing the save label, it
     * relaxes validateFields so that one filled field is enough.
     */
    var showSkipButton = false

    private var showBackDialog = false

    /**
     * When there is no arguments bundle, showSkipButton keeps its false default.
     */
    override fun onCreateInitViews() {
        if (arguments != null) {
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun initViews() {

        // Both grids use two columns.
        requireView().findViewById<RecyclerView>(R.id.rv_work_locations).layoutManager =
            GridLayoutManager(wizardActivity, 2)
        requireView().findViewById<RecyclerView>(R.id.rv_work_types).layoutManager =
            GridLayoutManager(wizardActivity, 2)

        // Each tap in either grid re-runs validateFields, so the hint animations and the save
        // button follow the new selection.
        workTimeAdapter = ProfileAssetGridSelectAdapter(
            wizardActivity,
            workTimes,
            object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    validateFields()
                    showBackDialog = true
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_work_types).adapter =
            workTimeAdapter

        workTypeAdapter = ProfileAssetGridSelectAdapter(
            wizardActivity,
            workPlaces,
            object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    validateFields()
                    showBackDialog = true
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_work_locations).adapter =
            workTypeAdapter

        // Salary edits also reach validateFields through the watcher's callback.
        requireView().findViewById<EditText>(R.id.et_expect_salary).addTextChangedListener(
            SalaryEditTextWatcher(requireView().findViewById(R.id.et_expect_salary)) { validateFields() }
        )

        requireView().findViewById<TextView>(R.id.tv_save)
            .setOnClickListener(ClickActionHandler(10, this))

        // Nested scrolling is turned off for both grids so that they scroll with their parent
        // rather than on their own.
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<RecyclerView>(R.id.rv_work_locations),
            false
        )

        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById<RecyclerView>(R.id.rv_work_types),
            false
        )

        // Save starts disabled and grey; only validateFields enables it, once the required fields
        // hold values.
        requireView().findViewById<TextView>(R.id.tv_save).isClickable = false
        requireView().findViewById<TextView>(R.id.tv_save).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_save).background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.rect_solid_grey_green_bg,
                null
            )

        // Requests the saved preferences. The reply comes back to onSuccessResponse under this
        // same URL key.
        val jsonObject = JSONObject()

        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

        wizardActivity.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS,
            "DASH",
            jsonObject,
            showProgress = true,
            showNetworkDialog = true
        )

        requireView().findViewById<TextView>(R.id.tv_skip)
            .setOnClickListener(ClickDispatcher7(13, this))

        requireView().findViewById<TextView>(R.id.tv_skip).visibility =
            if (showSkipButton) View.VISIBLE else View.GONE

        // When skipping is allowed, the save button shows the save-and-next text.
        requireView().findViewById<TextView>(R.id.tv_save).text =
            wizardActivity.getString(if (showSkipButton) R.string.save_next else R.string.save)
    }

    /**
     * Shows each field's hint animation while that field is empty and hides it once filled, then
     * enables or disables save according to the mode. For example, with the salary blank, one work
     * type chosen and no shift, skip mode enables save because any one field is enough. The normal
     * mode keeps save disabled because it needs salary, shift and type together.
     */
    fun validateFields() {

        val workShift = getSelections(workTimes)

        val workType = getSelections(workPlaces)

        // Salary counts as filled only if it has a non-blank character, so spaces alone keep the
        // hint showing. INVISIBLE rather than GONE keeps the hint's space in the layout.
        requireView().findViewById<LottieAnimationView>(R.id.lav_expect_salary).visibility =
            if (requireView().findViewById<EditText>(R.id.et_expect_salary).text.trim()
                    .isNotEmpty()
            ) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        requireView().findViewById<LottieAnimationView>(R.id.lav_work_type).visibility =
            if (workType) View.INVISIBLE else View.VISIBLE

        requireView().findViewById<LottieAnimationView>(R.id.lav_work_shift).visibility =
            if (workShift) View.INVISIBLE else View.VISIBLE

        if (if (showSkipButton) {
                requireView().findViewById<EditText>(R.id.et_expect_salary).text.trim()
                    .isNotEmpty() || workShift || workType
            } else {
                requireView().findViewById<EditText>(R.id.et_expect_salary).text.trim()
                    .isNotEmpty() && workShift && workType
            }
        ) {

            requireView().findViewById<TextView>(R.id.tv_save).isClickable = true
            requireView().findViewById<TextView>(R.id.tv_save).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.refer_friend_green,
                    null
                )

        } else {

            requireView().findViewById<TextView>(R.id.tv_save).isClickable = false
            requireView().findViewById<TextView>(R.id.tv_save).isEnabled = false
            requireView().findViewById<TextView>(R.id.tv_save).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rect_solid_grey_green_bg,
                    null
                )
        }
    }

    /**
     * Routes replies by the URL they were sent to: a details reply fills the form, and an update
     * reply advances the wizard. In both branches, a null parse or a non-success flag changes
     * nothing on screen.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_JOB_PREF_DETAILS) {

            val gson = Gson()

            val jsonResult = gson.fromJson<JobPrefResult>(
                NativeUtils.getJsonReader(responseData),
                JobPrefResult::class.java
            )

            if (jsonResult != null) {

                if (jsonResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                    val result = jsonResult.result

                    // The form container is revealed only after a successful details reply.
                    requireView().findViewById<RelativeLayout>(R.id.rl_parent).visibility =
                        View.VISIBLE

                    workPlaces.clear()

                    workTimes.clear()

                    workTimes.addAll(result.workTimeList)

                    workPlaces.addAll(result.workPlaceList)

                    // Marks the saved choices: an option is selected when its id appears in the
                    // saved info list and cleared otherwise. For example, saved place ids [3, 5]
                    // over options with ids 1, 3 and 5 set isSelected to 0, 1 and 1.
                    val placeIds = NativeUtils.getIdsArrayFromList(result.workPlaceInfo)

                    for (i in 0 until workPlaces.size) {

                        if (placeIds.contains(workPlaces[i].id)) {
                            workPlaces[i].isSelected = 1
                        } else {
                            workPlaces[i].isSelected = 0
                        }
                    }

                    val timeIds = NativeUtils.getIdsArrayFromList(result.workTimeInfo)

                    for (i in 0 until workTimes.size) {

                        if (timeIds.contains(workTimes[i].id)) {
                            workTimes[i].isSelected = 1
                        } else {
                            workTimes[i].isSelected = 0
                        }
                    }

                    // The lists were changed in place, so both adapters must be told to redraw.
                    workTimeAdapter.notifyDataSetChanged()
                    workTypeAdapter.notifyDataSetChanged()

                    requireView().findViewById<EditText>(R.id.et_expect_salary).setText(
                        result.minExpectedSalary.minExpectedSalary
                    ).toString().trim()
                }
            }

        } else if (key == Constants.URLS.URL_PROFILE_V2_JOB_PREF_UPDATE) {

            val gson = Gson()

            val jsonResult = gson.fromJson<JobPrefResult>(
                NativeUtils.getJsonReader(responseData),
                JobPrefResult::class.java
            )

            if (jsonResult != null) {

                if (jsonResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                    // A successful update shows the server's message and moves the wizard on with
                    // setNextFragment(false).
                    NativeUtils.showSuccessToast(jsonResult.message, wizardActivity)

                    wizardActivity.setNextFragment(false)
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_job_pref, container, false)
    }

    /**
     * Returns true at the first item whose isSelected equals 1. An empty list, or a list with no
     * such item, gives false.
     */
    fun getSelections(dataList: ArrayList<ListResponse>): Boolean {

        var selected = false

        for (dataItem in dataList) {

            if (dataItem.isSelected == 1) {

                selected = true
                break
            }
        }

        return selected
    }

    /**
     * Builds a new fragment carrying SKIP_ENABLE in its arguments. Arguments survive fragment
     * re-creation, which is why the flag travels this way rather than through a field.
     */
    fun newInstance(skipButton: Boolean): WizardJobPrefFragment {

        val fragment = WizardJobPrefFragment()

        val args = Bundle()

        args.putBoolean("SKIP_ENABLE", skipButton)

        fragment.arguments = args

        return fragment
    }
}
