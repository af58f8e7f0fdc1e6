/*
 * Runs a spoken language test for one interview. On creation it asks the interview-detail service
 * for the interview id passed in the launching intent, shows the first form field's text for the
 * candidate to read aloud, and stores the ids and language code that the answer will need. Tapping
 * start checks or requests the microphone permission and then starts SpeechRecognizer. Its first
 * result is posted as the answer, together with those stored ids, and the activity finishes with a
 * Y or N result. The answer request depends on the detail request having filled those fields
 * first; if it has not, they are still empty strings when sent.
 */
package com.miderex.hire.fastrack

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.fastrack.CustomForm
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import unnamed.GsonFactory

class LanguageTestActivity : CommonActivity() {

    /**
     * Progress dialog for the answer submission; it is assigned in onResults before either request
     * callback dismisses it.
     */
    lateinit var heptagonProgressDialog: Dialog
    /**
     * Gets the form fields of the first interview detail only; only index 0 is ever read
     * afterwards.
     */
    var formFieldsArray = ArrayList<CustomForm.InterviewDetail.FormFields>()
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val RECORD_AUDIO_PERMISSION = 3001
    var interviewId = ""
    var refType = ""
    var refId = ""
    var answerText = ""
    var formFieldId = ""
    var languageCode = ""
    /**
     * Rebuilt for each recognition result, so every submission carries exactly one answer object.
     */
    var jsonArray = JSONArray()
    var interviewListId = ""
    var interviewTypeId = ""

    private lateinit var tvLanguageText: TextView
    private lateinit var tvReadHeader: TextView
    private lateinit var ivCloseLangText: ImageView
    lateinit var llStartSpeaking: LinearLayout
    lateinit var llStopSpeaking: LinearLayout
    lateinit var waveAnimation: LottieAnimationView
    lateinit var speechRecognizer: SpeechRecognizer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_test)
        // Runs before any dataStore read here; the location and language values sent in both
        // requests come from it.
        initDataStore(this)
        // A missing extra becomes the four-letter string "null" here, because Kotlin's toString on
        // a null String? returns "null"; that text is then sent as InterviewDetailsId.
        interviewId = intent.getStringExtra("INTERVIEW_ID").toString()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val audioFile =
            File.createTempFile("Audio_${timeStamp}_", ".mp3", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
        waveAnimation = findViewById(R.id.waveAnimation)
        val tvResult = findViewById<TextView>(R.id.tvResult)
        MediaRecorder()
        tvLanguageText = findViewById(R.id.tvLanguageText)
        tvReadHeader = findViewById(R.id.tvReadHeader)
        ivCloseLangText = findViewById(R.id.ivCloseLangText)
        llStartSpeaking = findViewById(R.id.llStartSpeaking)
        llStopSpeaking = findViewById(R.id.llStopSpeaking)
        // When offline, only an alert is shown, so every stored id and the language code stay
        // empty strings.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)

                // Body of the detail request, for example
                // {"InterviewDetailsId":"<id>","Latitude":…,"Longitude":…,"LanguageId":…}, with
                // the last three read from dataStore.
                val requestObject: JSONObject = JSONObject()
                requestObject.put("InterviewDetailsId", interviewId)
                requestObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                requestObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                requestObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                HeptagonDataHelper(this@LanguageTestActivity).postDataForEncryption(
                    NativeUtils.getFastrackMicroServiceDomain(),
                    Constants.URLS.INTERVIEW_DETAIL_URL,
                    requestObject,
                    object : HeptagonCallBack {
                        // On failure the screen stays open with no text loaded, and a later answer
                        // would be sent with empty ids.
                        override fun onFailure(error: String) {
                            dialog.dismiss()
                            NativeUtils.errorAlert(this@LanguageTestActivity, error)
                        }

                        override fun onSuccess(data: String) {
                            val customFormObject = GsonFactory.create(dialog).fromJson<CustomForm>(
                                NativeUtils.getJsonReader(data),
                                CustomForm::class.java
                            )
                            // A null response, a success flag other than the success constant
                            // (compared ignoring case), or an empty detail list all leave the
                            // screen and fields unchanged.
                            if (customFormObject != null) {
                                if (customFormObject.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    if (customFormObject.intDetailList.size > 0) {
                                        tvReadHeader.visibility = View.VISIBLE
                                        // Index 0 is read straight after this, so the first detail
                                        // has to carry at least one form field.
                                        formFieldsArray.addAll(customFormObject.intDetailList[0].formFieldsArray)
                                        tvLanguageText.text = formFieldsArray[0].form_field_label
                                        tvReadHeader.text = formFieldsArray[0].form_field_name
                                        // The field id, the ref and list ids and the interview
                                        // type id stored here are all copied into the answer
                                        // request in onResults.
                                        formFieldId = formFieldsArray[0].ft_interw_form_field_id
                                        refId = customFormObject.intDetailList[0].ref_id
                                        refType = customFormObject.intDetailList[0].ref_type
                                        interviewListId =
                                            customFormObject.intDetailList[0].ft_jb_interw_list_id
                                        interviewTypeId =
                                            customFormObject.intDetailList[0].ft_interview_type_id
                                        // Becomes EXTRA_LANGUAGE for the recognizer; recognition
                                        // started before this runs passes an empty string.
                                        languageCode = formFieldsArray[0].language_code
                                    }
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this@LanguageTestActivity)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, since a single permission is requested; a denial
        // does nothing and the start layout stays visible.
        if (requestCode == RECORD_AUDIO_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            startSpeechRecognition()
        }
    }

    /**
     * Swaps the start layout for the stop layout, then creates a new recognizer on each call and
     * replaces the field's earlier reference.
     */
    fun startSpeechRecognition() {
        llStartSpeaking.visibility = View.GONE
        llStopSpeaking.visibility = View.VISIBLE
        try {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            // The free-form model is used because the candidate reads arbitrary text rather than
            // short commands.
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
            speechRecognizer.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(bundle: Bundle) {
                }

                override fun onBeginningOfSpeech() {
                }

                override fun onRmsChanged(rmsdB: Float) {
                }

                override fun onBufferReceived(bytes: ByteArray) {
                }

                override fun onEndOfSpeech() {
                }

                override fun onError(error: Int) {
                }

                // Submits the first recognized phrase as the answer to the current form field
                override fun onResults(bundle: Bundle) {
                    val data = bundle.getStringArrayList(
                        SpeechRecognizer.RESULTS_RECOGNITION
                    )
                    answerText = data!![0]
                    // The dialog goes into a field, not a local, so the request callbacks and the
                    // offline branch below can dismiss it.
                    heptagonProgressDialog = HeptagonProgressDialog.showHelpr(this@LanguageTestActivity, false)
                    jsonArray = JSONArray()
                    val jsonObject = JSONObject()
                    jsonObject.put(
                        "ft_interw_form_field_id",
                        formFieldId
                    )
                    // The spoken text goes in answer_text and answer stays empty; for example,
                    // hearing "hello world" sends
                    // [{"ft_interw_form_field_id":"<id>","answer":"","answer_text":"hello
                    // world"}].
                    jsonObject.put("answer", "")
                    jsonObject.put("answer_text", answerText)
                    jsonArray.put(jsonObject)
                    // The offline branch dismisses the dialog and alerts, but keeps answerText,
                    // and the activity stays open.
                    if (NetworkConnectivity.checkNow(this@LanguageTestActivity)) {
                        try {
                            val requestObject: JSONObject = JSONObject()
                            // Ids stored by the detail callback in onCreate are reused here, so
                            // the server can tie the answer to the same interview list, reference
                            // and type.
                            requestObject.put(
                                "InterviewDetailsJson",
                                jsonArray
                            )
                            requestObject.put(
                                "ft_jb_interw_list_id",
                                interviewListId
                            )
                            requestObject.put("ref_id", refId)
                            requestObject.put("ref_type", refType)
                            requestObject.put(
                                "ft_interview_type_id",
                                interviewTypeId
                            )
                            requestObject.put(
                                "Latitude",
                                dataStore.getData(Constants.Location.LATITUDE)
                            )
                            requestObject.put(
                                "Longitude",
                                dataStore.getData(Constants.Location.LONGITUDE)
                            )
                            requestObject.put(
                                "LanguageId",
                                dataStore.getData(Constants.LANG_ID)
                            )
                            HeptagonDataHelper(this@LanguageTestActivity).postDataForEncryption(
                                NativeUtils.getFastrackMicroServiceDomain(),
                                Constants.URLS.INTERVIEW_ADD_URL,
                                requestObject,
                                object : HeptagonCallBack {
                                    // On a failed post the activity stays open after the error
                                    // alert and sets no result.
                                    override fun onFailure(error: String) {
                                        heptagonProgressDialog.dismiss()
                                        NativeUtils.errorAlert(this@LanguageTestActivity, error)
                                    }

                                    override fun onSuccess(data: String) {
                                        val customFormObject = GsonFactory.create(heptagonProgressDialog)
                                            .fromJson<CustomForm>(
                                                NativeUtils.getJsonReader(data),
                                                CustomForm::class.java
                                            )
                                        if (customFormObject != null) {
                                            if (customFormObject.success.equals(
                                                    Constants.RESPONSE.SUCCESS,
                                                    true
                                                )
                                            ) {
                                                // Success returns "result" = "Y" and the server's
                                                // reason as "message" to the launching activity.
                                                val intent =
                                                    Intent()
                                                intent.putExtra("result", "Y")
                                                intent.putExtra(
                                                    "message",
                                                    customFormObject.reason
                                                )
                                                // Both branches use the same result code 233, so the
                                                // caller tells them apart only by the "result"
                                                // extra.
                                                setResult(233, intent)
                                                finish()
                                            } else {
                                                // A response whose success flag does not match still
                                                // finishes, but with "result" = "N", so the caller
                                                // can show the reason it gives.
                                                val intent =
                                                    Intent()
                                                intent.putExtra("result", "N")
                                                intent.putExtra(
                                                    "message",
                                                    customFormObject.reason
                                                )
                                                setResult(233, intent)
                                                finish()
                                            }
                                        }
                                    }
                                })
                        } catch (e: java.lang.Exception) {
                            // An exception while building or posting the request dismisses the
                            // dialog so it does not stay over the screen.
                            e.printStackTrace()
                            heptagonProgressDialog.dismiss()
                        }
                    } else {
                        heptagonProgressDialog.dismiss()
                        NativeUtils.noInternetAlert(this@LanguageTestActivity)
                    }

                }

                override fun onPartialResults(partialResults: Bundle) {
                }

                override fun onEvent(eventType: Int, bundle: Bundle) {
                }
            })
            // An exception from creating, configuring or starting the recognizer is caught just
            // below and ignored.
            speechRecognizer.startListening(intent)
        } catch (ex: java.lang.Exception) {
            // do nothing
        }

    }

    override fun onResume() {
        super.onResume()
        // onResume runs every time the activity returns to the foreground, and setOnClickListener
        // replaces the earlier listener, so handlers never pile up.
        llStopSpeaking.setOnClickListener {
        }

        // Tapping start begins recognition once the microphone may be used, and asks for it
        // first otherwise; the permission callback then starts it.
        llStartSpeaking.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startSpeechRecognition()
            else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_PERMISSION)
        }

        // Closing finishes without setResult, so the caller gets the default RESULT_CANCELED with
        // no extras.
        ivCloseLangText.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
