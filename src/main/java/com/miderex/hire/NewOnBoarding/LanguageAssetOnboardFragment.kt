/*
 * Runs an onboarding step where the applicant rates their English and picks other languages,
 * assets and documents. initViews binds four lists to adapters and sends two requests. The
 * replies, handed to onSuccessResponse by key, fill the shared lists in place and restore earlier
 * picks from the data store. Selection state lives in each item's isSelected flag plus
 * selectedEnglishId, and the continue button is enabled only when an English level is set. When
 * the APPLICANT_UPDATE reply reports success, the current picks are saved back to the data store
 * and the activity moves on to the next step.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.profile.AssetDetailsResult
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.utility.Constants
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ViewClickRouter

class LanguageAssetOnboardFragment : BasicOnBoardFragment() {
    private lateinit var onBoardLanguageAdapter: OnboardLanguageAdapter
    private lateinit var otherLangAdapter: OnboardGridSelectionAdapter
    private lateinit var assetListAdapter: OnboardGridSelectionAdapter
    private lateinit var docsListAdapter: OnboardGridSelectionAdapter

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Returns the ids of items whose isSelected is 1, joined by commas in list order. For
         * example, ids "2", "5" and "9" with 2 and 9 selected give "2,9". An empty list, or one
         * with nothing selected, gives an empty string.
         */
        fun joinSelectedIds(list: ArrayList<ListResponse>): String {
            val selectedList = list.filter { it.isSelected == 1 }.map { it.id }
            return selectedList.joinToString(",")
        }
    }

    /**
     * Single-choice English levels, backed by onBoardLanguageAdapter. The adapter holds this same
     * list object, so the responses clear and refill it in place rather than replacing it.
     */
    private var englishList = ArrayList<ListResponse>()
    /**
     * Multi-choice languages, restored from the JSON array stored under "LANGUAGES_IDS".
     */
    var languageList = ArrayList<ListResponse>()
    /**
     * Assets and documents share one stored key, "ASSET_IDS", so one saved id array restores picks
     * in both this list and documentList.
     */
    var assetList = ArrayList<ListResponse>()
    var documentList = ArrayList<ListResponse>()
    /**
     * The id of the chosen English level, where -1 means none is chosen. validateFields treats any
     * value of 0 or more as a valid choice.
     */
    var selectedEnglishId: Int = -1


    override fun onCreateInitViews() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboard_language_assets, container, false)
        return view
    }

    /**
     * Must run after the view exists, because every lookup goes through requireView(). The
     * adapters are built over the still-empty lists, and the network replies fill those lists
     * later.
     */
    override fun initViews() {
        var lm = LinearLayoutManager(getOnBoardingActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_english).layoutManager = lm
        onBoardLanguageAdapter = OnboardLanguageAdapter(getOnBoardingActivity(), englishList)
        requireView().findViewById<RecyclerView>(R.id.rv_english).adapter = onBoardLanguageAdapter
        onBoardLanguageAdapter.setOnRecycleItemClickListener(object :
            OnboardLanguageAdapter.LanguageSelectionListener {
            override fun onLangSelection(position: Int) {
                // The id is parsed with toInt(), so this expects numeric id strings. A non-numeric
                // id would throw here.
                selectedEnglishId = englishList[position].id.toInt()
                // Clears every flag before setting the tapped one, so at most one English level is
                // ever marked selected.
                for (i in 0 until englishList.size) {
                    englishList[i].isSelected = 0
                }
                englishList[position].isSelected = 1
                onBoardLanguageAdapter.notifyDataSetChanged()
                // Choosing an English level is the only interaction that re-runs validateFields,
                // because the other lists play no part in enabling continue.
                validateFields()
            }

        })

        var lm2 = FlexboxLayoutManager(getOnBoardingActivity())
        lm2.flexDirection = FlexDirection.ROW
        requireView().findViewById<RecyclerView>(R.id.rv_other_lang).layoutManager = lm2
        otherLangAdapter = OnboardGridSelectionAdapter(getOnBoardingActivity(), languageList, true)
        requireView().findViewById<RecyclerView>(R.id.rv_other_lang).adapter = otherLangAdapter
        otherLangAdapter.setOnRecycleItemClickListener(object :
            OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                // Flips the flag between 0 and 1. Any value other than 0 counts as selected, so
                // tapping it sets the flag to 0.
                if (languageList[position].isSelected == 0) {
                    languageList[position].isSelected = 1
                } else {
                    languageList[position].isSelected = 0
                }
                otherLangAdapter.notifyDataSetChanged()
            }

        })

        var lm3 = FlexboxLayoutManager(getOnBoardingActivity())
        lm3.flexDirection = FlexDirection.ROW
        requireView().findViewById<RecyclerView>(R.id.rv_assets).layoutManager = lm3
        assetListAdapter = OnboardGridSelectionAdapter(getOnBoardingActivity(), assetList, true)
        requireView().findViewById<RecyclerView>(R.id.rv_assets).adapter = assetListAdapter
        assetListAdapter.setOnRecycleItemClickListener(object :
            OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (assetList[position].isSelected == 0) {
                    assetList[position].isSelected = 1
                } else {
                    assetList[position].isSelected = 0
                }
                assetListAdapter.notifyDataSetChanged()
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rv_assets).adapter = assetListAdapter


        var lm4 = FlexboxLayoutManager(getOnBoardingActivity())
        lm4.flexDirection = FlexDirection.ROW
        requireView().findViewById<RecyclerView>(R.id.rv_docs).layoutManager = lm4
        docsListAdapter = OnboardGridSelectionAdapter(getOnBoardingActivity(), documentList, true)
        requireView().findViewById<RecyclerView>(R.id.rv_docs).adapter = docsListAdapter
        docsListAdapter.setOnRecycleItemClickListener(object :
            OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (documentList[position].isSelected == 0) {
                    documentList[position].isSelected = 1
                } else {
                    documentList[position].isSelected = 0
                }
                docsListAdapter.notifyDataSetChanged()
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rv_docs).adapter = docsListAdapter

        // Tapping continue is passed to ViewClickRouter with the value 1 and this fragment.
        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener(
            ViewClickRouter(
                1,
                this
            )
        )

        // Nested scrolling is turned off on all four lists. This keeps each list from handling
        // nested scroll events on its own.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.rv_english), false)
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.rv_other_lang), false)
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.rv_assets), false)
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.rv_docs), false)

        // One request body, holding the stored applicant id and phone number, is sent to both
        // endpoints below.
        var languageAPIObject = JSONObject()
        languageAPIObject.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
        languageAPIObject.put("PhoneNumber", getDataStore().getData(Constants.USER_MOBILE))

        // The two calls differ only in URL and the final boolean flag. Each reply comes back to
        // onSuccessResponse, keyed by the URL passed here.
        getOnBoardingActivity().callPostEnData(Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS,"DASH",languageAPIObject,false,true)
        getOnBoardingActivity().callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS,"DASH",languageAPIObject,false,false)

        // Runs before any data has arrived, while selectedEnglishId is still -1, so continue
        // starts out disabled.
        validateFields()
    }

    /**
     * Each call passes a lookup key, a fallback string resource and the label view that shows the
     * text.
     */
    override fun setLanguages() {
        getLanguageData(
            "lang_asset",
            R.string.act_languages_assets,
            requireView().findViewById(R.id.tv_lang_asset_label)
        )
        getLanguageData(
            "your_english",
            R.string.act_how_good_is_your_english,
            requireView().findViewById(R.id.tv_english_communication_label)
        )
        getLanguageData(
            "other_lang_speak",
            R.string.act_other_languages_you_speak,
            requireView().findViewById(R.id.tv_other_lang_label)
        )
        getLanguageData(
            "assets_have",
            R.string.act_assets_do_you_have,
            requireView().findViewById(R.id.tv_asset_label)
        )
        getLanguageData(
            "docs_have",
            R.string.act_docs_do_you_have,
            requireView().findViewById(R.id.tv_docs_label)
        )
        getLanguageData(
            "continue",
            R.string.continues,
            requireView().findViewById(R.id.tv_continue)
        )

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Picks a branch by the request URL key. Each branch parses the reply with Gson from
     * NativeUtils.getJsonReader, and only a reply whose success field matches SUCCESS (ignoring
     * case) is used.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS) {
            var languageDetailResponse: LanguageDetailResult? = null
            val builder = Gson()
            languageDetailResponse = builder.fromJson(
                NativeUtils.getJsonReader(responseData),
                LanguageDetailResult::class.java
            )
            if (languageDetailResponse != null && languageDetailResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                val languageResultObj = languageDetailResponse.result

                // Whichever successful list reply comes first hides the loader and shows the
                // content. A later reply sets the same state again.
                requireView().findViewById<ImageView>(R.id.iv_loader).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_content).visibility =
                    View.VISIBLE

                // Clears and refills the lists in place, since each adapter holds the same object.
                // Reassigning the lists would leave the adapters showing the old data.
                englishList.clear()
                languageList.clear()

                englishList.addAll(languageResultObj.english_list)
                languageList.addAll(languageResultObj.language_list)

                 // set preselection values
                if (getDataStore().getData("ENGLISH_COMM_ID").isNotEmpty()) {
                    var preSelectedId = getDataStore().getData("ENGLISH_COMM_ID")
                    for (i in 0 until englishList.size) {
                        if (englishList[i].id.equals(preSelectedId)) {
                            englishList[i].isSelected = 1
                            // Updating selectedEnglishId here lets the validateFields call below
                            // enable continue when a stored choice is found.
                            selectedEnglishId = englishList[i].id.toInt()
                            break
                        }
                    }
                }
                onBoardLanguageAdapter.notifyDataSetChanged()


                if (getDataStore().getData("LANGUAGES_IDS").isNotEmpty()) {
                    // The stored value is a JSON array of id strings, written by the
                    // APPLICANT_UPDATE branch, for example ["3","7"]. With that value, only the
                    // languages with ids 3 and 7 end up selected, and every other item is reset to
                    // 0.
                    val preSelectIdList = Gson().fromJson<ArrayList<String>>(
                        getDataStore().getData("LANGUAGES_IDS"),
                        object : TypeToken<ArrayList<String>>() {}.type
                    )

                    for (i in 0 until languageList.size) {
                        if (preSelectIdList.contains(languageList[i].id)) {
                            languageList[i].isSelected = 1
                        } else {
                            languageList[i].isSelected = 0
                        }
                    }
                }
                // Runs even when nothing was stored, so the adapter always shows the fresh server
                // list.
                otherLangAdapter.notifyDataSetChanged()


                // Re-checks the continue button now that selectedEnglishId may have been restored.
                validateFields()
            }
        }else if (key == Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS) {
            var assetDetailResponse: AssetDetailsResult? = null

            val builder = Gson()
            assetDetailResponse = builder.fromJson(
                NativeUtils.getJsonReader(responseData),
                AssetDetailsResult::class.java
            )
            if (assetDetailResponse != null && assetDetailResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val assetResultObj = assetDetailResponse.result

                requireView().findViewById<ImageView>(R.id.iv_loader).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_content).visibility =
                    View.VISIBLE

                assetList.clear()
                documentList.clear()

                assetList.addAll(assetResultObj.asset_list)
                documentList.addAll(assetResultObj.document_list)

                // set preselection values

                if (getDataStore().getData("ASSET_IDS").isNotEmpty()) {
                    val preSelectIdList = Gson().fromJson<ArrayList<String>>(
                        getDataStore().getData("ASSET_IDS"),
                        object : TypeToken<ArrayList<String>>() {}.type
                    )

                    for (i in 0 until assetList.size) {
                        if (preSelectIdList.contains(assetList[i].id)) {
                            assetList[i].isSelected = 1
                        } else {
                            assetList[i].isSelected = 0
                        }
                    }

                    for (i in 0 until documentList.size) {
                        if (preSelectIdList.contains(documentList[i].id)) {
                            documentList[i].isSelected = 1
                        } else {
                            documentList[i].isSelected = 0
                        }
                    }

                }
                // These run whether or not any stored picks existed. The asset branch does not
                // call validateFields, because the button depends only on selectedEnglishId.
                assetListAdapter.notifyDataSetChanged()
                docsListAdapter.notifyDataSetChanged()

            }
        }
        else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val builder = Gson()
            val response =
                builder.fromJson(NativeUtils.getJsonReader(responseData), OTPResponse::class.java)
            // Selections are written to the data store only after this success. A failed reply
            // shows the server's reason and leaves the stored picks unchanged.
            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Saves the id as a string. When no level is chosen, this is "-1", which matches
                // no item when the English choice is restored later.
                getDataStore().saveData("ENGLISH_COMM_ID",selectedEnglishId.toString())
                // Builds a JSON array string such as ["3","7"]. This is the format that the
                // restore step above parses with a TypeToken of ArrayList<String>.
                var langId = JSONArray()
                for (i in languageList){
                    if(i.isSelected == 1){
                        langId.put(i.id)
                    }
                }
                getDataStore().saveData("LANGUAGES_IDS",langId.toString())

                // Asset ids and document ids go into one array, in that order, saved under
                // "ASSET_IDS". For example, asset "4" plus document "12" saves ["4","12"].
                var assetId = JSONArray()
                for (i in assetList){
                    if(i.isSelected == 1){
                        assetId.put(i.id)
                    }
                }

                for (i in documentList){
                    if(i.isSelected == 1){
                        assetId.put(i.id)
                    }
                }
                getDataStore().saveData("ASSET_IDS",assetId.toString())

                // Moves to the next onboarding step only after all three keys have been saved.
                getOnBoardingActivity().setNextStep()
            } else {
                NativeUtils.showFailureToast(response.reason, getOnBoardingActivity())
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
    }


    /**
     * Sets the enabled state, clickability and background of continue all together, so they always
     * agree. A green background means any English level id of 0 or more is set, and the disabled
     * drawable means it is still -1.
     */
    fun validateFields() {

        if (selectedEnglishId >= 0) {
            requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = true
            requireView().findViewById<TextView>(R.id.tv_continue).isClickable = true
            requireView().findViewById<TextView>(R.id.tv_continue).background =
                ContextCompat.getDrawable(
                    getOnBoardingActivity(),
                    R.drawable.rect_solid_green_landing
                )
        } else {
            requireView().findViewById<TextView>(R.id.tv_continue).isEnabled = false
            requireView().findViewById<TextView>(R.id.tv_continue).isClickable = false
            requireView().findViewById<TextView>(R.id.tv_continue).background =
                ContextCompat.getDrawable(getOnBoardingActivity(), R.drawable.button_disable)
        }
    }

    /**
     * Returns a new fragment with empty lists and no English choice. It is an instance method, so
     * calling it needs an existing fragment.
     */
    fun newInstance(): LanguageAssetOnboardFragment = LanguageAssetOnboardFragment()

}
