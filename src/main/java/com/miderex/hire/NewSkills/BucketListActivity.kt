/*
 * Shows one skill bucket. On each resume it posts the bucket id to the bucket-detail endpoint,
 * fills the header (name, skill count, icon and subscribe state) from the first detail entry, and
 * lists the returned buckets in a two-column grid. A loading frame covers the content until a
 * successful response swaps the two. subscribedStatus and the name view are public state that
 * other classes read and write, and updateSubscribeView redraws the subscribe button from that
 * status.
 */
package com.miderex.hire.NewSkills

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.BucketListAdapter
import com.miderex.hire.models.BucketModal
import com.miderex.hire.models.BucketModal.Bucket
import com.miderex.hire.models.BucketModal.BucketSubscriptionDetail
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface

import org.json.JSONObject

import unnamed.IndexedClickRouter

class BucketListActivity : CommonActivity() {
    lateinit var loadingFrame: LinearLayout
    lateinit var contentFrame: LinearLayout
    lateinit var subscribeTextView: TextView
    lateinit var bellIconView: ImageView
    lateinit var subscribeLayout: LinearLayout
    lateinit var matchingSkillsRecycler: RecyclerView
    lateinit var bucketIconView: ImageView
    lateinit var bucketCountView: TextView
    lateinit var bucketNameView: TextView
    /**
     * Both lists are refilled on each successful load, and the grid adapter is built directly over
     * buckets.
     */
    var buckets: ArrayList<Bucket> = arrayListOf()
    var bucketDetails: ArrayList<BucketSubscriptionDetail> = arrayListOf()
    /**
     * Holds "Y" or "N" as sent by the server, and updateSubscribeView draws only those two values.
     */
    var subscribedStatus = "Y"
    var bucketId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bucket_list)
        // The launching intent must carry BUCKET_ID; without it the !! throws and the screen fails
        // to open.
        bucketId = intent.getStringExtra("BUCKET_ID")!!
        setHeaderElements(this, "", true, object : StartInterface {
            override fun onStartButtonClicked() {
                finish()
            }
        })
        loadingFrame = findViewById(R.id.llLoadingFrame)
        contentFrame = findViewById(R.id.llContentFrame)

        subscribeTextView = findViewById(R.id.tvSubscribe)
        bellIconView = findViewById(R.id.ivBellIcon)
        subscribeLayout = findViewById(R.id.llSubscribe)

        bucketNameView = findViewById(R.id.tvBucketName)
        bucketCountView = findViewById(R.id.tvBucketCount)
        bucketIconView = findViewById(R.id.ivBucketIcon)

        matchingSkillsRecycler = findViewById(R.id.rvMatchingSkill)

        val rootLayout = findViewById<LinearLayout>(R.id.llBucketRoot)
        val iconBulb = findViewById<ImageView>(R.id.ivIconBulb)
        val bucketFrame1 = findViewById<ImageView>(R.id.ivBucketFrame1)
        val bucketFrame2 = findViewById<ImageView>(R.id.ivBucketFrame2)



        rootLayout.background = resources.getDrawable(R.drawable.background_gradient)

        bucketFrame1.setImageResource(R.drawable.bucket_frame_2)
        bucketFrame2.setImageResource(R.drawable.bucket_frame_1)
        iconBulb.setImageResource(R.drawable.icon_buld)

        // The screen starts with only the loading frame shown, and loadBucketDetails swaps the two
        // frames once data arrives.
        loadingFrame.visibility = View.VISIBLE
        contentFrame.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not just the first, so returning to the screen refetches and
        // redraws from the server's current state.
        loadBucketDetails()
        subscribeLayout.setOnClickListener(IndexedClickRouter(1, this))


    }

    private fun populateMatchingSkills() {
        // Each call sets a fresh two-column grid and adapter, replacing any previous ones.
        val layoutManager = GridLayoutManager(this, 2)
        matchingSkillsRecycler.layoutManager = layoutManager
        val bucketAdapter = BucketListAdapter(buckets, this)
        matchingSkillsRecycler.adapter = bucketAdapter

    }

    private fun setBucketData(data: BucketSubscriptionDetail) {
        bucketNameView.text = data.bucketName
        // For example, a skillcount of 12 shows as "12 Skills".
        bucketCountView.text = data.skillcount.toString() + " Skills"

        Glide.with(this).load(data.bucketIcon).into(bucketIconView)

        // The server's value replaces any local toggle before the button is redrawn.
        subscribedStatus = data.subscribed
        updateSubscribeView()
        logScreenView("", "SkillPage_SkillBucket", "", this)
    }

    fun loadBucketDetails() {
        // Connectivity is checked first; when offline, a dialog offers a retry that reruns this
        // method.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("BucketId", bucketId)

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.BUCKET_DETAIL_URL,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val gson = Gson()
                                .fromJson<BucketModal>(NativeUtils.getJsonReader(data), BucketModal::class.java)
                            if (gson != null) {
                                if (gson.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    // Clearing first stops the repeated loads from onResume from
                                    // stacking duplicate entries.
                                    buckets.clear()
                                    bucketDetails.clear()
                                    buckets.addAll(gson.bucketArray)
                                    bucketDetails.addAll(gson.bucketDetailArray)

                                    // This assumes the detail array has at least one entry, and
                                    // only the first entry drives the header.
                                    setBucketData(bucketDetails[0])

                                    populateMatchingSkills()
                                    loadingFrame.visibility = View.GONE
                                    contentFrame.visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            // The alert's retry action calls this method again with the same
                            // bucketId.
                            NativeUtils.loadFailedAlert(this@BucketListActivity, "Could not load the bucket details.") { loadBucketDetails() }
                        }


                    })
            } catch (e: Exception) {
                // Exceptions thrown while building or sending the request are only printed, and
                // the loading frame stays.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadBucketDetails()
                }
            })
        }
    }

    fun updateSubscribeView() {
        // Any status other than "Y" or "N" leaves the button as it was.
        when (subscribedStatus) {
            "Y" -> {
                subscribeTextView.text = " Subscribed"
                subscribeTextView.setTextColor(resources.getColor(R.color.white))
                bellIconView.setImageResource(R.drawable.bellicon_fill)
                subscribeLayout.background = resources.getDrawable(R.drawable.subscribed_red)

            }

            "N" -> {
                subscribeTextView.text = " Subscribe"
                subscribeTextView.setTextColor(resources.getColor(R.color.col_1e253a))
                bellIconView.setImageResource(R.drawable.bellicon_red)
                subscribeLayout.background = resources.getDrawable(R.drawable.subscribe_bdbdbd)
            }
        }
    }
}
