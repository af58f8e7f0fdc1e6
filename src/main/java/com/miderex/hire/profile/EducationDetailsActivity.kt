/*
 * Shows and edits an applicant's education profile: a three-column grid for picking the highest
 * education level, and a list of added education entries that can be edited, deleted or added to.
 * initViews wires both RecyclerViews and the buttons, then requests the profile data.
 * onSuccessResponse routes each reply by its URL key: it refills the shared lists after a fetch,
 * finishes with RESULT_OK after an update, and drops one row after a delete. Saving goes through
 * EducationLevelUpdateDialog and EducationLevelUpdateListener, which calls updateEducation only on
 * a positive answer. A RESULT_OK return from AddEducationActivity triggers a fresh fetch.
 */
package com.miderex.hire.profile

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils.Companion.getJsonReader
import com.miderex.hire.Heptagon.NativeUtils.Companion.showSuccessToast
import com.miderex.hire.NewOnBoarding.GridViewSelectionAdapter
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.EducationInfoList
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.profile.adapters.ProfileEducationAdapter
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.Constants.Companion.APPLICANT_ID
import com.miderex.hire.utility.Constants.RESPONSE
import com.miderex.hire.utility.Constants.URLS
import com.miderex.hire.utility.NativeDialogClickListener

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_education_details.*

import org.json.JSONObject

import unnamed.DeleteConfirmClickListener
import unnamed.IndexedClickRouter
import unnamed.MediaHelperCallbacks

class EducationDetailsActivity : HeptagonBaseActivity() {
    var selectedPriorityFlag: Int = 0
    var showBackDialog: Boolean = false
    /**
     * Name of the level last tapped in the grid; the save confirmation shows it as the target
     * level.
     */
    var selectedName: String = ""
    /**
     * Name of the level the server reports as current, filled when its id matches a grid item; the
     * save confirmation shows it as the starting level.
     */
    var highestEducationName: String = ""
    /**
     * These lists are owned here and handed to the adapters by reference, so they are cleared and
     * refilled in place and followed by notifyDataSetChanged rather than replaced.
     */
    private val highestEducationList: ArrayList<ListResponse> = arrayListOf()
    val educationInfoList: ArrayList<EducationInfoList> = arrayListOf()
    private lateinit var gridViewSelectionAdapter: GridViewSelectionAdapter
    /**
     * Index of the entry removed from educationInfoList when a delete succeeds; it starts at -1.
     */
    var selectedPosition: Int = -1
    /**
     * Holds the server's current level after a fetch, then the last tapped level; updateEducation
     * sends this value.
     */
    private var highestEducationId: Int = 0
    private lateinit var profileEducationAdapter: ProfileEducationAdapter
    /**
     * Assigned in initViews after the adapter callbacks that use it are built, which works because
     * those callbacks only read it on a later click.
     */
    lateinit var refreshResult: ActivityResultLauncher<Intent>
    var priorityFlag: Int = 0

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hands the layout to the base class's two-argument onCreate instead of the framework's
        // one-argument version, hence the lint suppression.
        super.onCreate(savedInstanceState, R.layout.activity_education_details)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.edu_details))
        ViewCompat.setNestedScrollingEnabled(rv_added_edu, false)
        ViewCompat.setNestedScrollingEnabled(rv_high_education, false)
        val mLayoutManager = GridLayoutManager(this, 3)
        rv_high_education.layoutManager = mLayoutManager
        gridViewSelectionAdapter = GridViewSelectionAdapter(
            this,
            highestEducationList,
            object : GridViewSelectionAdapter.OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    // toInt throws NumberFormatException if the item's id string is not a whole
                    // number.
                    highestEducationId = highestEducationList[position].id.toInt()
                    selectedName = highestEducationList[position].name
                    priorityFlag = highestEducationList[position].priorityFlag
                    // Any tap enables saving and makes the back button ask for confirmation.
                    validateFields()
                }
            }
        )
        rv_high_education.adapter = gridViewSelectionAdapter


        val mEducationLayoutManager = LinearLayoutManager(this)
        rv_added_edu.layoutManager = mEducationLayoutManager
        profileEducationAdapter = ProfileEducationAdapter(this, educationInfoList,
            object : ProfileEducationAdapter.EducationListCallback {
                override fun onEdit(position: Int) {
                    val intent = Intent(this@EducationDetailsActivity, AddEducationActivity::class.java)
                    intent.putExtra("TYPE", "UPDATE")
                    // The row's data goes to the editor as a Serializable extra with TYPE UPDATE,
                    // while adding uses TYPE ADD with no data.
                    intent.putExtra("EDUCATION_DATA", educationInfoList[position] as Serializable)
                    refreshResult.launch(intent)
                }

                override fun onDelete(position: Int) {
                    deleteDialog(position)
                }
            })
        rv_added_edu.adapter = profileEducationAdapter
        tv_save.setOnClickListener {
            val educationLevelUpdateDialog = EducationLevelUpdateDialog(
                this,
                highestEducationName,
                selectedName,
                EducationLevelUpdateListener(this)
            )
            educationLevelUpdateDialog.show()
        }

        // Both add and edit open AddEducationActivity through this launcher; only RESULT_OK
        // triggers a refetch, so a cancelled edit leaves the list unchanged.
        refreshResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    fetchEducationInfo()
                }
            }
        tv_add_edu.setOnClickListener {
            val intent = Intent(this@EducationDetailsActivity, AddEducationActivity::class.java)
            intent.putExtra("TYPE", "ADD")
            refreshResult.launch(intent)
        }
        // Saving stays disabled and grey until a grid level is tapped.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        fetchEducationInfo()
    }

    /**
     * Every call sets showBackDialog. The check disables saving only for a negative id; for
     * example, a tapped id of 3 enables the green button.
     */
    private fun validateFields() {
        showBackDialog = true
        if (highestEducationId >= 0) {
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

    override fun onSuccessResponse(key: String, responseData: String) {
        // Replies are matched by the URL constant they were sent with, and each branch acts only
        // when success equals RESPONSE.SUCCESS, ignoring case.
        if (key == URLS.URL_PROFILE_V2_EDUCATION_INFO) {
            val result: ProfileResult? =
                Gson().fromJson(getJsonReader(responseData), ProfileResult::class.java)
            if (result != null && result.success.equals(RESPONSE.SUCCESS, true)) {
                val data: ProfileResult.Result = result.result
                rl_parent.visibility = View.VISIBLE
                // Overwrites any pending grid choice with the server's value.
                highestEducationId = data.highestEducationId
                val mId = data.highestEducationId
                highestEducationList.clear() //Clear the array before adding elements
                //Step 2: Dumping contents of temporary array elements to arrayList
                highestEducationList.addAll(data.highestEducationList)
                educationInfoList.clear()
                educationInfoList.addAll(data.educationInfoList)
                if (educationInfoList.size > 0) {
                    ll_education_content.visibility = View.VISIBLE
                } else {
                    ll_education_content.visibility = View.GONE
                }
                // Marks the grid item whose id string equals the server id; for example, id 4
                // matches an item with id "4". If none matches, highestEducationName keeps its
                // previous value and no item is marked.
                for (i in highestEducationList.indices) {
                    if (highestEducationList[i].id == data.highestEducationId.toString()) { //Show selected pos
                        highestEducationName = highestEducationList[i].name
                        selectedPriorityFlag = highestEducationList[i].priorityFlag
                        gridViewSelectionAdapter.setSelectedPos(i)
                        break
                    }
                }
                // The education adapter also receives the current level id before both adapters
                // redraw.
                profileEducationAdapter.addHighestEducationId(highestEducationId)
                gridViewSelectionAdapter.notifyDataSetChanged()
                profileEducationAdapter.notifyDataSetChanged()
                educationInfoList.clear()
                educationInfoList.addAll(data.educationInfoList)
                if (educationInfoList.size > 0) {
                    ll_education_content.visibility = View.VISIBLE
                } else {
                    ll_education_content.visibility = View.GONE
                }
                profileEducationAdapter.notifyDataSetChanged()
            }
        } else if (key == URLS.URL_PROFILE_V2_UPDATE_EDUCATION_INFO) {
            val result: ProfileResult? =
                Gson().fromJson(getJsonReader(responseData), ProfileResult::class.java)
            if (result != null && result.success.equals(RESPONSE.SUCCESS, true)) {
                showSuccessToast(result.message, this)
                // RESULT_OK tells the caller the profile changed before this screen closes.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        } else if (key == URLS.URL_PROFILE_V2_EDUCATION_DELETE) {
            val result: ProfileResult? =
                Gson().fromJson(getJsonReader(responseData), ProfileResult::class.java)
            if (result != null && result.success.equals(RESPONSE.SUCCESS, true)) {
                // The row is dropped locally rather than refetched, so selectedPosition must still
                // point at the deleted entry when this reply arrives; the result is set for the
                // caller without finishing.
                setResult(Activity.RESULT_OK, Intent())
                educationInfoList.removeAt(selectedPosition)
                if (educationInfoList.size > 0) {
                    ll_education_content.visibility = View.VISIBLE
                } else {
                    ll_education_content.visibility = View.GONE
                }
                profileEducationAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    fun fetchEducationInfo() {
        // The reply arrives in onSuccessResponse under URL_PROFILE_V2_EDUCATION_INFO.
        val input = JSONObject()
        input.put("applicant_id", getDataStore().getData(APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, getDataStore(), input, "user_id")
        callPostEnData(URLS.URL_PROFILE_V2_EDUCATION_INFO, "DASH", input, true, true)
    }

    fun updateEducation() {
        val input = JSONObject()
        input.put("applicant_id", getDataStore().getData(APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants.Companion, getDataStore(), input, "user_id")
        // Sends the last tapped level, or the fetched one if the grid was untouched; page_source
        // is always profile.
        input.put("highest_education_id", highestEducationId)
        input.put("page_source", "profile")
        callPostEnData(URLS.URL_PROFILE_V2_UPDATE_EDUCATION_INFO, "DASH", input, true, true)
    }

    /**
     * Builds a non-cancelable confirmation from dialog_confirmation_back, the same layout
     * EducationLevelUpdateDialog uses. The yes button receives the dialog, this activity and
     * selPos, so no delete request is sent here directly.
     */
    fun deleteDialog(selPos: Int) {
        val dialogEmpDetails: View =
            LayoutInflater.from(this@EducationDetailsActivity).inflate(R.layout.dialog_confirmation_back, null, false)
        val builder = AlertDialog.Builder(this@EducationDetailsActivity)
        builder.setView(dialogEmpDetails)
        val alertDialogVouchersDetail = builder.create()
        // A transparent window background lets the layout's own shape show through.
        alertDialogVouchersDetail.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        alertDialogVouchersDetail.setCanceledOnTouchOutside(false)
        alertDialogVouchersDetail.setCancelable(false)
        alertDialogVouchersDetail.show()
        val tv_title = dialogEmpDetails.findViewById(R.id.tv_title) as TextView
        val tv_content = dialogEmpDetails.findViewById(R.id.tv_content) as TextView
        val tv_no = dialogEmpDetails.findViewById(R.id.tv_no) as TextView
        val tv_yes = dialogEmpDetails.findViewById(R.id.tv_yes) as TextView
        tv_title.text = getString(R.string.delete_file) + " Education"
        tv_content.text = getString(R.string.are_sure_delete)
        tv_yes.setOnClickListener(
            DeleteConfirmClickListener(
                alertDialogVouchersDetail,
                this@EducationDetailsActivity,
                selPos
            )
        )
        tv_no.setOnClickListener(IndexedClickRouter(11, alertDialogVouchersDetail))
    }

    override fun onBackPressed() {
        // showBackDialog becomes true after any grid tap, so leaving then asks first. The positive
        // answer closes without saving, and the negative answer keeps the screen open.
        if (showBackDialog) {
            backConfirmationDialog(
                object : NativeDialogClickListener {
                    override fun onPositive(dialog: DialogInterface?) {
                        finish()
                    }

                    override fun onNegative(dialog: DialogInterface?) {
                    }
                }
            )
        } else {
            finish()
        }
    }
}
