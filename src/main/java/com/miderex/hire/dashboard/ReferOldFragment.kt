/*
 * Shows the user's referral stamps and count, and lets them share a referral message. Views are
 * bound in onCreateView and the host activity is captured in onAttach; onActivityCreated then
 * creates the DataStore, sets the intro text and starts getReferrerStamps. A successful fetch
 * refills the stamp list and rebuilds the RecyclerView. It then opens an unlock popup for each
 * recently unlocked stamp and reports each one back to the server through viewedReferrerStamps.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.ReferStampAdapter
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.models.ReferStamps
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONObject

class ReferOldFragment : Fragment() {
    /**
     * Set only in onAttach when the host is a DashboardActivity; under any other host it stays
     * uninitialized, and every later read throws.
     */
    lateinit var dashboardActivity: DashboardActivity
    lateinit var dataStore:DataStore
    lateinit var rvStamps: RecyclerView
    lateinit var tvReferCount: TextView
    lateinit var tvReferralInfo: TextView
    lateinit var tvReferText: TextView

    lateinit var llReferralShare: LinearLayout
    lateinit var scrollReferral: ScrollView
    lateinit var ivWhatReferral: ImageView
    /**
     * The same list object is handed to each new ReferStampAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    var stampsList: ArrayList<ReferStamps.StampDetails> = ArrayList()
    var recentUnlockList: ArrayList<ReferStamps.StampUnlock> = ArrayList()
    var jobListButtonLink="";

    var referText: String = ""

    var shareText=""

    /**
     * Creates a new layout manager and adapter on every call, so each successful fetch rebuilds
     * the list view from the current stampsList.
     */
    private fun populateRecyclerView(){
        val llm = LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false)
        rvStamps.layoutManager = llm
        rvStamps.adapter = ReferStampAdapter(stampsList, dashboardActivity,dataStore)
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v= inflater.inflate(R.layout.fragment_old_refer, container, false)
        ivWhatReferral=v.findViewById(R.id.ivWhatReferral)
        scrollReferral=v.findViewById(R.id.scrollReferral)
        tvReferralInfo=v.findViewById(R.id.tvReferralInfo)
        tvReferText=v.findViewById(R.id.tvReferText)
        llReferralShare=v.findViewById(R.id.llReferralShareBtn)
        rvStamps=v.findViewById(R.id.rvStamps)
        tvReferCount=v.findViewById(R.id.tvReferCount)
        return v
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }

    }

    fun newInstance(): ReferOldFragment {
        return ReferOldFragment()
    }



    /**
     * Relies on onAttach and onCreateView having already run, since it reads dashboardActivity and
     * the bound views; dataStore must be created here before getReferrerStamps reads LANG_ID from
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataStore=DataStore(dashboardActivity)
        CommonActivity.logScreenView("Screen", "Refer", "views",dashboardActivity)
        // With a stored language name, the text is taken from the first object of the "Referal"
        // language array, key refer_text_refer_page (optString yields "" if the key is absent);
        // otherwise an English HTML default is used.
        referText =if (dataStore.getData(Constants.LANG_NAME).isNotEmpty())dashboardActivity.getLanguageJson("Referal").optJSONObject(
            0
        )
            .optString("refer_text_refer_page") else "Refer your friends to Harbour Hire<br />& earn exciting rewards"

        // fromHtml turns the <br /> markup into a line break on screen, while referText itself
        // keeps the raw tags.
        tvReferText.text=Html.fromHtml(referText)

        getReferrerStamps()

        // The shared text is built from the raw referText, so HTML tags travel with it, e.g. "Hey,
        // Check out the  <app name>,\n<referText>\n<shareText>". Any exception while starting the
        // chooser is swallowed, so the tap then does nothing.
        llReferralShare.setOnClickListener {
            try {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_TITLE,
                    "Refer Friend from ${getString(R.string.app_name)}"
                )
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Refer Friend "
                )
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey, Check out the  ${getString(R.string.app_name)},\n$referText\n$shareText"
                )
                startActivity(Intent.createChooser(sendIntent, "Share via"))


            } catch (ex: Exception) {


            }


        }

        // Resets the scroll position to the top each time the fragment's activity is created.
        scrollReferral.smoothScrollTo(0, 0)

        // The wobble animation runs once per creation to draw the eye to the referral image.
        var shakeAnim: Animation = AnimationUtils.loadAnimation(dashboardActivity, R.anim.wobble)
        ivWhatReferral.startAnimation(shakeAnim)
    }

    /**
     * Posts RefType "refer" and the stored LanguageId to the referrer endpoint. When offline, it
     * shows a dialog instead, and retrying calls this method again, so connectivity is checked
     * anew each time.
     */
    fun getReferrerStamps() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog: Dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObject = JSONObject()
                jsonObject.put("callback", "")
                jsonObject.put("RefType","refer")
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                val helpr =HeptagonDataHelper(dashboardActivity)
                helpr.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.PROFILE_REFERRER, jsonObject, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            // A null parse result is skipped, and the success flag is compared
                            // ignoring case, so nothing on screen changes on failure or a
                            // non-success reply.
                            val referStamps: ReferStamps? = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                ReferStamps::class.java)
                            if (referStamps != null) {
                                if (referStamps.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {


                                    // The count, link and info text are taken straight from the
                                    // response; displayText may hold HTML, so it goes through
                                    // fromHtml.
                                    tvReferCount.text=referStamps.noOfReferrals


                                    jobListButtonLink=referStamps.jobListButtonLink

                                    tvReferralInfo.text=Html.fromHtml(referStamps.displayText)

                                    if(stampsList.isNotEmpty())
                                        stampsList.clear()

                                    stampsList.addAll(referStamps.stampsList)

                                    populateRecyclerView()

                                    if(recentUnlockList.isNotEmpty())
                                        recentUnlockList.clear()

                                    recentUnlockList.addAll(referStamps.recentUnlockList)

                                    // Show the most recently unlocked stamps last-to-first and mark each as seen
                                    if(recentUnlockList.isNotEmpty()){
                                        // Example: with three recent unlocks, indices 2, 1, 0 are
                                        // handled in that order. show() does not wait for the
                                        // user, so all three popups open at once, each with its
                                        // own viewed request.
                                        for (i in recentUnlockList.size-1 downTo 0){
                                            showStampUnlockPopUp(recentUnlockList[i].icon,recentUnlockList[i].stampName)
                                            viewedReferrerStamps(recentUnlockList[i].stampId)
                                        }

                                    }


                                }
                            }


                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }

                    })




            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    getReferrerStamps()
                }

            }
            )
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so tvGotStamp is the only way to
     * close it; ColorDrawable(0) makes the window background fully transparent so only the
     * inflated layout shows.
     */
    private fun showStampUnlockPopUp(url: String,title:String){
        val view: View =
            LayoutInflater.from(dashboardActivity).inflate(R.layout.popup_stamp_unlock, null, false)
        val builder =
            AlertDialog.Builder(dashboardActivity)
        builder.setCancelable(false)
        builder.setView(view)
        val alertDialog = builder.create()

        alertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        alertDialog.show()


        // The views come from the inflated layout, which exists before show(), so looking them up
        // after showing works.
        val ivStampIcon=view.findViewById<ImageView>(R.id.ivStampIcon)
        val tvGotStamp=view.findViewById<TextView>(R.id.tvGotStamp)
        val tvStampName=view.findViewById<TextView>(R.id.tvStampName)

        tvStampName.text=title

        Glide.with(dashboardActivity)
            .load(url)
            .into(ivStampIcon)

        tvGotStamp.setOnClickListener { alertDialog.dismiss() }


    }

    /**
     * Reports to the popup-shown endpoint that the stamp with this id was displayed. On either
     * outcome only the progress dialog is dismissed; the screen is not updated.
     */
    private fun viewedReferrerStamps(id:String){
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val progressDialog: Dialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val jsonObject = JSONObject()
                jsonObject.put("callback", "")
                jsonObject.put("StampId", id)


                val helpr =HeptagonDataHelper(dashboardActivity)
                helpr.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.PROFILE_POPUPSHOWN, jsonObject, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            val referStamps: GeneralResponse? = Gson().fromJson(
                                NativeUtils.getJsonReader(data),
                                GeneralResponse::class.java)
                            if (referStamps != null) {
                                if (referStamps.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {


                                }
                            }


                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }

                    })




            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The retry keeps the same stamp id, so the report for that stamp is attempted again.
            NativeUtils.showNoInternetDialog(dashboardActivity, object : InternetCallBack {
                override fun onRetry() {
                    viewedReferrerStamps(id)
                }

            }
            )
        }
    }

    private companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

    }


}
