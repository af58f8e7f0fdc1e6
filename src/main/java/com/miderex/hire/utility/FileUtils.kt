/*
 * Copies user-chosen documents into app-specific storage and downloads PDFs over HTTP into
 * timestamped temporary files. getContentOutputUri picks a destination file URI under
 * getTempFileDirectory, and that URI fits the output parameter of convertContentUriToFile, which
 * streams the content into it. convertUriToFile does the same for file URIs through copyFile.
 * downloadSavePdfFile creates its target with createPdfFile and fills it from a timed OkHttp call,
 * while getMimeType and getFileLengthInKb inspect a chosen or saved file.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class FileUtils {
    companion object {
        /**
         * Streams the content behind input into the file named by output in 1 KB chunks and
         * returns output unchanged whether or not the copy succeeded. input must be non-null,
         * because the !! error is not an IOException and escapes the catch. output must be an
         * absolute file: URI for File(URI) to accept it, which is the kind getContentOutputUri
         * returns.
         */
        fun convertContentUriToFile(activity: Activity, input: Uri?, output: Uri): Uri? {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = activity.contentResolver.openInputStream(input!!)
                outputStream = FileOutputStream(File(URI.create(output.toString())))

                val buf = ByteArray(1024)
                var len: Int

                // The also-block stores each read count in len before the -1 test, so the write
                // covers exactly the bytes just read.
                while (inputStream!!.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                }
                println("Done!")

            } catch (e: IOException) {
                e.printStackTrace()
                // A failed copy leaves no file, which the callers check for before using it.
                File(URI.create(output.toString())).delete()
            } finally {
                // Each stream is closed in its own try, so a failing close on the input still lets
                // the output be closed.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return output
        }

        /**
         * Creates or truncates destFile and fills it with sourceFile's bytes; use closes both
         * streams even when a read or write throws, and that IOException then reaches the caller.
         */
        @Throws(IOException::class)
        fun copyFile(sourceFile: File?, destFile: File?) {
            FileInputStream(sourceFile).use { `in` ->
                FileOutputStream(destFile).use { out ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while (`in`.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
        }


        /**
         * Copies a file: URI into the temp directory and returns the destination File, which no
         * longer exists if the copy failed. imageUri must be an absolute file URI, since File(URI)
         * rejects other schemes, and context must be non-null.
         */
        fun convertUriToFile(context: Context?, imageUri: Uri): File? {

            val sourceFile: File = File(URI.create(imageUri.toString()))

            val outputDir: File = getTempFileDirectory(context!!)!!

            val myFile = File(URI.create(imageUri.toString()))

            val scheme: String? = imageUri.scheme
            var fileName = "temp.pdf"

            if("file".equals(scheme, ignoreCase = true)) {
                fileName = myFile.name
                if (fileName.isEmpty()) {
                    val mime = context.contentResolver.getType(imageUri)

                    if(mime != null) {                    
                        if (mime.contains("pdf")) {
                            fileName = "Resume.pdf"
                        } else if(mime.contains("officedocument")) {
                            fileName = "Resume.docx"
                        } else if(mime.contains("msword")) {
                            fileName = "Resume.doc"
                        }
                    }
                }
            }

            val destinationFileUri: Uri = Uri.fromFile(File(outputDir.path, fileName))

            val destFile: File = File(URI.create(destinationFileUri.toString()))
            try {
                copyFile(sourceFile, destFile)
            } catch (e: IOException) {
                e.printStackTrace()
                destFile.delete()
            }

            return destFile
        }

        /**
         * Creates an empty file named like PDF_<yyyyMMdd_HHmmss>_<random digits>.pdf in the app's
         * external Pictures directory; createTempFile adds the digits so calls within the same
         * second get distinct files, and a null directory makes it use the system temp directory.
         */
        fun createPdfFile(activity: Activity): File {
            // Create an image file name
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName: String = "PDF_$timeStamp" + "_"
            val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(
                imageFileName,  /* prefix */
                ".pdf",  /* suffix */
                storageDir /* directory */
            )

        }

        /**
         * Downloads pdfUrl into a fresh createPdfFile file and returns it. A non-2xx status or a
         * missing body throws IllegalArgumentException to the caller, and an IOException deletes
         * the file and is rethrown. The call is synchronous, so it must not run on the main
         * thread.
         */
        fun downloadSavePdfFile(activity: Activity, pdfUrl: String): File {
            val pdfFile: File = createPdfFile(activity)
            try {
                val request: Request = Request.Builder().url(pdfUrl).build()
                val okHttpClient: OkHttpClient =
                    OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()

                val call: okhttp3.Call = okHttpClient.newCall(request)
                // Runs the call like call.execute() while recording it for Firebase Performance
                // Monitoring.
                val response: Response = FirebasePerfOkHttpClient.execute(call)
                // use closes the response, and with it the body stream, on every path out of this
                // block, including the throw below.
                response.use {
                val body: ResponseBody? = response.body

                if (response.code in 200..299 && body != null) {
                    val contentLength: Long = body.contentLength()
                    val inputStream: InputStream = body.byteStream()
                    val fos: FileOutputStream = FileOutputStream(pdfFile)
                    fos.use {
                        // Unknown or empty content length falls back to a fixed-size buffer
                        val buffer: ByteArray = ByteArray(if (contentLength > 0) contentLength.toInt() else 1024)
                        // A body reporting 200000 bytes gets a 200000-byte buffer, while -1
                        // (unknown) gets 1024. A read can still return fewer bytes than the buffer
                        // holds, so each pass writes only byteRead, and the loop ends at -1.
                        var byteRead: Int = inputStream.read(buffer)
                        while (byteRead >= 0) {
                            fos.write(buffer, 0, byteRead)
                            byteRead = inputStream.read(buffer)
                        }
                    }
                } else {
                    throw IllegalArgumentException("Error occurred when do http get $pdfUrl")
                }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // A dropped or timed-out download leaves no partial file and fails like an error status.
                pdfFile.delete()
                throw e
            }

            return pdfFile
        }

        // Decide location of temporary files based on the Android version.
        // For API 30 and above we pass the location provided by getExternalFilesDir
        // For below API 30 we give getExternalCacheDir location
        fun getTempFileDirectory(context : Context) : File? {
            return if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            } else {
                context.externalCacheDir
            }
        }


        // Decide an output file location based on input file.
        // For a "content" URI the display name read through a Cursor is used as the file name.
        // Otherwise the output file is named temp.pdf.
        fun getContentOutputUri(context: Context, fileUri: Uri): Uri? {
            var displayName: String?=null
            // getExternalFilesDir and externalCacheDir can return null when external storage is
            // unavailable, and the !! then throws.
            val temporaryFileDirectory = getTempFileDirectory(context)!!

            // Check the Content
            if("content".equals(fileUri.scheme, ignoreCase = true)) {
                // This comparison is case-sensitive, unlike the one above, so a scheme such as
                // CONTENT skips the query and falls back to the path.
                if (fileUri.scheme == ContentResolver.SCHEME_CONTENT) {
                    context.contentResolver.query(fileUri, null, null, null, null)
                        ?.use {
                            // Only the first row is read; an empty cursor or a null query result
                            // leaves displayName null.
                            if (it.moveToFirst()) {
                                val columnIndex =
                                    it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                displayName = it.getString(columnIndex)
                            }
                        }
                }
                if (displayName == null) {
                    // Falls back to the last path segment, e.g. /document/primary:Docs/cv.pdf
                    // gives cv.pdf; a URI without a path makes the !! below throw.
                    displayName = fileUri.path
                    val cut = displayName!!.lastIndexOf('/')
                    if (cut != -1) {
                        displayName = displayName!!.substring(cut + 1)
                    }
                }
                // Cursor-supplied names pass through here too, so reports/cv.pdf becomes cv.pdf,
                // and "." or ".." become empty, which sends the name to the MIME fallback.
                displayName = lastNameSegment(displayName!!)
                if(displayName!!.isEmpty()) {
                    val mime = context.contentResolver.getType(fileUri)
                    if(mime != null) {
                        if (mime.contains("pdf")) {
                            displayName = "Resume.pdf"
                        } else if(mime.contains("officedocument")) {
                            displayName = "Resume.docx"
                        } else if(mime.contains("msword")) {
                            displayName = "Resume.doc"
                        }
                    }
                }
            } else {
                // Selected the file directly.
                displayName = "temp.pdf"
            }

            // Return with the output file
            return Uri.fromFile(File(temporaryFileDirectory.path, displayName))
        }

        // Keep only the last segment of a name so it stays a plain file name.
        private fun lastNameSegment(name: String): String {
            // With no slash, lastIndexOf returns -1 and the whole name is kept; a/../x.pdf gives
            // x.pdf.
            val segment = name.substring(name.lastIndexOf('/') + 1)
            // Rejecting "." and ".." keeps File(dir, name) from naming the directory itself or its
            // parent.
            return if (segment == "." || segment == "..") "" else segment
        }

        // Get the type of Input file
        fun getMimeType(context: Context, uri: Uri): String? {
            return if("content".equals(uri.scheme, ignoreCase = true)) {
                context.contentResolver.getType(uri)
            } else {
                val path =uri.path
                // Removes every character except letters, digits, underscore, dot, hyphen,
                // parentheses and percent, slashes included. For example, /docs/my cv.pdf becomes
                // docsmycv.pdf, whose extension pdf maps to application/pdf.
                val extension = path!!.replace("[^a-zA-Z_0-9\\.\\-\\(\\)\\%]".toRegex(), "")
                var type: String? = null

                val extensionValue = MimeTypeMap.getFileExtensionFromUrl(extension)
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionValue)
                type
            }
        }

        //Total size of the File input is getting in KB
        fun getFileLengthInKb(file:File): Long {
            // Integer division truncates: 1500 bytes gives 1, and 1023 bytes gives 0, the same
            // result as a missing file.
            if(file.exists()) {
                return file.length().div(1024)
            }
            return 0
        }
    }

}
