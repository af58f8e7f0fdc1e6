/*
 * Base class for onboarding screens that fixes the order of setup hooks and offers shared label
 * styling. The host activity is captured in onAttach, and the DataStore is built from it in
 * onCreate before onCreateInitViews runs. setLanguages and then initViews run once the view
 * exists. Subclasses also take response, result and permission callbacks through the abstract
 * methods. Because onCreate reads onBoardingActivity, the fragment must be attached to an
 * OnBoardingActivity, or the lateinit access throws.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.miderex.hire.utility.DataStore
import com.miderex.hire.views.ArcProgress

import org.json.JSONException

abstract class BasicOnBoardFragment : Fragment() {
    abstract fun onCreateInitViews()
    abstract fun initViews()
    @Throws(JSONException::class)
    abstract fun onSuccessResponse(key: String, responseData: String)
    abstract fun setLanguages()
    abstract fun onActivityResults(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    abstract fun onFailureResponse(key: String, error: String)
    abstract fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )


    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getOnBoardingActivity() below.
     */
    @get:JvmName("onBoardingActivityValue")
    lateinit var onBoardingActivity: OnBoardingActivity
    /**
     * Renamed for the same reason, so that getDataStore() can exist alongside the property.
     */
    @get:JvmName("dataStoreValue")
    lateinit var dataStore: DataStore

    /** The same values, for the callers that use the getter form. */
    fun getOnBoardingActivity(): OnBoardingActivity = onBoardingActivity
    fun getDataStore(): DataStore = dataStore
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves the property unset, so onCreate and getLanguageData would fail.
        if (context is OnBoardingActivity) {
            onBoardingActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Depends on onAttach having run first, so it must stay after super.onCreate and not move
        // into a constructor.
        dataStore = DataStore(onBoardingActivity)
        onCreateInitViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are set before initViews, so any listeners or layout logic in initViews see the
        // translated labels.
        setLanguages()
        initViews()
    }

    /**
     * Keeps the label and suffix on one line.
     */
    fun setOptionalText(textView: TextView, isMandatory: Boolean) {
        setOptionalTextWithNewLabel(textView, isMandatory, false)
    }

    /** The same, called on the label itself. */
    @JvmName("setOptionalTextOn")
    fun TextView.setOptionalText(isMandatory: Boolean) = setOptionalText(this, isMandatory)

    /**
     * The extension compiles to the same JVM signature as the member taking a TextView first,
     * hence the separate JvmName.
     */
    @JvmName("setOptionalTextWithNewLabelOn")
    fun TextView.setOptionalTextWithNewLabel(isMandatory: Boolean, isNewLine: Boolean) =
        setOptionalTextWithNewLabel(this, isMandatory, isNewLine)

    fun setOptionalTextWithNewLabel(
        textView: TextView,
        isMandatory: Boolean,
        isNewLine: Boolean
    ) {
        // Removing any earlier suffix and all newlines lets repeated calls avoid stacking
        // suffixes. For example, "Name\n (Optional)" becomes "Name" again. Any newline that was
        // meant to stay in the label is also lost.
        val sText =
            textView.text.toString().replace(" (Optional)", "").replace("\n", "");
        val mText: String
        // Only this branch writes to the view; with isMandatory true the label is left exactly as
        // it was.
        if (!isMandatory) {
            mText = " (Optional)"
            val sDetailSAttributes = SpannableString(sText)
            val smDetailSAttributes = SpannableString(mText)
            // Custom typefaces are applied only above API level P; older devices get just size and
            // colour.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                sDetailSAttributes.setSpan(
                    TypefaceSpan(
                        Typeface.createFromAsset(
                            requireActivity().getAssets(),
                            "fonts/roboto_medium.ttf"
                        )
                    ), 0, sText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // Span to set font to detail name
            }

            // The label part is 16sp and the suffix is 12sp, both converted to pixels by
            // ArcProgress.sp2px.
            sDetailSAttributes.setSpan(
                AbsoluteSizeSpan(ArcProgress.sp2px(resources, 16f).toInt()),
                0,
                sText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            sDetailSAttributes.setSpan(
                ForegroundColorSpan(Color.parseColor("#3D4A5C")),
                0,
                sText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            //Span to set font to optional text
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                smDetailSAttributes.setSpan(
                    TypefaceSpan(
                        Typeface.createFromAsset(
                            requireActivity().getAssets(),
                            "fonts/roboto_normal.ttf"
                        )
                    ), 0, mText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            smDetailSAttributes.setSpan(
                AbsoluteSizeSpan(ArcProgress.sp2px(resources, 12f).toInt()),
                0,
                mText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            smDetailSAttributes.setSpan(
                ForegroundColorSpan(Color.parseColor("#3D4A5C")),
                0,
                mText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            val ssProfile = SpannableStringBuilder()
            // With isNewLine true the result is "Name\n (Optional)", and otherwise "Name
            // (Optional)".
            ssProfile.append(sDetailSAttributes).append(if (isNewLine) "\n" else "")
                .append(smDetailSAttributes)
            textView.text = ssProfile
        }
    }

    /**
     * Forwards the request to the host activity, which fills the TextView using defaultString as
     * the fallback resource.
     */
    fun getLanguageData(paramName: String, defaultString: Int, textView: TextView) {
        onBoardingActivity.getLanguageData(paramName, defaultString, textView)
    }
}
