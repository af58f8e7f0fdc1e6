/*
 * Lets the user pick an app language from a list fetched from the server. onCreate binds the views
 * and builds the adapter over the activity's own languages and languageNames lists. It then works
 * out the header title and the preselected name from the stored language. Last, it posts a
 * language-list request, and LanguageListCallback fills languages and refreshes the adapter. Row
 * picks reach languageId and languageName through PopulateRecyclerViewAdapter, and both the back
 * key and the header button finish with result code 1234.
 */
package com.miderex.hire.registrationFlow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.StartInterface
import org.json.JSONObject
import unnamed.DismissClickListener2
import unnamed.ViewClickHandler

class LanguageActivity : CommonActivity() {

    /**
     * LanguageListCallback refills this list in place. The adapter was built with this same
     * instance, so the field should not be reassigned.
     */
    var languages: ArrayList<LanguageResponse.Language> = ArrayList();
    /**
     * Seeded from the stored language ID when one exists, then overwritten by the adapter each
     * time a row is picked.
     */
    var languageId=""
    var languageName=""
    lateinit var nextLayout: LinearLayout
    lateinit var languageRecycler: RecyclerView
    lateinit var ll_Back: LinearLayout
    lateinit var tvContinue: TextView
    lateinit var adapter: PopulateRecyclerViewAdapter
    /**
     * Holds a single name, either the stored language or "Hindi" when none is stored. It is filled
     * only after the adapter has been created.
     */
    var languageNames: ArrayList<String> = ArrayList();
    var headerTitle: String = ""

    companion object {
        const val ZERO = 0
    }

    override fun onBackPressed() {
        val intnt = Intent()
        // Same result code as the header button's handler below, so the caller sees both exits
        // alike.
        setResult(1234, intnt)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        initDataStore(this)
        nextLayout = findViewById(R.id.ll_Next)
        languageRecycler = findViewById(R.id.rv_lang)
        ll_Back = findViewById(R.id.llBack)
        tvContinue = findViewById(R.id.tvContinue)

        val fromSettings: String? = intent.getStringExtra("FROM_SETTINGS")
        // Kotlin's nullable equals returns false for a missing extra, so then the back layout and
        // button text stay as the layout defines them.
        if (fromSettings.equals("0")) {
            ll_Back.visibility = View.VISIBLE
            tvContinue.text = resources.getString(R.string.update)
        }

        var layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        languageRecycler.layoutManager = layoutManager

        adapter =
            PopulateRecyclerViewAdapter(this, languages, getDataStore(), languageNames);
        languageRecycler.adapter = adapter

        // Any exception here is swallowed, including a null from getData via !!, and headerTitle
        // then stays empty.
        try {
            val resp = getDataStore().getData(Constants.LANG_NAME)!!
            if (resp.isNotEmpty()) {
                // Holds translated strings for the stored language. Its "choose_lang" entry is
                // used as the title only when present.
                val language = getLanguageJson("new_onboarding")
                // If index 7 is missing, jsonLang is null and headerTitle takes the default text.
                val jsonLang = language.optJSONObject(7)
                if (jsonLang != null && jsonLang.has("choose_lang")) {
                    headerTitle = jsonLang.optString("choose_lang")
                } else {
                    headerTitle = resources.getString(R.string.choose_language)
                }
            } else {
                headerTitle = resources.getString(R.string.choose_language)
            }
        } catch (e: Exception) {
        }
        setHeaderElements(this, headerTitle, true, object : StartInterface {
            override fun onStartButtonClicked() {
                val intnt = Intent()
                setResult(1234, intnt)
                finish()
            }
        })
        val resp = getDataStore().getData(Constants.LANG_NAME)!!
        // For example, a stored name "Tamil" gives languageNames = ["Tamil"] and seeds languageId.
        // An empty name gives ["Hindi"] and leaves languageId as "".
        if (resp.isNotEmpty()) {
            languageId = getDataStore().getData(Constants.LANG_ID)
            languageName = getDataStore().getData(Constants.LANG_NAME)
            languageNames.add(getDataStore().getData(Constants.LANG_NAME))
        } else {
            languageNames.add("Hindi")
        }

        // Offline, only an alert is shown, and the list stays empty.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The dialog is handed to the callback, which dismisses it on both success and
                // failure.
                val mDialog = HeptagonProgressDialog.showHelpr(this, false)
                val data = JSONObject()

                val callbackPost = LanguageListCallback(mDialog, this)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.LANGUAGE_LIST,
                    data,
                    callbackPost
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached again on every resume rather than once in onCreate.
        nextLayout.setOnClickListener(ViewClickHandler(10, this))
        ll_Back.setOnClickListener(
            DismissClickListener2(
                15,
                this
            )
        )
    }
}
