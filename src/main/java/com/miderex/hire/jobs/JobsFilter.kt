/*
 * Lets the user narrow a job list by salary range, gender, experience band, spoken-English level,
 * qualification and job categories, then returns the picks to the calling activity as Intent
 * extras. On create it binds the views and fetches the option lists through loadFilterData. Its
 * success callback fills the option lists, takes preselected ids from the first user-detail record
 * and builds the chip row and the three recyclers. Listeners set in onResume write each choice
 * into a string field, and the apply card packs those fields into the result. Reset rebuilds
 * everything from cleared fields and the shared catSelectedArray, and each adapter gets its
 * selected id through its constructor, so that id must be set first.
 */
package com.miderex.hire.jobs

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.CatSubCatAdapter
import com.miderex.hire.adapters.FilterAdapter
import com.miderex.hire.models.FilterResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import it.sephiroth.android.library.rangeseekbar.RangeSeekBar
import org.json.JSONObject

/**
 * Each filter value lives in a string field, where an empty string means nothing is picked; the
 * apply handler reads these fields directly.
 */
class JobsFilter : CommonActivity() {
    var query = ""
    var qualificationId = ""
    var gender = ""
    var englishId = ""
    var experience = ""
    /** The shown text of the picked experience option, e.g. "3-4 years". */
    var experienceLabel = ""
    var salaryRange = ""
    var categoryId = ""
    var filterLabel = ""

    /**
     * Passed to setResult on apply in place of a standard Activity result code.
     */
    var FILTER_SUCCESS = 456

    lateinit var backLayout: LinearLayout
    lateinit var expLayout: LinearLayout
    lateinit var selectExpLayout: LinearLayout
    lateinit var catLayout: LinearLayout
    lateinit var catPopupLayout: LinearLayout
    lateinit var applyCard: CardView
    lateinit var eduRecycler: RecyclerView
    lateinit var englishRecycler: RecyclerView
    lateinit var categoryRecycler: RecyclerView
    lateinit var rangeSeekBar: RangeSeekBar
    lateinit var resetView: TextView
    lateinit var backView: LinearLayout
    lateinit var minRangeView: TextView
    lateinit var maxRangeView: TextView
    lateinit var salaryRangeView: TextView
    lateinit var maleView: TextView
    lateinit var femaleView: TextView
    lateinit var exp1View: TextView
    lateinit var exp2View: TextView
    lateinit var exp3View: TextView
    lateinit var exp4View: TextView
    lateinit var exp5View: TextView
    lateinit var exp6View: TextView
    lateinit var expView: TextView
    lateinit var cancelLayout: LinearLayout
    lateinit var doneExpView: TextView
    lateinit var doneCatView: TextView
    lateinit var catView: TextView
    lateinit var englishAdapter: FilterAdapter
    lateinit var catSubCatAdapter: CatSubCatAdapter
    lateinit var eduAdapter: FilterAdapter
    lateinit var chipGroup: ChipGroup

    /**
     * String flag holding "Y" or "N"; when it is "Y", a successful load restores state through
     * getDataFromLocal instead of using the server's preselection.
     */
    var isFilterApplied = "N"
    /**
     * Working copy of the categories: the category recycler shows it and apply serializes it to
     * JSON. Loads and resets clear and refill this same instance.
     */
    var categoryList: ArrayList<FilterResponse.UserDetails.Category> = ArrayList()
    /**
     * Holds at most one record after a load, since the success callback clears it and then adds
     * only the first user detail.
     */
    var userDetailsArr: ArrayList<FilterResponse.UserDetails> = ArrayList()
    /**
     * English and education options share one model type; a successful load appends to both lists
     * without clearing them first.
     */
    var englishJSONArr: ArrayList<FilterResponse.SpokenEnglish> = ArrayList()
    var educationJSONArr: ArrayList<FilterResponse.SpokenEnglish> = ArrayList()

    companion object {
        // Kept in the companion object, so one list is shared by every JobsFilter instance and
        // outlives any one of them; getDataFromLocal copies it into categoryList on reset.
        var catSelectedArray: ArrayList<FilterResponse.UserDetails.Category> = ArrayList()
    }

    /**
     * Binds every view first, because updateApplyButton and the load callback touch applyCard,
     * chipGroup and the recyclers, which are lateinit and throw if read before binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_filter)
        chipGroup = findViewById(R.id.chipGroup)
        cancelLayout = findViewById(R.id.ll_cancel)
        catLayout = findViewById(R.id.ll_cat)
        catPopupLayout = findViewById(R.id.ll_cat_popup)
        catView = findViewById(R.id.tvCat)
        applyCard = findViewById(R.id.cvApply)
        minRangeView = findViewById(R.id.tvMinRange)
        maxRangeView = findViewById(R.id.tvMaxRange)
        resetView = findViewById(R.id.tvReset)
        backView = findViewById(R.id.tvBack)
        salaryRangeView = findViewById(R.id.tvSalRange)
        rangeSeekBar = findViewById(R.id.rangeSeekBar)
        maleView = findViewById(R.id.tvMale)
        femaleView = findViewById(R.id.tvFemale)
        exp1View = findViewById(R.id.tvExp1)
        exp2View = findViewById(R.id.tvExp2)
        exp3View = findViewById(R.id.tvExp3)
        exp4View = findViewById(R.id.tvExp4)
        exp5View = findViewById(R.id.tvExp5)
        exp6View = findViewById(R.id.tvExp6)
        expView = findViewById(R.id.tvExp)
        doneExpView = findViewById(R.id.tvDoneExp)
        doneCatView = findViewById(R.id.tvDoneCat)
        expLayout = findViewById(R.id.ll_exp)
        selectExpLayout = findViewById(R.id.ll_select_exp)
        backLayout = findViewById(R.id.ll_back)
        eduRecycler = findViewById(R.id.rvEdu)
        englishRecycler = findViewById(R.id.rvEnglish)
        categoryRecycler = findViewById(R.id.rvCategory)
        val llContainer = findViewById<LinearLayout>(R.id.ll_filter_container)


        // Fixed labels for the two ends of the seek bar; nothing reads them back from the bar.
        minRangeView.text = "0"
        maxRangeView.text = "100000"

        updateApplyButton()
        loadFilterData()
    }

    /**
     * Listeners are assigned here rather than in onCreate, so each resume replaces them.
     * salaryRange is also re-read from the bar, e.g. a bar at 5000 and 40000 gives "5000-40000".
     */
    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "Filters", "views",this)
        salaryRange = "${rangeSeekBar.getProgressStart()}-${rangeSeekBar.getProgressEnd()}"
        salaryRangeView.text = "${rangeSeekBar.getProgressStart()}-${rangeSeekBar.getProgressEnd()}"
        resetView.setOnClickListener {
            getDataFromLocal()
            updateApplyButton()
        }
        backView.setOnClickListener {
            finish()
        }
        cancelLayout.setOnClickListener {
            catPopupLayout.visibility = View.GONE
        }

        catLayout.setOnClickListener {
            catPopupLayout.visibility = View.VISIBLE
        }

        // An empty listener still makes the popup clickable, so taps on its background are
        // consumed instead of reaching the views behind it.
        catPopupLayout.setOnClickListener {
        }
        // Builds the result from the current fields: categories go as JSON of the whole
        // categoryList and the other picks as plain strings, with empty strings for anything
        // unset.
        applyCard.setOnClickListener {
            isFilterApplied = "Y"
            val intent = Intent()
            // These three extras carry fixed values that do not depend on the selections.
            intent.putExtra("filterApplied","N")
            intent.putExtra("filterLabelSet","Y")
            intent.putExtra("filterLabel","")
            intent.putExtra("filterCategoryData",Gson().toJson(categoryList))
            intent.putExtra("salaryRange",salaryRange)
            intent.putExtra("gender",gender)
            intent.putExtra("englishId",englishId)
            intent.putExtra("qualificationId",qualificationId)
            intent.putExtra("experience",experience)
            setResult(FILTER_SUCCESS, intent)
            finish()
        }
        backLayout.setOnClickListener {
            finish()
        }
        // Tapping the experience overlay itself dismisses it without changing experience.
        expLayout.setOnClickListener {
            expLayout.visibility = View.GONE
        }
        selectExpLayout.setOnClickListener {
            expLayout.visibility = View.VISIBLE
        }
        // selectGenderOption runs updateApplyButton before gender is assigned, so that call still
        // sees the previous gender.
        maleView.setOnClickListener {
            selectGenderOption(maleView)
            gender = "male"
        }
        femaleView.setOnClickListener {
            selectGenderOption(femaleView)
            gender = "female"
        }
        // Each option stores its band as a string such as "2-3" or "5+", then highlights its own
        // view and resets the other five.
        exp1View.setOnClickListener {
            experience = "0-1"
            selectExpOption(exp1View)
        }
        exp2View.setOnClickListener {
            experience = "1-2"
            selectExpOption(exp2View)
        }
        exp3View.setOnClickListener {
            experience = "2-3"
            selectExpOption(exp3View)
        }
        exp4View.setOnClickListener {
            experience = "3-4"
            selectExpOption(exp4View)
        }
        exp5View.setOnClickListener {
            experience = "4-5"
            selectExpOption(exp5View)
        }
        exp6View.setOnClickListener {
            experience = "5+"
            selectExpOption(exp6View)
        }
        // Closes the overlay only when a band was picked, then labels it, e.g. "3-4" followed by
        // the years string; with nothing picked the overlay stays open.
        doneExpView.setOnClickListener {
            if (experience.trim().isNotEmpty()) {
                expLayout.visibility = View.GONE
                expView.text = "$experience ${getString(R.string.years)}"
                updateApplyButton()
            }
        }
        doneCatView.setOnClickListener {
            catPopupLayout.visibility=View.GONE
        }

        // The fromUser flag is ignored, so every change the bar reports updates salaryRange and
        // its label in the same "start-end" form.
        rangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RangeSeekBar?, startProgress: Int, endProgress: Int, fromUser: Boolean) {
                salaryRange = "${seekBar?.getProgressStart()}-${seekBar?.getProgressEnd()}"
                salaryRangeView.text = "${seekBar?.getProgressStart()}-${seekBar?.getProgressEnd()}"
            }


            override fun onStartTrackingTouch(seekBar: RangeSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: RangeSeekBar?) {
            }
        })


    }

    /**
     * Resets the form: clears the single-value picks, re-reads the salary range from the bar and
     * restores categories from catSelectedArray. It then rebuilds the category, English and
     * education adapters so they receive the now-empty ids.
     */
    private fun getDataFromLocal() {
        experience = ""
        gender = ""
        qualificationId = ""
        englishId = ""
        salaryRange = "${rangeSeekBar.getProgressStart()}-${rangeSeekBar.getProgressEnd()}"
        categoryId = ""
        // Splits "start-end" back into two ints, e.g. "0-100000" gives 0 and 100000. The shortest
        // form, "0-0", has length 3, so the guard passes. Since the string was just read from the
        // bar, this sets the bar to the values it already holds.
        if (salaryRange.trim().length > 2) {
            rangeSeekBar.setProgress(
                salaryRange.split("-")[0].toInt(),
                salaryRange.split("-")[1].toInt()
            )
        }

        // gender was just cleared, so this falls through to the else branch and unhighlights both
        // gender views.
        if (gender.equals("male", ignoreCase = true)) {
            selectGenderOption(maleView)
        } else if (gender.equals("female", ignoreCase = true)) {
            selectGenderOption(femaleView)
        } else {
            clearOptions(maleView, femaleView)
        }
        // Maps a stored band to its view by the first digit found, checking 0 through 5 in order.
        // For example, "2-3" has no 0 or 1, so it matches exp3View. Here experience is empty, so
        // no branch runs and the else below clears all six views.
        if (experience.contains("0")) {
            selectExpOption(exp1View)
            experience = "0-1"
        } else if (experience.contains("1")) {
            selectExpOption(exp2View)
            experience = "1-2"
        } else if (experience.contains("2")) {
            selectExpOption(exp3View)
            experience = "2-3"
        } else if (experience.contains("3")) {
            selectExpOption(exp4View)
            experience = "3-4"
        } else if (experience.contains("4")) {
            selectExpOption(exp5View)
            experience = "4-5"
        } else if (experience.contains("5")) {
            selectExpOption(exp6View)
            experience = "5+"
        }

        if (experience.trim().isNotEmpty()) {
            expView.text = "$experience ${getString(R.string.years)}"
        } else {
            expView.text = ""
            clearOptions(exp1View, exp2View, exp3View, exp4View, exp5View, exp6View)
        }

        // clear and addAll keep the same list instance while replacing its contents with the
        // shared saved categories.
        categoryList.clear()
        categoryList.addAll(catSelectedArray)

        val ss=catSelectedArray.size
        val ddd=categoryList.size
        // Only groups flagged grpSelected "Y" become chips; the !! on catName and catId throws if
        // either is null for such a group.
        if (categoryList.size>0){
            val ids=ArrayList<String>()
            val names=ArrayList<String>()
            for (k in 0..categoryList.size-1){

                if(categoryList.get(k).grpSelected.equals("Y",ignoreCase = true)) {
                    names.add(categoryList.get(k).catName!!)
                    ids.add(categoryList.get(k).catId!!)
                }
            }

            chipGroup.visibility = View.VISIBLE
            showChips(names)
        }else{
            chipGroup.removeAllViews()
            chipGroup.visibility = View.GONE
        }

        // This second check covers a non-empty list with no selected groups: showChips then leaves
        // the group empty, so it is hidden here.
        if (chipGroup.childCount>0){
            chipGroup.visibility = View.VISIBLE
        }else{
            chipGroup.removeAllViews()
            chipGroup.visibility = View.GONE
        }

        // A fresh adapter is built with categoryId just cleared, and the notify call goes to that
        // new adapter.
        setupCategoryRecycler()
        catSubCatAdapter.notifyDataSetChanged()
        setEnglishRecycler()
        setEducationRecycler()
    }

    /**
     * Takes preselected ids from the server record: qualificationId, englishId and categoryId are
     * copied, and each throws if null. experience and gender are set empty, so the highlighting
     * chains below match nothing and expView ends blank. With several records, the last one's ids
     * win.
     */
    private fun getPreselectedData() {
        for (k in userDetailsArr.indices) {
            val details: FilterResponse.UserDetails = userDetailsArr[k]

            experience = ""
            gender = ""
            qualificationId = details.qualId!!
            englishId = details.spokenEnglishId!!
            categoryId = details.categoryId!!

            if (gender.equals("male", ignoreCase = true)) {
                selectGenderOption(maleView)
            } else if (gender.equals("female", ignoreCase = true)) {
                selectGenderOption(femaleView)
            }
            if (experience.contains("0")) {
                selectExpOption(exp1View)
                experience = "0-1"
            } else if (experience.contains("1")) {
                selectExpOption(exp2View)
                experience = "1-2"
            } else if (experience.contains("2")) {
                selectExpOption(exp3View)
                experience = "2-3"
            } else if (experience.contains("3")) {
                selectExpOption(exp4View)
                experience = "3-4"
            } else if (experience.contains("4")) {
                selectExpOption(exp5View)
                experience = "4-5"
            } else if (experience.contains("5")) {
                selectExpOption(exp6View)
                experience = "5+"
            }

            if (experience.trim().isNotEmpty()) {
                expView.text = "$experience ${getString(R.string.years)}"
            } else {
                expView.text = ""
            }
        }


    }

    /**
     * Two-column grid with a new adapter on each call, built with the current qualificationId, so
     * this must run after that id is set. The adapter's sendId callback writes the picked id back,
     * and a null id throws.
     */
    private fun setEducationRecycler() {
        val layoutManager = GridLayoutManager(this, 2)
        eduRecycler.setLayoutManager(layoutManager)
        eduAdapter = object : FilterAdapter(educationJSONArr, this@JobsFilter,qualificationId) {
            override fun sendId(id: String?, name: String?) {
                qualificationId = id!!
                updateApplyButton()
            }
        }
        eduRecycler.setAdapter(eduAdapter)
    }

    /**
     * Same pattern as the education grid, over englishJSONArr and englishId.
     */
    private fun setEnglishRecycler() {
        val layoutManager = GridLayoutManager(this, 2)
        englishRecycler.setLayoutManager(layoutManager)
        englishAdapter = object : FilterAdapter(englishJSONArr, this@JobsFilter,englishId) {
            override fun sendId(id: String?, name: String?) {
                englishId = id!!
                updateApplyButton()
            }
        }
        englishRecycler.setAdapter(englishAdapter)
    }

    /**
     * Resets all six experience views to the unselected look, then gives the passed view the
     * selected background and white text.
     */
    fun selectExpOption(view: TextView) {
        updateApplyButton()
        exp1View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp1View.setTextColor(resources.getColor(R.color.text_color_dark))
        exp2View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp2View.setTextColor(resources.getColor(R.color.text_color_dark))
        exp3View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp3View.setTextColor(resources.getColor(R.color.text_color_dark))
        exp4View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp4View.setTextColor(resources.getColor(R.color.text_color_dark))
        exp5View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp5View.setTextColor(resources.getColor(R.color.text_color_dark))
        exp6View.setBackground(resources.getDrawable(R.drawable.edittext_background))
        exp6View.setTextColor(resources.getColor(R.color.text_color_dark))
        view.setBackground(resources.getDrawable(R.drawable.option_selected))
        view.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Two-option counterpart of selectExpOption for the gender views.
     */
    fun selectGenderOption(view: TextView) {
        updateApplyButton()
        maleView.setBackground(resources.getDrawable(R.drawable.edittext_background))
        maleView.setTextColor(resources.getColor(R.color.text_color_dark))
        femaleView.setBackground(resources.getDrawable(R.drawable.edittext_background))
        femaleView.setTextColor(resources.getColor(R.color.text_color_dark))
        view.setBackground(resources.getDrawable(R.drawable.option_selected))
        view.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Applies the unselected look to every given view and marks none as selected.
     */
    private fun clearOptions(vararg views: TextView) {
        for (view in views) {
            view.setBackground(resources.getDrawable(R.drawable.edittext_background))
            view.setTextColor(resources.getColor(R.color.text_color_dark))
        }
    }

    /**
     * Fetches options only when connectivity is present; otherwise it shows a no-internet dialog
     * whose retry calls this method again, with no limit on retries.
     */
    fun loadFilterData() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val pd = HeptagonProgressDialog.showHelpr(this, false)
                val jsonObject = JSONObject()
                val heptagonDataHelper = HeptagonDataHelper(this)
                val domain: String = NativeUtils.getAppDomain()
                val serviceUrl: String = Constants.URLS.FILTER_DETAILS
                heptagonDataHelper.postDataForEncryption(domain, serviceUrl, jsonObject, object : HeptagonCallBack {
                    override fun onSuccess(response: String) {
                        if (pd != null) {
                            pd.dismiss()
                        }
                        var filterResponse: FilterResponse? = null
                        filterResponse = Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse::class.java)
                        // On a null parse or a non-success response nothing changes beyond
                        // dismissing the dialog.
                        if (filterResponse != null && filterResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                            userDetailsArr.clear()
                            categoryList.clear()
                            // Only the first user detail is used; an empty list, or a null
                            // catList, englishList or educationList, throws here.
                            val details = filterResponse.userDetailList!![0]
                            userDetailsArr.add(details)
                            categoryList.addAll(filterResponse.userDetailList!![0].catList!!)
                            englishJSONArr.addAll(filterResponse.englishList!!)
                            educationJSONArr.addAll(filterResponse.educationList!!)
                            // Restore path: with a filter applied, state comes from
                            // catSelectedArray and cleared fields instead of the server's
                            // preselection.
                            if (isFilterApplied.equals("Y", ignoreCase = true)) {
                                getDataFromLocal()
                            } else {
                                // Chips come from the server's grpSelected flags and are shown
                                // only when at least one group is selected.
                                if (categoryList.size>0){
                                    val ids=ArrayList<String>()
                                    val names=ArrayList<String>()
                                    for (k in 0..categoryList.size-1){

                                        if(categoryList.get(k).grpSelected.equals("Y",ignoreCase = true)) {
                                            names.add(categoryList.get(k).catName!!)
                                            ids.add(categoryList.get(k).catId!!)
                                        }
                                    }
                                    if (names.size>0) {
                                        chipGroup.visibility = View.VISIBLE
                                        showChips(names)
                                    }else{
                                        chipGroup.visibility = View.GONE
                                    }
                                }
                                // Order matters: getPreselectedData sets categoryId,
                                // qualificationId and englishId before the adapters below are
                                // built with them.
                                getPreselectedData()
                                setupCategoryRecycler()
                            }
                            setEnglishRecycler()
                            setEducationRecycler()
                        }
                    }
                    // A failed call only dismisses the progress dialog; lists and views stay as
                    // they were, and there is no retry.
                    override fun onFailure(error: String) {
                        if (pd != null) {
                            pd.dismiss()
                        }
                    }
                })

            } catch (e: Exception) {
                // Exceptions thrown while building or sending the request are only printed.
                e.printStackTrace()
            }

        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadFilterData()
                }
            })
        }
    }

    /**
     * Any non-empty field counts as a selection, and onResume always fills salaryRange, so it is
     * non-empty from then on. Both branches enable the card with the accent colour, so the card
     * looks and acts the same whatever is selected.
     */
    fun updateApplyButton() {
        val isValidSelection = gender.isNotEmpty() || qualificationId.isNotEmpty() ||
                experience.isNotEmpty() || englishId.isNotEmpty() ||
                salaryRange.isNotEmpty() || categoryId.isNotEmpty()



        if (!isValidSelection) {
            applyCard.setEnabled(true)
            applyCard.setCardBackgroundColor(resources.getColor(R.color.colorAccent))
        } else {
            applyCard.setEnabled(true)
            applyCard.setCardBackgroundColor(resources.getColor(R.color.colorAccent))
        }
    }

    /**
     * Vertical list over categoryList itself, so later changes to that list appear after a notify;
     * categoryId goes in at construction.
     */
    fun setupCategoryRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        categoryRecycler.setLayoutManager(layoutManager)
        catSubCatAdapter = CatSubCatAdapter(categoryList, this,categoryId)
        categoryRecycler.setAdapter(catSubCatAdapter)
    }

    /**
     * Rebuilds the chip row from scratch with one chip per name, so an empty list leaves the group
     * empty.
     */
    fun showChips(element: java.util.ArrayList<String>) {
        chipGroup.removeAllViews()
        for (i in 0 until element.size) {
            val chip = Chip(chipGroup.context)
            chip.text = element[i]
            chip.isClickable = true
            chip.textSize = 14.0F

            chip.isCloseIconVisible = false
            // The close icon is hidden, so its tint and the close listener below take effect only
            // if it is made visible.
            chip.closeIconTint = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))

            chip.elevation = 7.0f
            chip.setTextColor(resources.getColor(R.color.white))
            chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#308eed"))
            // Elevation is set twice, and this later value of 0 is the one that takes effect.
            chip.elevation = 0.0f

            // Removes the chip when its close icon is tapped
            chip.setOnCloseIconClickListener {
                chipGroup.removeView(chip)
            }

            // Empty listener; tapping a chip has no effect on the filter.
            chip.setOnClickListener {
            }


            chipGroup.addView(chip)
        }
    }
}
