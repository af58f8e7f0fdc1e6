/*
 * Loads an interview form from a server for the interview id passed in the intent, turns its text,
 * upload and label fields into views, collects the answers and posts them back, returning the
 * outcome to the calling screen through setResult. onCreate fetches the form and doFormSetUp
 * builds the views, and the user actions are wired in onResume. Picking a gallery or camera image
 * goes through an activity-result launcher, then the CropImage screen, then onActivityResult,
 * which uploads the cropped file and records its URL. Text and upload answers meet in the shared
 * jsonArray through putAnswer, and submitInterviewDetailForm sends that array with ids copied from
 * the first fetched detail. Upload views, formFieldId and isPanVerification are single fields set
 * while the form is built, so the upload and submit paths depend on doFormSetUp having run first.
 */
package com.miderex.hire.fastrack

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.fastrack.CustomForm
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.CustomEdit

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class FastrackCustomFormActivity : CommonActivity()
{
    private lateinit var tvSubmitDetail : TextView
    private lateinit var ivFormClose : ImageView
    private lateinit var llForm: LinearLayout
    private lateinit var ivUploadedImage : ImageView
    lateinit var llUpload : LinearLayout
    lateinit var llPickImage : LinearLayout
    private lateinit var llSelfie : LinearLayout
    private lateinit var llGallery : LinearLayout
    /**
     * Reset to true on every submit tap and cleared by the first empty text field; the request is
     * sent only while it stays true.
     */
    var isFormValid = false
    /**
     * True when the upload field's label contains "Pan", matched case-sensitively; it chooses the
     * verify dialog over the progress dialog and keeps the screen open when a submission fails.
     */
    private var isPanVerification = false
    /**
     * Only the submission path assigns this; the fetch in onCreate uses its own local dialog of
     * the same name, so this stays null until the first non-PAN submit.
     */
    private var progressDialog :Dialog? = null
    private lateinit var uploadDialog : AlertDialog
    private lateinit var verifyDialog : AlertDialog
    lateinit var llInfoLayout : LinearLayout
    private lateinit var tvInfoMsg : TextView
    private lateinit var ivCancelUpload : ImageView
    lateinit var flUploadImage : FrameLayout
    /**
     * Target file for camera captures; pickImage sets it before launching the camera and
     * cameraUploadLauncher reads it back to build the crop URI.
     */
    var photoFile: File? = null
    private var interviewId = ""
    private var iconUrl = ""
    /**
     * Request code matched in onRequestPermissionsResult to rerun pickImage.
     */
    val CAMERA_PERMISSION_ID = 231
    /**
     * Holds the stored file URL of the current upload: either the prefilled answer or the fileUrl
     * from the latest successful upload.
     */
    var uploadedUrl = ""
    /**
     * Field id of the upload field; with several upload fields the last one built wins, and every
     * upload is recorded under it.
     */
    private var formFieldId = ""
    private var refType = ""
    private var refId = ""
    private var interviewListId = ""
    private var interviewTypeId = ""
    /**
     * Every InterviewDetail received is stored here, but only entry 0 supplies ids and form
     * fields.
     */
    var intDetailList =  ArrayList<CustomForm.InterviewDetail>()
    var formFieldsArray = ArrayList<CustomForm.InterviewDetail.FormFields>()
    /**
     * Answers sent as InterviewDetailsJson, one object per field id with the keys
     * ft_interw_form_field_id and answer.
     */
    var jsonArray = JSONArray()
    /**
     * Reassigned for each field built, so after setup it refers to the last inflated view.
     */
    lateinit var inflatedView: View
    companion object
    {
        const val DEFAULT_CODE = 0
    }
    /**
     * A value of 1 opens the gallery picker in pickImage and 2 opens the camera; any other value
     * launches nothing.
     */
    var pickMode = 1
    /**
     * Set when an upload field is built; nothing in this class clears it.
     */
    var isUploadField = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_form)
        initDataStore(this)
        // The string template turns a missing extra into the text "null" instead of failing, so
        // the request still goes out carrying that value.
        interviewId = "${intent.getStringExtra("INTERVIEW_ID")}"
        tvInfoMsg = findViewById(R.id.tvInfoMsg)
        llInfoLayout = findViewById(R.id.llInfoLayout)
        llGallery = findViewById(R.id.ll_gallery)
        llSelfie = findViewById(R.id.ll_selfie)
        llPickImage = findViewById(R.id.ll_pick_image)
        llForm = findViewById(R.id.llForm)
        tvSubmitDetail = findViewById(R.id.tvSubmitDetail)
        ivFormClose = findViewById(R.id.ivFormClose)
        val tvFormHeader = findViewById<TextView>(R.id.tvFormHeader)
        // Without a connection no request is made, and the form stays empty apart from the
        // no-internet alert.
        if(NetworkConnectivity.checkNow(this)) {
            try
            {
                // Local dialog that both callbacks dismiss before handling the reply.
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val jsonObject = JSONObject()
                jsonObject.put("InterviewDetailsId", interviewId)
                jsonObject.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.fastrackMicroServiceDomain,
                    Constants.URLS.INTERVIEW_DETAIL_URL,
                    jsonObject,
                    object : HeptagonCallBack
                    {
                        override fun onSuccess(response: String)
                        {
                            progressDialog.dismiss()
                            val customFormData: CustomForm? =
                                Gson()
                                    .fromJson(
                                        NativeUtils.getJsonReader(response),
                                        CustomForm::class.java
                                    )
                            // success is compared with Constants.RESPONSE.SUCCESS ignoring case.
                            // On a null parse or a non-success reply nothing is shown and the form
                            // stays empty.
                            if ((customFormData != null) && (customFormData.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                ))
                            )
                            {
                                // Only the first detail's ids are kept for the submit payload and
                                // only its formFieldsArray is rendered, though all details are
                                // stored in intDetailList.
                                if (customFormData.intDetailList.size > 0)
                                {
                                    iconUrl = customFormData.intDetailList[0].iconimg
                                    refId = customFormData.intDetailList[0].ref_id
                                    refType = customFormData.intDetailList[0].ref_type
                                    interviewListId =
                                        customFormData.intDetailList[0].ft_jb_interw_list_id
                                    interviewTypeId =
                                        customFormData.intDetailList[0].ft_interview_type_id
                                    intDetailList.addAll(customFormData.intDetailList)
                                    formFieldsArray.addAll(intDetailList[0].formFieldsArray)
                                }
                                // Runs even when the list was empty, in which case it adds no
                                // views.
                                doFormSetUp()
                            }
                        }

                        override fun onFailure(message: String)
                        {
                            progressDialog.dismiss()
                            NativeUtils.errorAlert(this@FastrackCustomFormActivity, message)
                        }
                    })
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
        else
        {
            NativeUtils.noInternetAlert(this)
        }
    }

    // Builds one view per received form field and adds it to the form container
    private fun doFormSetUp()
    {
        // Fields are built in server order; a type other than text, upload or label matches no
        // branch and gets no view.
        for (i in 0 until formFieldsArray.size)
        {
            when (formFieldsArray[i].form_field_type)
            {
                "text" ->
                {
                    val myFields = formFieldsArray[i]
                    val inflater = layoutInflater
                    inflatedView =
                        inflater.inflate(R.layout.inflate_editext, null)
                    val etFormEditText =
                        inflatedView.findViewById<CustomEdit>(R.id.etFormEditText)
                    // The field id stored as the tag is what submitInterviewDetailForm reads back
                    // as the answer's key.
                    etFormEditText.tag = myFields.ft_interw_form_field_id
                    etFormEditText.setMainHint(myFields.form_field_label)
                    etFormEditText.textView.visibility = View.GONE
                    etFormEditText.setHintText(myFields.form_field_label)
                    etFormEditText.checkForLength()
                    etFormEditText.setEditTextSize(15f)
                    // A prefilled answer is set before the watcher is attached, so it does not
                    // enable the submit button by itself.
                    if (myFields.answer != null)
                    {
                        etFormEditText.setMainText(myFields.answer.toString())
                    }
                    etFormEditText.editView.addTextChangedListener(object :
                        TextWatcher
                    {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        )
                        {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        )
                        {
                            // Any edit in any text field enables submit; emptiness is only checked
                            // when the user submits.
                            checkButtonEnable(true)
                        }

                        override fun afterTextChanged(s: Editable?)
                        {
                        }
                    })
                    llForm.addView(inflatedView)
                }
                "upload" ->
                {
                    isUploadField = true
                    val myFields = formFieldsArray[i]
                    val inflater = layoutInflater
                    inflatedView =
                        inflater.inflate(R.layout.inflate_upload, null)
                    formFieldId = myFields.ft_interw_form_field_id
                    val ivUploadIcon =
                        inflatedView.findViewById<ImageView>(R.id.ivUploadIcon)
                    Glide.with(this)
                        .load(iconUrl).into(ivUploadIcon)
                    val tvUploadLabel =
                        inflatedView.findViewById<TextView>(R.id.tvUploadLabel)
                    tvUploadLabel.text = myFields.form_field_label
                    isPanVerification =
                        myFields.form_field_label.contains("Pan")
                    // These upload views are kept in activity fields rather than locals, because
                    // onActivityResult later swaps their visibility and loads the uploaded image
                    // into them.
                    ivUploadedImage =
                        inflatedView.findViewById(R.id.ivUploadedImage)
                    llUpload = inflatedView.findViewById(R.id.llUpload)
                    ivCancelUpload =
                        inflatedView.findViewById(R.id.ivCancelUpload)
                    flUploadImage =
                        inflatedView.findViewById(R.id.flUploadImage)
                    val llUploadLayout =
                        inflatedView.findViewById<LinearLayout>(R.id.llUploadLayout)
                    // Tapping the upload area only reveals the source picker; the gallery and
                    // selfie rows wired in onResume start the actual pick.
                    llUploadLayout.setOnClickListener {
                        llPickImage.visibility = View.VISIBLE
                    }
                    ivCancelUpload.visibility = View.GONE
                    // Clearing changes only the views, with the frame and prompt swapping back 100
                    // ms later; uploadedUrl and any entry already in jsonArray stay as they were.
                    ivCancelUpload.setOnClickListener {
                        ivUploadedImage.setImageDrawable(null)
                        Handler().postDelayed({
                            flUploadImage.visibility = View.GONE
                            llUpload.visibility = View.VISIBLE
                        }, 100)
                    }
                    val answer: String? = myFields.answer
                    // A non-empty prefilled URL shows the image frame instead of the upload prompt
                    // and becomes uploadedUrl; jsonArray gets an entry for this field only after a
                    // new upload.
                    if ((answer != null) && (answer.isNotEmpty()))
                    {
                        flUploadImage.visibility = View.VISIBLE
                        llUpload.visibility = View.GONE
                        uploadedUrl = answer
                        Glide.with(this)
                            .load(answer)
                            .placeholder(R.drawable.ic_palceg)
                            .into(ivUploadedImage)
                    }
                    llForm.addView(inflatedView)
                }
                "label" ->
                {
                    val myFields = formFieldsArray[i]
                    val inflater = layoutInflater
                    inflatedView =
                        inflater.inflate(R.layout.inflate_label, null)
                    val tvLabelName =
                        inflatedView.findViewById<TextView>(R.id.tvLabelName)
                    tvLabelName.text = myFields.form_field_label
                    llForm.addView(inflatedView)
                }
            }
        }
    }

    /**
     * Every call in this class passes true; a false argument would restyle the button with the
     * disabled background and disable it.
     */
    private fun checkButtonEnable(enable: Boolean)
    {
        if (enable)
        {
            tvSubmitDetail.background =
                resources.getDrawable(R.drawable.button_next_green)
        }
        else
        {
            tvSubmitDetail.background =
                resources.getDrawable(R.drawable.button_disable_14)
        }
        tvSubmitDetail.isEnabled = enable
    }

    /**
     * Listeners are set on each resume; setting a click listener replaces the previous one, so
     * repeated resumes do not stack handlers.
     */
    override fun onResume()
    {
        super.onResume()

        ivFormClose.setOnClickListener {
            NativeUtils.hideKeyBoard(this)
            finish()
        }

        tvSubmitDetail.setOnClickListener {
            // Validity restarts at true on each tap, so an earlier failed attempt does not block a
            // corrected form.
            isFormValid = true
            submitInterviewDetailForm()
        }

        // Tapping the picker panel itself also opens the gallery, but unlike the gallery row it
        // does not hide the panel first.
        llPickImage.setOnClickListener {
            pickMode = 1
            pickImage()
        }

        llGallery.setOnClickListener {
            llPickImage.visibility = View.GONE
            pickMode = 1
            pickImage()
        }

        // Mode 2 selects the camera path in pickImage.
        llSelfie.setOnClickListener {
            llPickImage.visibility = View.GONE
            pickMode = 2
            pickImage()
        }


    }

    @Throws(IOException::class)
    private fun createImageFile(): File
    {
        // The timestamp gives a readable prefix and createTempFile adds random digits before
        // ".jpg", so two captures in the same second still get distinct files. If
        // getExternalFilesDir returns null, createTempFile falls back to the system temp
        // directory.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Reads the MediaStore DATA column, a file-system path, from the first row matching the
     * selection. The non-null assertion on return means the query must yield a row with a non-null
     * value; otherwise a NullPointerException is thrown.
     */
    private fun getDataColumn(uri: Uri, selection: String?): String
    {

        val contentResolver: ContentResolver = contentResolver
        val cursor = contentResolver.query(uri, null, selection, null, null)
        var path: String? = null
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        return path!!
    }

    /**
     * Handles the CropImage result. The gallery and camera flows both start the cropper with this
     * activity, so their final image arrives here under CROP_IMAGE_ACTIVITY_REQUEST_CODE; any
     * other request code or a cancelled crop does nothing.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            val crop = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK)
            {
                var croppedFile: String? = null
                val selectedImage = crop.uri!!
                // True only when the URI comes from a documents provider; other URIs fall through
                // to the scheme checks below.
                val isKitKat = DocumentsContract.isDocumentUri(this, selectedImage)
                if (isKitKat)
                {
                    val docId = DocumentsContract.getDocumentId(selectedImage)!!
                    if ("com.android.providers.media.documents" == selectedImage.authority)
                    {
                        // A media document id has the form type:number, so "image:42" gives the
                        // selection "_id=42" against the external images table.
                        val selection = "_id=" + docId.split(":")[1]
                        croppedFile = getDataColumn(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            selection
                        )
                    }
                    else if ("com.android.providers.downloads.documents" == selectedImage.authority)
                    {
                        // A downloads document id is parsed as a number and appended to the public
                        // downloads URI, so id 17 queries that URI with /17 on the end; a
                        // non-numeric id throws NumberFormatException.
                        val contentUri = Uri.parse("content://downloads/public_downloads")
                        croppedFile = getDataColumn(
                            ContentUris.withAppendedId(contentUri, docId.toLong()),
                            null
                        )
                    }
                }
                else if ("file".equals(selectedImage.scheme, true))
                {
                    croppedFile = selectedImage.path
                }
                else if ("content".equals(selectedImage.scheme, true))
                {
                    croppedFile = getDataColumn(selectedImage, null)
                }
                // The assertion throws a NullPointerException when no branch produced a path, for
                // example for a document URI from any other provider, before any dialog is shown.
                croppedFile!!
                val inflater = LayoutInflater.from(this)
                val view = inflater.inflate(R.layout.popup_upload_animation, null, false)
                val builder = AlertDialog.Builder(this)
                builder.setView(view)
                uploadDialog = builder.create()
                val window = uploadDialog.window
                if (window != null)
                {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // The upload dialog cannot be dismissed by the user; it closes in the upload
                // callbacks or in the no-network branch.
                uploadDialog.setCanceledOnTouchOutside(false)
                uploadDialog.setCancelable(false)
                uploadDialog.show()
                if (NetworkConnectivity.checkNow(this)) {
                    try
                    {
                        val jsonObject = JSONObject()
                        // Only the applicant id goes into the JSON body; the cropped file path is
                        // passed separately as the upload.
                        jsonObject.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                        HeptagonDataHelper(this).postUploadEncryption(
                            NativeUtils.appDomain,
                            Constants.URLS.IMAGE_UPLOAD,
                            jsonObject,
                            croppedFile,
                            object : HeptagonCallBack
                            {
                                override fun onSuccess(response: String)
                                {
                                    val imageUploadResponse: ImageUploadResponse? = Gson().fromJson(
                                        NativeUtils.getJsonReader(response),
                                        ImageUploadResponse::class.java
                                    )
                                    if (imageUploadResponse != null)
                                    {
                                        if (imageUploadResponse.success.equals(
                                                Constants.RESPONSE.SUCCESS,
                                                true
                                            )
                                        ) {
                                            // Success enables submit and swaps the prompt for the
                                            // image frame held from the last upload field built.
                                            checkButtonEnable(true)
                                            flUploadImage.visibility = View.VISIBLE
                                            llUpload.visibility = View.GONE
                                            // The stored fileUrl becomes the answer, while
                                            // signed_url is only used to display the image.
                                            uploadedUrl = imageUploadResponse.fileUrl
                                            Glide.with(this@FastrackCustomFormActivity)
                                                .load(imageUploadResponse.signed_url)
                                                .placeholder(R.drawable.ic_palceg)
                                                .into(ivUploadedImage)
                                            // Each successful upload replaces any earlier entry
                                            // for formFieldId in the array.
                                            putAnswer(formFieldId, uploadedUrl)
                                        }
                                    }
                                    // Closes the dialog whether or not the reply reported success;
                                    // a non-success reply leaves the views unchanged and shows no
                                    // message.
                                    uploadDialog.dismiss()
                                }
                                override fun onFailure(message: String)
                                {
                                    uploadDialog.dismiss()
                                    NativeUtils.errorAlert(this@FastrackCustomFormActivity, message)
                                }
                            })
                    }
                    catch (e: java.lang.Exception)
                    {
                        e.printStackTrace()
                    }
                }
                else
                {
                    uploadDialog.dismiss()
                    NativeUtils.noInternetAlert(this)
                }
            }
        }
    }

    /**
     * Stores the answer for a field, replacing any earlier entry for the same field id.
     */
    private fun putAnswer(fieldId: Any?, answer: String)
    {
        // Rebuilds the array rather than removing in place. Ids are compared by their string form,
        // so an Int tag 5 matches a stored "5". Entries that are not JSON objects are kept, and
        // the new answer always goes last. Example: [{id 5, "a"}, {id 7, "b"}] with putAnswer(5,
        // "c") gives [{id 7, "b"}, {id 5, "c"}].
        val kept = JSONArray()
        for (j in 0 until jsonArray.length())
        {
            val entry = jsonArray.optJSONObject(j)
            if (entry == null || entry.opt("ft_interw_form_field_id")?.toString() != fieldId?.toString())
            {
                kept.put(jsonArray.opt(j))
            }
        }
        val jsonObject1 = JSONObject()
        // org.json's put with a null value removes the key, so a null fieldId yields an entry that
        // holds only an answer.
        jsonObject1.put("ft_interw_form_field_id", fieldId)
        jsonObject1.put("answer", answer)
        kept.put(jsonObject1)
        jsonArray = kept
    }

    fun pickImage()
    {
        if(pickMode == 1) {
            val getIntent = Intent(Intent.ACTION_GET_CONTENT)
            getIntent.type = "image/*"
            Intent.createChooser(getIntent, "Select Source")
            // The picked image comes back through galleryUploadLauncher.
            galleryUploadLauncher.launch(getIntent)
        }
        if(pickMode == 2) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (cameraIntent.resolveActivity(packageManager) != null) { // Create the File where the photo should go
                try {
                    // If creation throws, photoFile keeps whatever it held before, so the null
                    // check below can pass with the file from an earlier capture.
                    photoFile = createImageFile()
                } catch (ex: IOException) { // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    val photoURI = FileProvider.getUriForFile(
                        this,
                        "com.miderex.hire.provider",
                        photoFile!!
                    )
                    // EXTRA_OUTPUT makes the camera write the full image into photoFile, which is
                    // why cameraUploadLauncher ignores the returned data. The authority must match
                    // a FileProvider declared for the app, or getUriForFile throws
                    // IllegalArgumentException.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    cameraUploadLauncher.launch(cameraIntent)
                }
            }
        }
    }

    /**
     * Registered in a property initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    var galleryUploadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data: Intent? = it.data
                if (data != null && data.data != null) {
                    // the image selected in the gallery is handed to the cropper

                    val mImageUri: Uri? = data.data
                    if (mImageUri!=null) {
                        llPickImage.visibility = View.GONE
                        // The cropper starts 100 ms after the picker panel is hidden, and its
                        // result comes back through onActivityResult.
                        Handler().postDelayed({
                            CropImage.activity(mImageUri)
                                .start(this)
                        }, 100)
                    }
                }
            }
        }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    var cameraUploadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                llPickImage.visibility = View.GONE
                Handler().postDelayed({
                    // The URI is rebuilt from photoFile, relying on pickImage having set it; a
                    // null photoFile here throws. Read and write access are granted to this app's
                    // own package before cropping.
                    val photoUri =
                        FileProvider.getUriForFile(this, "com.miderex.hire.provider", photoFile!!)
                    this.grantUriPermission(this.packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    CropImage.activity(photoUri)
                        .start(this)
                }, 100)

            }
        }

    fun submitInterviewDetailForm()
    {
        // Only direct children of llForm that are CustomEdit instances are read. Answers are
        // stored in the same member array that uploads add to.
        for (i in 0 until llForm.childCount)
        {
            if (llForm.getChildAt(i) is CustomEdit)
            {
                val childView = llForm.getChildAt(i) as CustomEdit
                // Only the first empty field shows a message, because isFormValid is already false
                // for the rest. Every field's answer is still stored in jsonArray.
                if ((childView.editTextVal.trim()).isEmpty() && isFormValid)
                {
                    isFormValid = false
                    showInfoMessage("Please enter ${childView.textView.text}")
                }
                // putAnswer replaces the previous answer under the same tag, so repeated taps do
                // not pile up duplicates in jsonArray.
                putAnswer(childView.tag, (childView.editTextVal.trim()))
            }
        }
        // Upload answers are not checked here; only text fields can stop the submission.
        if (isFormValid)
        {
            if (NetworkConnectivity.checkNow(this))
            {
                try
                {
                    // For PAN forms the verify dialog takes the place of the progress dialog, and
                    // whichever dialog was shown is dismissed in the callbacks.
                    if (isPanVerification)
                    {
                        showVerifyDialog()
                    }
                    else
                    {
                        progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                    }
                    val jsonObject = JSONObject()
                    // jsonArray carries both text and upload answers, and the ids below come from
                    // the first fetched detail.
                    jsonObject.put("InterviewDetailsJson", jsonArray)
                    jsonObject.put("ft_jb_interw_list_id", interviewListId)
                    jsonObject.put("ref_id", refId)
                    jsonObject.put("ref_type", refType)
                    jsonObject.put("ft_interview_type_id", interviewTypeId)
                    jsonObject.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                    jsonObject.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                    jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                    HeptagonDataHelper(this).postDataForEncryption(
                        NativeUtils.fastrackMicroServiceDomain,
                        Constants.URLS.INTERVIEW_ADD_URL,
                        jsonObject,
                        object : HeptagonCallBack
                        {

                            override fun onSuccess(response: String)
                            {
                                if (isPanVerification)
                                {
                                    verifyDialog.dismiss()
                                }
                                else
                                {
                                    progressDialog?.dismiss()
                                }
                                val customFormResponse: CustomForm? =
                                    Gson().fromJson(
                                        NativeUtils.getJsonReader(response),
                                        CustomForm::class.java
                                    )
                                // A null parse leaves the screen open with the dialog closed and
                                // no message.
                                if (customFormResponse != null)
                                {
                                    if (customFormResponse.success.equals(
                                            Constants.RESPONSE.SUCCESS,
                                            true
                                        ))
                                    {
                                        val intent = Intent()
                                        intent.putExtra("result", "Y")
                                        intent.putExtra("message", customFormResponse.reason)
                                        // Success and non-PAN failure both return code 232 to the
                                        // caller, which tells them apart by "result" being "Y" or
                                        // "N", with the server reason in "message".
                                        setResult(232, intent)
                                        finish()
                                    }
                                    else
                                    {
                                        // A failed PAN check keeps the screen open so the user can
                                        // resubmit; on the next attempt answers already in
                                        // jsonArray are replaced, not duplicated.
                                        if (isPanVerification)
                                        {
                                            CommonActivity.showErrorDialog(
                                                this@FastrackCustomFormActivity,
                                                "PAN Verification Failed",
                                                "We are not able to verify your\nPAN card details, please try again"
                                            )
                                        }
                                        else
                                        {
                                            val intent = Intent()
                                            intent.putExtra("result", "N")
                                            intent.putExtra("message", customFormResponse.reason)
                                            setResult(232, intent)
                                            finish()
                                        }
                                    }
                                }
                            }

                            override fun onFailure(message: String)
                            {
                                if (isPanVerification)
                                {
                                    verifyDialog.dismiss()
                                }
                                else
                                {
                                    progressDialog?.dismiss()
                                }
                                NativeUtils.errorAlert(this@FastrackCustomFormActivity, message)
                            }
                        })
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            else
            {
                NativeUtils.noInternetAlert(this)
            }
        }
    }

    /**
     * Shows the message in the info banner and hides it 3000 ms later through a Handler posted on
     * the calling thread's looper.
     */
    fun showInfoMessage(msg: String)
    {
        tvInfoMsg.text = msg
        llInfoLayout.visibility = View.VISIBLE
        llInfoLayout.setBackgroundColor(
            resources.getColor(R.color.wrong_answer)
        )
        Handler().postDelayed({
            llInfoLayout.visibility = View.GONE
        }, 3000)
    }

    /**
     * Builds a new non-cancelable dialog with a transparent window on each call and stores it in
     * verifyDialog, which the submit callbacks dismiss. Because verifyDialog is lateinit, this
     * must run before those callbacks, as the PAN branch of submitInterviewDetailForm ensures.
     */
    private fun showVerifyDialog()
    {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.popup_verify_animation, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        verifyDialog = builder.create()
        val window = verifyDialog.window
        if (window != null)
        {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        verifyDialog.setCanceledOnTouchOutside(false)
        verifyDialog.setCancelable(false)
        verifyDialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked; when it is granted, pickImage reruns with
            // whatever pickMode is current at that moment.
            CAMERA_PERMISSION_ID -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               pickImage()
            }
        }
    }
}
