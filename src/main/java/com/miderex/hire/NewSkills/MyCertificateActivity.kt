/*
 * Shows the user's certificates in a list. onCreate binds the views and header, and each onResume
 * calls loadCertificates, which posts the language and location to the certificate endpoint. A
 * successful, non-empty reply replaces the contents of stampListArray and rebuilds the
 * RecyclerView over it; an empty reply or a failure shows the no-data layout instead. Without
 * connectivity, a dialog offers a retry that calls loadCertificates again.
 */
package com.miderex.hire.NewSkills

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CertificateAdapter
import com.miderex.hire.models.Certificate
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import java.util.ArrayList
import org.json.JSONObject

class MyCertificateActivity : CommonActivity() {

    /**
     * Both request callbacks hide this frame, so it stays visible until the first reply or failure
     * arrives.
     */
    lateinit var loadingFrame: LinearLayout
    lateinit var noDataLayout: LinearLayout
    lateinit var exploreSkillsText: TextView
    lateinit var certificateList: RecyclerView
    /**
     * The adapter is given this same list instance. A successful load clears it before refilling,
     * so the rows match the latest reply rather than piling up across resumes.
     */
    var stampListArray: ArrayList<Certificate.Stamps> = ArrayList()


    /**
     * Connectivity is checked before anything is sent. An exception while building or posting the
     * request is only printed, which leaves the loading frame showing.
     */
    fun loadCertificates() {

        if (NetworkConnectivity.checkNow(this)) {
            try {
                val paramsToSend = JSONObject()
                val dataStore = getDataStore()
                paramsToSend.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                paramsToSend.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                paramsToSend.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))


                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.MY_CERTIFICATE_URL,
                    paramsToSend,
                    object: HeptagonCallBack{
                        override fun onSuccess(response: String) {

                            loadingFrame.visibility = View.GONE
                            val gson = Gson()
                            // The reader from NativeUtils is parsed into a Certificate, and the
                            // null check below guards against Gson returning null.
                            val jsonReader = NativeUtils.getJsonReader(response)
                            val certificate = gson.fromJson<Certificate>(jsonReader, Certificate::class.java)

                            // The success flag is compared ignoring case. A reply that is not
                            // successful changes neither layout, so only the loading frame
                            // disappears.
                            if (certificate != null && certificate.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {
                                // For example, three stamps log the filled event and produce three
                                // rows, while zero stamps log the empty event and show the no-data
                                // layout.
                                if (certificate.stampListArray.size > 0) {
                                    logScreenView(
                                        "",
                                        "SkillPage_MyCertificate_Filled",
                                        "",
                                        this@MyCertificateActivity
                                    )

                                    if (stampListArray != null) {
                                        stampListArray.clear()
                                    }

                                    noDataLayout.visibility = View.GONE
                                    stampListArray.addAll(certificate.stampListArray)
                                    // This runs after addAll, so the new adapter already sees the
                                    // filled list.
                                    setCertificateRecycler()

                                } else {
                                    logScreenView(
                                        "",
                                        "SkillPage_MyCertificate_Empty",
                                        "",
                                        this@MyCertificateActivity
                                    )

                                    noDataLayout.visibility = View.VISIBLE
                                }
                            }

                        }

                        override fun onFailure(errorMessage: String) {
                            loadingFrame.visibility = View.GONE
                            noDataLayout.visibility = View.VISIBLE
                        }

                    },
                )


            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Retry goes back through the connectivity check, so the dialog can appear again if
            // the device is still offline.
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadCertificates()
                }
            })
        }
    }

    /**
     * Each call builds a new vertical layout manager and adapter over the shared list, replacing
     * whatever the RecyclerView held before.
     */
    private fun setCertificateRecycler() {
        val linearLayoutManager = LinearLayoutManager(
            this@MyCertificateActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        certificateList.layoutManager = linearLayoutManager

        val certificateAdapter = CertificateAdapter(
            stampListArray,
            this@MyCertificateActivity
        )
        certificateList.adapter = certificateAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_certificate)

        // This must run before loadCertificates reads getDataStore. onResume always follows
        // onCreate, so the order holds.
        initDataStore(this)

        loadingFrame = findViewById(R.id.llLoadingFrame)
        noDataLayout = findViewById(R.id.llNoDataLayout)
        exploreSkillsText = findViewById(R.id.tvExploreSkills)
        certificateList = findViewById(R.id.rvCertificate)

        // All four loading placeholders get the same certificate drawable.
        val loadCert1 = findViewById<ImageView>(R.id.ivLoadCert1)
        val loadCert2 = findViewById<ImageView>(R.id.ivLoadCert2)
        val loadCert3 = findViewById<ImageView>(R.id.ivLoadCert3)
        val loadCert4 = findViewById<ImageView>(R.id.ivLoadCert4)

        loadCert1.setImageResource(R.drawable.certificate_list)
        loadCert2.setImageResource(R.drawable.certificate_list)
        loadCert3.setImageResource(R.drawable.certificate_list)
        loadCert4.setImageResource(R.drawable.certificate_list)

        // The header's start button closes this screen.
        setHeaderElements(
            this@MyCertificateActivity,
            getString(R.string.mycertificate),
            true,
            object : StartInterface{
                override fun onStartButtonClicked() {
                    finish()
                }
            }

        )

    }

    /**
     * Loading here refreshes the list each time the screen returns to the foreground, not only
     * when it is first created.
     */
    override fun onResume() {
        super.onResume()

        loadCertificates()

        // Reassigning the listener on every resume replaces the previous one, and tapping the text
        // behaves like the back button.
        exploreSkillsText.setOnClickListener {
            onBackPressed()
        }

    }

    companion object{
    const val INITIAL_STATUS = 0
    }
}
