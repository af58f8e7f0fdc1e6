/*
 * Lets the user pick one English communication level from a three-column grid and save it as a
 * wizard step. initViews wires the grid, save and skip buttons, then posts the applicant and user
 * ids to the language-details URL. Replies come back through onSuccessResponse keyed by URL: the
 * details reply refills the grid and preselects the stored level, and the update reply advances
 * the wizard. Taps and the preselection both set selectedId, and validateFields turns that value
 * into the warning icon and the save button state that callLangUpdate depends on.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.GridViewSelectionAdapter
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlinx.android.synthetic.main.fragment_wizard_language_details.*
import org.json.JSONObject

class WizardLanguageDetailsFragment : BasicWizardFragment() {

    /**
     * Read from the SKIP_ENABLE argument in onCreateInitViews; it decides whether skip is shown
     * and which label the save button gets.
     */
    var showSkipButton = false
    /**
     * Backing list handed to the adapter by reference, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private val englishList = ArrayList<ListResponse>()
    private lateinit var gridSelectAdapter: GridViewSelectionAdapter
    /**
     * -1 means nothing chosen; validateFields enables saving only once this is 1 or more.
     */
    var selectedId = -1

    /**
     * Called on an existing instance but returns a new fragment whose only argument is the skip
     * flag.
     */
    fun newInstance(skipButton: Boolean): WizardLanguageDetailsFragment {
        val bundle = Bundle()
        val fragment = WizardLanguageDetailsFragment()
        bundle.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_language_details, container, false)
    }

    override fun onCreateInitViews() {
        //if activity redirected data
        if (arguments != null) {
            // getBoolean returns false when the key is absent.
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun initViews() {
        try {
            val dataStore = getDataStore()
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val languages = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                val length = languages.length()
                for (i in 0 until length) {
                    languages.optJSONObject(i)
                }
            }
        } catch (e: Exception) {
        }

        rv_english_communication.setLayoutManager(GridLayoutManager(getWizardActivity(), 3))
        gridSelectAdapter = GridViewSelectionAdapter(
            getWizardActivity(),
            englishList,
            object : GridViewSelectionAdapter.OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    // The item id is converted to Int and kept for the english_id field sent by
                    // callLangUpdate.
                    selectedId = englishList[position].id.toInt()
                    validateFields()
                }
            })

        rv_english_communication.setAdapter(gridSelectAdapter)
        ViewCompat.setNestedScrollingEnabled(rv_english_communication!!, false)

        tv_save.setOnClickListener(View.OnClickListener {
            callLangUpdate()

        })

        // Loads the saved selection and the list of choices; the reply is routed to
        // onSuccessResponse under this same URL key.
        val `object` = JSONObject()
        `object`.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        `object`.put("user_id", getDataStore().getData(Constants.USER_ID))
        getWizardActivity().callPostEnData(
            Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS,
            "DASH",
            `object`, true, true
        )

        // Save starts disabled and greyed until validateFields sees a selection.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.rect_solid_grey_green_bg,
                null
            )

        // Moves to the next step without sending anything.
        tv_skip.setOnClickListener { v: View? ->
            getWizardActivity()
                .setNextFragment(false)
        }

        tv_skip.setVisibility(if (!showSkipButton) View.GONE else View.VISIBLE)

        // With skip shown the label is save_next, otherwise save.
        tv_save.setText(
            if (showSkipButton) getWizardActivity()!!.getString(R.string.save_next)
            else getWizardActivity()!!.getString(R.string.save)
        )
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key.equals(Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS)) {
            val gson = Gson()
            val listResponse: LanguageDetailResult? =
                gson.fromJson(NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java)
            if (listResponse != null && listResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                val result: LanguageDetailResult.Result = listResponse.result
                rl_parent.visibility = View.VISIBLE
                englishList.clear()
                // Only the first stored id is matched against the list. Example: stored ids [3, 5]
                // and list ids 1 to 4 select the item with id 3 and set selectedId to 3; with no
                // match selectedId keeps its earlier value.
                val selectedLanguageList = NativeUtils.getIdsArrayFromList(result.english_info)
                englishList.addAll(result.english_list)

                for (i in englishList.indices) {
                    if (englishList[i].id == selectedLanguageList.firstOrNull()) {
                        selectedId = englishList[i].id.toInt()
                        gridSelectAdapter.setSelectedPos(i)
                        break
                    }
                }
                // Runs after the preselection so the warning and save button reflect the loaded
                // choice.
                validateFields()
                gridSelectAdapter.notifyDataSetChanged()

            }
        } else if (key.equals(Constants.URLS.URL_PROFILE_V2_LANGUAGE_UPDATE)) {
            val gson = Gson()
            val listResponse: LanguageDetailResult? =
                gson.fromJson(NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java)
            if (listResponse != null && listResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )
            ) {
                // A successful update shows the server message and advances; other replies leave
                // the user on this step.
                NativeUtils.showSuccessToast(listResponse.message, getWizardActivity())
                getWizardActivity().setNextFragment(false)
            }

        }
    }

    /**
     * Sends the current selectedId; the reply arrives under the update URL key in
     * onSuccessResponse.
     */
    private fun callLangUpdate() {
        //Pass required object
        val `object` = JSONObject()
        `object`.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        `object`.put("user_id", getDataStore().getData(Constants.USER_ID))
        `object`.put("english_id", selectedId)
        getWizardActivity().callPostEnData(
            Constants.URLS.URL_PROFILE_V2_LANGUAGE_UPDATE,
            "DASH",
            `object`, true, true
        )
    }

    /**
     * For an Int the two thresholds below are the same test. Example: selectedId -1 shows the
     * warning and greys out save, while 2 hides it and enables save.
     */
    public fun validateFields() {
        if (selectedId > 0) {
            lav_eng_commu.visibility = View.INVISIBLE
        } else {
            lav_eng_commu.visibility = View.VISIBLE
        }

        if (selectedId >= 1) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rect_solid_grey_green_bg,
                    null
                )
        }
    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onFailureResponse(key: String, error: String) {}

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {}
}
