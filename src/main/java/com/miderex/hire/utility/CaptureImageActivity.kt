/*
 * Shows a live front-facing camera preview on a SurfaceView and takes a JPEG when the button is
 * tapped. The photo is saved rotated to app picture storage and to the gallery, then handed to the
 * cropper, and the cropped file's path goes back to the caller. The camera is opened in onCreate,
 * reopened in onResume after surfaceDestroyed has released it, and restarted in surfaceChanged.
 * previewing tracks whether a preview is running, and captured decides whether the button shoots
 * or restarts the preview. A failure while opening the camera or saving the photo ends the screen
 * with RESULT_CANCELED.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.core.net.toFile

import com.miderex.hire.R
import com.miderex.hire.libraries.cropper.CropImage
import com.miderex.hire.libraries.cropper.CropImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CaptureImageActivity: CommonActivity(),SurfaceHolder.Callback {
    var btn_capture: Button?=null
    private lateinit var ivBack:ImageView
    /**
     * True when a tap should take a picture. The tap clears it, and the JPEG callback and
     * surfaceChanged set it again.
     */
    var captured: Boolean=false
    var camera1:Camera?=null
    /**
     * True between a successful startPreview and the next stopPreview; onResume reopens the camera
     * only while it is false.
     */
    var previewing:Boolean=false
    var surfaceHolder: SurfaceHolder?=null
    var surfaceView: SurfaceView?=null
    companion object{
        const val DEFAULT_INT=0
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // The cropper's output URI is turned into a File, so it has to use the file
                // scheme; toFile throws for any other scheme.
                val resultUri: Uri = result.uri
               val file = resultUri.toFile()
                val intent= Intent()
                // The caller reads the cropped image's path from the "PATH" extra.
                intent.putExtra("PATH",file.path)
                setResult(Activity.RESULT_OK,intent)
                finish()
            // crop error result code
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.error
            }
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_image)
        window.setFormat(PixelFormat.UNKNOWN)
        initDataStore(this)
        surfaceView = findViewById<View>(R.id.surface) as SurfaceView
        surfaceHolder = surfaceView!!.holder
        surfaceHolder!!.addCallback(this)
        surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        btn_capture = findViewById<View>(R.id.captureBtn) as Button
        ivBack=findViewById(R.id.ivBack)
        // previewing starts false, so on a fresh create this block always runs; it sets previewing
        // so that the first onResume skips its matching block.
        if (!previewing) {
            val cameraCount: Int = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            var i=0
            var cameraId=-1
            // Scans every camera and keeps the last front-facing index, so with two front cameras
            // at 1 and 2 it keeps 2; if none is found cameraId stays -1.
            while (i < cameraCount)
            {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    cameraId=i
                }
                i++
            }
            // openCamera has already finished the activity on failure, so setup stops here.
            if (!openCamera(cameraId)) return
            if (camera1 != null) {
                try {
                    // In portrait the preview is turned 90 degrees clockwise to match the screen;
                    // in landscape it is left unrotated.
                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        camera1!!.setDisplayOrientation(90)
                    } else {
                        camera1!!.setDisplayOrientation(0)
                    }
                    val parameters = camera1!!.parameters
                    val fmodes = parameters.supportedFocusModes
                    // Prefers continuous picture focus, falls back to auto, and otherwise keeps
                    // the camera's default focus mode.
                    if (fmodes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    } else if (fmodes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    }
                    // Changed parameters only take effect once they are assigned back to the
                    // camera.
                    camera1!!.parameters=parameters
                    camera1!!.setPreviewDisplay(surfaceHolder)

                    camera1!!.startPreview()
                    captured = true
                    previewing = true
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
        // With captured true a tap shoots and clears the flag; otherwise the tap restarts the
        // preview.
        btn_capture!!.setOnClickListener {
           if (captured) {
                captured = false
                try {
                    camera1!!.takePicture(myShutterCallback, myPictureCallback_RAW, myPictureCallback_JPG)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else {
                try {
                    camera1!!.startPreview()
                } catch (exception: RuntimeException) {
                    exception.printStackTrace()
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Finishing here without setResult gives the caller RESULT_CANCELED.
        ivBack.setOnClickListener {
            finish()
        }
        // Runs only after surfaceDestroyed has released the camera and cleared previewing. Unlike
        // onCreate it does not set captured, which surfaceChanged sets again.
        if (!previewing) {
            val cameraCount: Int = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            var i=0
            var cameraId=-1
            while (i < cameraCount)
            {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    cameraId=i
                }
                i++
            }
            if (!openCamera(cameraId)) return
            if (camera1 != null) {
                try {
                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        camera1!!.setDisplayOrientation(90)
                    } else {
                        camera1!!.setDisplayOrientation(0)
                    }
                    val parameters = camera1!!.parameters
                    val fmodes = parameters.supportedFocusModes
                    if (fmodes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    } else if (fmodes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    }
                    camera1!!.parameters=parameters
                    camera1!!.setPreviewDisplay(surfaceHolder)

                    camera1!!.startPreview()
                    previewing = true
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
    }
    /** Opens the camera; one that is missing or taken by another app ends the screen, cancelled. */
    private fun openCamera(cameraId: Int): Boolean {
        try {
            camera1 = Camera.open(cameraId)
            return true
        } catch (exception: RuntimeException) {
            exception.printStackTrace()
            setResult(Activity.RESULT_CANCELED)
            finish()
            return false
        }
    }
    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // A running preview is stopped before its display surface is assigned again.
        if (previewing) {
            camera1!!.stopPreview()
            previewing = false
        }
        if (camera1 != null) {
            try {
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    camera1!!.setDisplayOrientation(90)
                } else {
                    camera1!!.setDisplayOrientation(0)
                }
                camera1!!.setPreviewDisplay(surfaceHolder)
                camera1!!.startPreview()
                captured = true
                previewing = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Releases the camera whenever the surface goes away. Clearing camera1 and previewing makes
     * onResume open it again.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera1!!.stopPreview();
        camera1!!.release();
        camera1 = null;
        previewing=false;
    }
    /**
     * Nothing is done here: the preview is started in onCreate, onResume and surfaceChanged.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {}
    /**
     * The shutter and raw callbacks are left empty; only the JPEG callback below handles the
     * capture.
     */
    var myShutterCallback: Camera.ShutterCallback = object : Camera.ShutterCallback {
        override fun onShutter() {

        }
    }
    var myPictureCallback_RAW: Camera.PictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray?, camera: Camera?) {

        }
    }
    var myPictureCallback_JPG: Camera.PictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
          // Decodes the JPEG bytes. Whether or not decoding works, captured goes back to true, so
          // the next tap goes to takePicture.
          var bitmapPicture:Bitmap?=BitmapFactory
                    .decodeByteArray(data!!, 0, data.size)
                if (bitmapPicture!=null){
                    captured=true
                    bitmapToUriConverter(bitmapPicture)
                }else{
                    captured=true
                }
        }
    }
    private fun bitmapToUriConverter(mBitmap: Bitmap):String{
        try{
            val matrix=Matrix()
            // Turns the image a quarter turn counterclockwise, so a 1920x1080 capture becomes
            // 1080x1920.
            matrix.postRotate(-90f)
            val bitmap=Bitmap.createBitmap(mBitmap,0,0,mBitmap.width,mBitmap.height,matrix,true)
            val newFile = createImageFile()
            // use closes the stream even if compress throws; quality 100 is the JPEG maximum.
            FileOutputStream(newFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            }
            // Also copies the saved file into the device gallery, using the file name as both
            // title and description.
            MediaStore.Images.Media.insertImage(
                this.contentResolver,
                newFile.absolutePath,
                newFile.name,
                newFile.name
            )
            // The authority has to match a FileProvider registered for the app; otherwise
            // getUriForFile throws and the catch below cancels the screen.
            val mUri = FileProvider.getUriForFile(
                this,
                "com.miderex.hire.provider", newFile
            )
            // Opens the cropper with a square aspect ratio and a minimum crop window of 400 by
            // 400. Its result comes back through onActivityResult under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(mUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAspectRatio(1,1)
                    .setMinCropWindowSize(400,400)
                    .setAutoZoomEnabled(false)
                    .start(this)
        }catch (e:Exception){
            // Any failure while rotating, writing, adding to the gallery or starting the crop ends
            // the screen as cancelled.
            e.message
            e.printStackTrace()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return "null"
    }
    @Throws(IOException::class)
    fun createImageFile(): File {
        // The yyyyMMdd_HHmmss stamp is formatted in the device's default locale.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters after the prefix, so two shots in the same second
        // get different names. A null storageDir falls back to the system temp directory.
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
    }
}
