/*
 * Sends JSON requests to a server through Retrofit and hands the decoded reply to a
 * HeptagonCallBack. Each public method follows the same path: it builds the headers, adds the
 * common device and user fields to the caller's JSONObject, passes the JSON text through
 * HeptagonCipher.encrypt, and posts it through a Retrofit service built for that one call. Each
 * reply is sorted by status code. A 498 triggers a token refresh and then repeats the same call, a
 * 401 clears stored data and restarts at LandingActivity, and a 422 decrypts a validation message.
 * Any other code decrypts the body and calls onSuccess. DataStore is the shared state: the headers
 * and parameters are read from it, and refreshed tokens are written back to it.
 */
package com.miderex.hire.Heptagon

import android.content.Context
import android.content.Intent
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.miderex.hire.models.RefreshTokenResponse
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HeptagonDataHelper(var context: Context) {

    /**
     * Holds the most recent Call made by postDataForEncryption, including its internal refresh
     * calls. The other two post methods never assign it, so setCancel and getCancelStatus only see
     * postDataForEncryption traffic.
     */
    var request: Call<CommonResult>? = null
    /**
     * Formats DeviceDateTime in addCommonParams as local wall-clock time, for example "2024-01-31
     * 14:05:09" with the device locale's digits.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private var dataStore: DataStore = DataStore(context)
    /**
     * Replaced by a fresh instance on each addCommonParams call, so the timestamp is the send time
     * and not the construction time.
     */
    private var calendar: Calendar = Calendar.getInstance()

    private fun buildHeaders(): LinkedHashMap<String, String> {
        val rsaBearerToken = dataStore.getData(Constants.USER_BEARER_TOKEN)
        // A token of five characters or fewer, or none at all, leaves Authorization as an empty
        // string rather than omitting the header. For example, "abc" gives "", and "abcdef" gives
        // "Bearer abcdef".
        val bearerToken = if (rsaBearerToken != null && rsaBearerToken.length > 5) {
            "Bearer $rsaBearerToken"
        } else {
            ""
        }

        // A LinkedHashMap keeps Authorization before Keysrc in both the request and the debug log.
        val headers = LinkedHashMap<String, String>()
        headers["Authorization"] = bearerToken
        headers["Keysrc"] = HeptagonConstant.ENC_KEY

        if (Constant.debug) {
            for (header in headers.keys) {
                // Header values carry the bearer token and key, so only names are logged
                NativeUtils.ErrorLog("Headers", header)
            }
        }

        return headers
    }

    /**
     * Mutates the caller's JSONObject in place. A request that is repeated after a token refresh
     * therefore runs through here a second time on the same object.
     */
    private fun addCommonParams(jsonObject: JSONObject) {
        try {
            // These puts overwrite any value the caller already set under the same key, so fields
            // such as UserId always reflect DataStore at send time.
            jsonObject.put("Platform", "Android")
            jsonObject.put("AppVersion", HeptagonConstant.APP_VERSION)
            // toInt throws NumberFormatException on a non-numeric version code, and that exception
            // is not a JSONException, so it is not caught below.
            jsonObject.put("AppVersionCode", (HeptagonConstant.APP_VERSION_CODE.toInt()))
            jsonObject.put("DeviceId", DeviceUtils.getAndroidID(context))
            jsonObject.put("BatteryStatus", DeviceUtils.getBatteryStatus(context))
            jsonObject.put("Language", Locale.getDefault().language)
            jsonObject.put("Country", Locale.getDefault().country)
            // Divides the value from DeviceUtils.getDeviceOffset() by 1000 using integer division
            // and sends the result as a string. For example, 19800000 becomes "19800".
            jsonObject.put("DeviceOffset", "" + DeviceUtils.getDeviceOffset() / 1000)
            calendar = Calendar.getInstance()
            jsonObject.put("DeviceDateTime", dateFormat.format(calendar.time))
            jsonObject.put("GradleVersion", HeptagonConstant.GRADLE_VERSION)

            // On Android, JSONObject.put with a null value removes the key, so any DataStore entry
            // that is null is simply left out of the request.
            jsonObject.put("AccessToken", dataStore.getData(Constants.ACCESS_TOKEN))
            jsonObject.put("BookingCity", "")
            jsonObject.put("PackageName", HeptagonConstant.PACKAGE_NAME)
            jsonObject.put("UserId", dataStore.getData(Constants.USER_ID))
            jsonObject.put("UserType", dataStore.getData(Constants.USER_TYPE))
            jsonObject.put("UserRole", NativeUtils.getShdPrefByKey(context, HeptagonConstant.USER_EMPLOYEE_ROLE))
            // These four keys are added only when absent, so a caller's own value wins. On a
            // repeat pass over the same object, they keep whatever was stored on the first pass.
            if (!jsonObject.has("LanguageId")) {
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
            }

            if (!jsonObject.has("language_id")) {
                jsonObject.put("language_id", dataStore.getData(Constants.LANG_ID))
            }

            if (!jsonObject.has("applicant_id")) {
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            }

            if (!jsonObject.has("user_id")) {
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
            }

        } catch (e: JSONException) {
            // A JSONException stops the remaining puts, but the request still goes out with
            // whatever fields were added before the failure.
            e.printStackTrace()
        }

        // Builds a query-style dump of every field for the debug log. For example, {a:1, b:2}
        // becomes "a=1&b=2", with no "&" before the first pair.
        if (Constant.debug) {
            val builder = StringBuffer()
            val iterator = jsonObject.keys()
            if (iterator.hasNext()) {
                val keys = iterator.next()
                builder.append(keys)
                builder.append("=")
                builder.append(jsonObject.getString(keys))
            }
            while (iterator.hasNext()) {
                builder.append("&")
                val keys = iterator.next()
                builder.append(keys)
                builder.append("=")
                builder.append(jsonObject.getString(keys))
            }


            NativeUtils.ErrorLog("Params", builder.toString())
        }
    }

    /**
     * Posts the encrypted JSON as a string body, records a performance trace and stores the Call
     * in request. It is also the method that every refresh-token call goes through.
     */
    @Throws(java.lang.Exception::class)
    fun postDataForEncryption(
        url: String,
        urlPath: String,
        jsonObject: JSONObject,
        HeptagonCallBack: HeptagonCallBack
    ) {
        // The trace is stopped in both onFailure and onResponse, so each started trace ends
        // exactly once per network outcome.
        val myTrace = Firebase.performance.newTrace("QjobsApi_Trace")

        myTrace.start()


        val heptagonCipher = HeptagonCipher()

        if (Constant.debug) {
            NativeUtils.ErrorLog("Url", url + urlPath)
        }

        // Headers are built before addCommonParams runs, and both read the token and user values
        // from DataStore at call time. A retry after a refresh therefore picks up the newly saved
        // values.
        val headers = buildHeaders()

        addCommonParams(jsonObject)

        if (Constant.debug) {
            NativeUtils.ErrorLog("HepUId", heptagonCipher.encrypt(jsonObject.toString()))
        }

        // A new client and Retrofit instance are built on every call, using the 30-second pinned
        // client and the Gson converter from the companion object.
        val retrofit = Retrofit.Builder()
            .client(createHttpClient())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()

        val heptagonApiService = retrofit.create(HeptagonApiService::class.java)

        // The Call is stored before it is enqueued, so setCancel can reach it while it is in
        // flight. A nested refresh call replaces this reference.
        request = heptagonApiService.common(
            headers,
            urlPath,
            heptagonCipher.encrypt(jsonObject.toString())
        )

        request!!.enqueue(object : Callback<CommonResult> {
            override fun onFailure(call: Call<CommonResult>, t: Throwable) {
                // A transport-level failure, such as a timeout, a pinning mismatch or a
                // cancellation, arrives here with no HTTP code, and the message falls back to ""
                // when the throwable has none.
                myTrace.stop()
                HeptagonCallBack.onFailure(t.message ?: "")
                NativeUtils.ErrorLog("onFailure", t.message)
            }

            override fun onResponse(
                call: Call<CommonResult>,
                response: Response<CommonResult>
            ) {
                myTrace.stop()

                try {

                    // The server rotates tokens through the "atkn" and "rtkn" response headers
                    val headers = response.headers()
                    // Header names are compared case-insensitively. Saving happens before the
                    // status code is checked, so a rotated token is stored even when the reply is
                    // an error.
                    for (header in headers) {
                        if (header.first.equals("atkn", true)) {
                            dataStore.saveData(Constants.USER_BEARER_TOKEN, header.second)
                        }

                        if (header.first.equals("rtkn", true)) {
                            dataStore.saveData(Constants.USER_REFRESH_TOKEN, header.second)
                        }

                    }
                    NativeUtils.ErrorLog("Result Code", response.code().toString())
                    NativeUtils.ErrorLog("Result Message", response.message())
                    // An OkHttp response body can be read only once, so the error text is captured
                    // here and reused by the 422 branch.
                    val erroMessage = response.errorBody()?.string()
                    NativeUtils.ErrorLog("Result Error Message", erroMessage)
                    if (response.code() == 498) {
                        // Token expired: refresh it, then repeat the original request
                        val refreshTokenObject = JSONObject()
                        // If no refresh token is stored, the put removes the key and the refresh
                        // request is sent without it.
                        refreshTokenObject.put("RefreshToken", dataStore.getData(Constants.USER_REFRESH_TOKEN))

                        // The refresh runs through this same method, so its own reply also gets
                        // the header rotation, the 498, 401 and 422 handling, and decryption
                        // before reaching the callback below.
                        postDataForEncryption(
                            NativeUtils.getAppDomain(),
                            Constants.URLS.REFRESH_TOKEN,
                            refreshTokenObject,
                            object : HeptagonCallBack {
                                override fun onSuccess(data: String) {
                                    // data is the already-decrypted refresh reply. A parse failure
                                    // throws inside the outer refresh call's try, which reports it
                                    // to this object's onFailure and from there to the original
                                    // caller.
                                    val responseRegister: RefreshTokenResponse? = Gson().fromJson(
                                        NativeUtils.getJsonReader(data),
                                        RefreshTokenResponse::class.java
                                    )

                                    // Only a success value of "Y" (in any letter case) counts as a
                                    // refresh. Any other value, or a null parse result, ends the
                                    // original request with an empty failure message.
                                    if (responseRegister != null && responseRegister.success.equals(
                                            "Y",
                                            true
                                        )
                                    ) {
                                        // The new tokens and user fields are stored before the
                                        // retry, so the retry's buildHeaders and addCommonParams
                                        // send the refreshed bearer token, AccessToken, UserId and
                                        // UserType.
                                        dataStore.saveData(
                                            Constants.USER_BEARER_TOKEN,
                                            responseRegister.token
                                        )
                                        dataStore.saveData(
                                            Constants.USER_REFRESH_TOKEN,
                                            responseRegister.refresh_token
                                        )
                                        dataStore.saveData(
                                            Constants.USER_ID,
                                            responseRegister.returndata.userId
                                        )
                                        dataStore.saveData(
                                            Constants.USER_NAME,
                                            responseRegister.returndata.userName
                                        )
                                        dataStore.saveData(
                                            Constants.ACCESS_TOKEN,
                                            responseRegister.returndata.accessToken
                                        )
                                        dataStore.saveData(
                                            Constants.USER_TYPE,
                                            responseRegister.returndata.userType
                                        )

                                        // Repeats the original request with the same arguments and
                                        // the original callback. The retry gets its own reply
                                        // handling, including another refresh if it also gets a
                                        // 498.
                                        postDataForEncryption(
                                            url, urlPath, jsonObject,
                                            HeptagonCallBack
                                        )
                                    } else {
                                        HeptagonCallBack.onFailure("")
                                    }
                                }

                                override fun onFailure(error: String) {
                                    HeptagonCallBack.onFailure(error)
                                }

                            })
                    } else if (response.code() == 401) {
                        // Session is invalid: wipe stored data except the language settings and restart at the landing screen
                        val langName = dataStore.getData(Constants.LANG_NAME)
                        val langjson = dataStore.getData(Constants.LANGUAGES.langJson)
                        val langVersion = dataStore.getData(Constants.LANGUAGES.lang_Version)
                        val langId = dataStore.getData(Constants.LANG_ID)

                        // clearData wipes everything, including the tokens. The four language
                        // values saved just above are then written back, so the landing screen
                        // keeps its chosen language.
                        dataStore.clearData()
                        dataStore.saveData(Constants.LANG_NAME, langName)
                        dataStore.saveData(Constants.LANGUAGES.langJson, langjson)
                        dataStore.saveData(Constants.LANGUAGES.lang_Version, langVersion)
                        dataStore.saveData(Constants.LANG_ID, langId)
                        // No method on the callback is called on this path, so the caller is never
                        // told how the request ended.
                        val intent = Intent(context, LandingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // NEW_TASK is required when context is not an Activity, and together with
                        // CLEAR_TASK the existing activity stack is replaced by LandingActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else if (response.code() == 422) {
                        // Validation errors come back encrypted in the error body
                        NativeUtils.ErrorLog("Encrypt error result", "" + erroMessage)
                        // A null error body fails at the !! with a NullPointerException, and the
                        // catch below reports that to the caller through onFailure.
                        val tokenResult = Gson().fromJson(
                            NativeUtils.getJsonReader(erroMessage!!), CommonResult::class.java
                        )
                        // The error body has the same wrapped shape as a normal reply, so its
                        // result field is decrypted the same way before the inner JSON is parsed.
                        val errorResponse = heptagonCipher.decrypt(tokenResult.getResult())
                        NativeUtils.ErrorLog("Decrypted Error Result", errorResponse)
                        val tokenData = Gson().fromJson(
                            NativeUtils.getJsonReader(errorResponse),
                            RefreshTokenResponse::class.java
                        )
                        // Only the first server error message is passed on. An empty error list
                        // gives onFailure an empty string.
                        if (tokenData.error.size > 0) {
                            NativeUtils.ErrorLog("Error Result", tokenData.error.get(0))
                            HeptagonCallBack.onFailure(tokenData.error.get(0))
                        } else {
                            NativeUtils.ErrorLog("Error Result", tokenData.toString())
                            HeptagonCallBack.onFailure("")
                        }
                    } else {
                        // Every code not handled above lands here, including other 4xx and 5xx
                        // codes. Retrofit gives a null body for those, so the !! throws and the
                        // catch turns it into onFailure.
                        val encryptedResponse = response.body()!!.getResult()
                        NativeUtils.ErrorLog("Encrypt result", "" + encryptedResponse)
                        val decryptedResponse = heptagonCipher.decrypt(encryptedResponse)
                        NativeUtils.ErrorLog("Result", decryptedResponse)
                        HeptagonCallBack.onSuccess(decryptedResponse)
                    }

                } catch (e: Exception) {
                    // Here an exception is printed and reported to the caller through onFailure.
                    e.printStackTrace()
                    // Also covers exceptions thrown by decrypt or by the caller's own onSuccess,
                    // so a throwing onSuccess can be followed by an onFailure call for the same
                    // request.
                    HeptagonCallBack.onFailure(e.message ?: "")
                }

            }

        })
    }

    /**
     * Follows the same flow as postDataForEncryption, with four differences. It serialises the
     * JSONObject through pojoToJsonParser instead of toString, does not record a trace, does not
     * store the Call in request, and does not read atkn or rtkn from its replies.
     */
    @Throws(java.lang.Exception::class)
    fun postDataForEncryptionWithoutString(
        url: String,
        urlPath: String,
        jsonObject: JSONObject,
        HeptagonCallBack: HeptagonCallBack
    ) {


        val heptagonCipher = HeptagonCipher()

        if (Constant.debug) {
            NativeUtils.ErrorLog("Url", url + urlPath)
        }

        val headers = buildHeaders()

        // The debug log below shows the toString form, which is not the text actually encrypted
        // and sent by this method.
        addCommonParams(jsonObject)

        if (Constant.debug) {
            NativeUtils.ErrorLog("HepUId", heptagonCipher.encrypt(jsonObject.toString()))
        }

        val retrofit = Retrofit.Builder()
            .client(createHttpClient())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()

        val heptagonApiService = retrofit.create(HeptagonApiService::class.java)

        // Serialising the JSONObject as a POJO wraps it in "nameValuePairs"; strip that wrapper
        val encryptedParam = NativeUtils.pojoToJsonParser(jsonObject).removePrefix("{\"nameValuePairs\":").removeSuffix("}")

        // The Call is not kept, so setCancel and getCancelStatus have no effect on this request.
        heptagonApiService.common(
            headers,
            urlPath,
            heptagonCipher.encrypt(encryptedParam)
        ).enqueue(object : Callback<CommonResult> {
            override fun onFailure(call: Call<CommonResult>, t: Throwable) {
                HeptagonCallBack.onFailure(t.message ?: "")
                NativeUtils.ErrorLog("onFailure", t.message)
            }

            override fun onResponse(
                call: Call<CommonResult>,
                response: Response<CommonResult>
            ) {

                try {

                    NativeUtils.ErrorLog("Result Code", response.code().toString())
                    NativeUtils.ErrorLog("Result Message", response.message())
                    val erroMessage = response.errorBody()?.string()
                    NativeUtils.ErrorLog("Result Error Message", erroMessage)
                    if (response.code() == 498) {
                        // Token expired: refresh it, then repeat the original request
                        val refreshTokenObject = JSONObject()
                        refreshTokenObject.put("RefreshToken", dataStore.getData(Constants.USER_REFRESH_TOKEN))
                        // The refresh goes through postDataForEncryption, whose reply handler
                        // saves any tokens sent in the atkn and rtkn headers.
                        postDataForEncryption(
                            NativeUtils.getAppDomain(),
                            Constants.URLS.REFRESH_TOKEN,
                            refreshTokenObject,
                            object : HeptagonCallBack {
                                override fun onSuccess(data: String) {
                                    // Unlike postDataForEncryption, this callback saves nothing
                                    // from the refresh body before retrying, so the retry uses
                                    // only the tokens already in DataStore.
                                    postDataForEncryptionWithoutString(
                                        url,
                                        urlPath,
                                        jsonObject,
                                        HeptagonCallBack
                                    )
                                }

                                override fun onFailure(error: String) {
                                    HeptagonCallBack.onFailure(error)
                                }

                            }
                        )


                    } else if (response.code() == 401) {
                        // Session is invalid: wipe stored data except the language settings and restart at the landing screen
                        val langName = dataStore.getData(Constants.LANG_NAME)
                        val langjson = dataStore.getData(Constants.LANGUAGES.langJson)
                        val langVersion = dataStore.getData(Constants.LANGUAGES.lang_Version)
                        val langId = dataStore.getData(Constants.LANG_ID)

                        // Same session reset as in postDataForEncryption: everything except the
                        // four language values is cleared.
                        dataStore.clearData()
                        dataStore.saveData(Constants.LANG_NAME, langName)
                        dataStore.saveData(Constants.LANGUAGES.langJson, langjson)
                        dataStore.saveData(Constants.LANGUAGES.lang_Version, langVersion)
                        dataStore.saveData(Constants.LANG_ID, langId)
                        val intent = Intent(context, LandingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else if (response.code() == 422) {
                        // Validation errors come back encrypted in the error body
                        NativeUtils.ErrorLog("Encrypt error result", "" + erroMessage)
                        // The error body is parsed and decrypted in the same two steps as the 422
                        // branch of postDataForEncryption.
                        val tokenResult = Gson().fromJson(
                            NativeUtils.getJsonReader(erroMessage!!), CommonResult::class.java
                        )
                        val errorResponse = heptagonCipher.decrypt(tokenResult.getResult())
                        NativeUtils.ErrorLog("Decrypted Error Result", errorResponse)
                        val tokenData = Gson().fromJson(
                            NativeUtils.getJsonReader(errorResponse), RefreshTokenResponse::class.java
                        )
                        if (tokenData.error.size > 0) {
                            NativeUtils.ErrorLog("Error Result", tokenData.error.get(0))
                            HeptagonCallBack.onFailure(tokenData.error.get(0))
                        } else {
                            NativeUtils.ErrorLog("Error Result", tokenData.toString())
                            HeptagonCallBack.onFailure("")
                        }
                    } else {
                        // For non-2xx codes other than 498, 401 and 422, body() is null, so the !!
                        // sends control to the catch below.
                        val encryptedResponse = response.body()!!.getResult()
                        NativeUtils.ErrorLog("Encrypt result", "" + encryptedResponse)
                        val decryptedResponse = heptagonCipher.decrypt(encryptedResponse)
                        NativeUtils.ErrorLog("Result", decryptedResponse)
                        HeptagonCallBack.onSuccess(decryptedResponse)
                    }

                } catch (e: Exception) {
                    // As in the other two methods, an exception here is reported to the caller
                    // through onFailure.
                    e.printStackTrace()
                    HeptagonCallBack.onFailure(e.message ?: "")
                    NativeUtils.ErrorLog("Exception", e.message)
                }

            }

        })

    }

    /**
     * Uploads a file under the form field name "uploaddocument". It is equivalent to calling
     * postUploadEncryptionWithFileName with that name.
     */
    @Throws(java.lang.Exception::class)
    fun postUploadEncryption(
        url: String,
        urlPath: String,
        jsonObject: JSONObject,
        imageUploadPath: String,
        heptagonCallBack: HeptagonCallBack
    ) {

        postUploadEncryptionWithFileName(url, urlPath, jsonObject, imageUploadPath, "uploaddocument", heptagonCallBack)
    }

    /**
     * Sends one file part plus the encrypted JSON as a second multipart part. fileName is the form
     * field name, and the file's own name is sent as the part's filename.
     */
    @Throws(java.lang.Exception::class)
    fun postUploadEncryptionWithFileName(
        url: String,
        urlPath: String,
        jsonObject: JSONObject,
        imageUploadPath: String,
        fileName: String,
        HeptagonCallBack: HeptagonCallBack
    ) {


        val heptagonCipher = HeptagonCipher()

        if (Constant.debug) {
            NativeUtils.ErrorLog("Url", url + urlPath)
        }

        val headers = buildHeaders()

        addCommonParams(jsonObject)

        if (Constant.debug) {
            NativeUtils.ErrorLog("HepUId", heptagonCipher.encrypt(jsonObject.toString()))
        }

        // Builds a dedicated client with 120-second connect, read and write timeouts for the
        // upload, pinned to the same certificate as createHttpClient.
        val retrofit = Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .certificatePinner(
                        CertificatePinner.Builder()
                            .add(
                                HeptagonConstant.CERTIF_URL,
                                HeptagonConstant.PROD_SHA_256
                            )
                            .build()
                    )
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build()
            )
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()

        val heptagonApiService = retrofit.create(HeptagonApiService::class.java)

        // The path is not checked here. The file is read only when OkHttp writes the request body.
        val file = File(imageUploadPath)
        // The file part is labelled with the multipart/form-data media type whatever its real
        // content type is.
        val photo = MultipartBody.Part.createFormData(
            fileName, file.name,
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )

        // The encrypted JSON is sent as a plain text part typed multipart/form-data, next to the
        // file part.
        heptagonApiService.uploadImage(
            headers,
            urlPath,
            photo,
            heptagonCipher.encrypt(jsonObject.toString()).toRequestBody(MultipartBody.FORM)
        ).enqueue(object : Callback<CommonResult> {
            // As with the other non-string method, the upload Call is not stored in request, so it
            // cannot be cancelled through setCancel.
            override fun onFailure(call: Call<CommonResult>, t: Throwable) {
                HeptagonCallBack.onFailure(t.message ?: "")
                NativeUtils.ErrorLog("onFailure", t.message)
            }

            override fun onResponse(
                call: Call<CommonResult>,
                response: Response<CommonResult>
            ) {

                try {
                    NativeUtils.ErrorLog("Result Code", response.code().toString())
                    NativeUtils.ErrorLog("Result Message", response.message())
                    val erroMessage = response.errorBody()?.string()
                    NativeUtils.ErrorLog("Result Error Message", erroMessage)
                    if (response.code() == 498) {
                        // Token expired: refresh it, then repeat the original upload
                        val refreshTokenObject = JSONObject()
                        refreshTokenObject.put("RefreshToken", dataStore.getData(Constants.USER_REFRESH_TOKEN))
                        // The refresh always uses postDataForEncryption against the app domain,
                        // whatever url this upload was sent to.
                        postDataForEncryption(
                            NativeUtils.getAppDomain(),
                            Constants.URLS.REFRESH_TOKEN,
                            refreshTokenObject,
                            object : HeptagonCallBack {
                                override fun onSuccess(data: String) {
                                    // The retry uses the same form field name as this call.
                                    postUploadEncryptionWithFileName(
                                        url,
                                        urlPath,
                                        jsonObject,
                                        imageUploadPath,
                                        fileName,
                                        HeptagonCallBack
                                    )
                                }

                                override fun onFailure(error: String) {
                                    HeptagonCallBack.onFailure(error)
                                }

                            }
                        )


                    } else if (response.code() == 401) {
                        // Session is invalid: wipe stored data except the language settings and restart at the landing screen
                        val langName = dataStore.getData(Constants.LANG_NAME)
                        val langjson = dataStore.getData(Constants.LANGUAGES.langJson)
                        val langVersion = dataStore.getData(Constants.LANGUAGES.lang_Version)
                        val langId = dataStore.getData(Constants.LANG_ID)

                        // Same session reset as the other methods. No callback method is called on
                        // this path.
                        dataStore.clearData()
                        dataStore.saveData(Constants.LANG_NAME, langName)
                        dataStore.saveData(Constants.LANGUAGES.langJson, langjson)
                        dataStore.saveData(Constants.LANGUAGES.lang_Version, langVersion)
                        dataStore.saveData(Constants.LANG_ID, langId)
                        val intent = Intent(context, LandingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else if (response.code() == 422) {
                        // Validation errors come back encrypted in the error body
                        NativeUtils.ErrorLog("Encrypt error result", "" + erroMessage)
                        // A null error body fails at the !! and is reported through the catch
                        // below.
                        val tokenResult = Gson().fromJson(
                            NativeUtils.getJsonReader(erroMessage!!), CommonResult::class.java
                        )
                        val errorResponse = heptagonCipher.decrypt(tokenResult.getResult())
                        NativeUtils.ErrorLog("Decrypted Error Result", errorResponse)
                        val tokenData = Gson().fromJson(
                            NativeUtils.getJsonReader(errorResponse), RefreshTokenResponse::class.java
                        )
                        if (tokenData.error.size > 0) {
                            NativeUtils.ErrorLog("Error Result", tokenData.error.get(0))
                            HeptagonCallBack.onFailure(tokenData.error.get(0))
                        } else {
                            NativeUtils.ErrorLog("Error Result", tokenData.toString())
                            HeptagonCallBack.onFailure("")
                        }
                    } else {
                        // Other non-success codes fail at the !! because body() is null for them.
                        val encryptedResponse = response.body()!!.getResult()
                        NativeUtils.ErrorLog("Encrypt result", "" + encryptedResponse)
                        val decryptedResponse = heptagonCipher.decrypt(encryptedResponse)
                        NativeUtils.ErrorLog("Result", decryptedResponse)
                        HeptagonCallBack.onSuccess(decryptedResponse)
                    }

                } catch (e: Exception) {
                    // Unlike the other two methods, this catch does not write to ErrorLog.
                    e.printStackTrace()
                    HeptagonCallBack.onFailure(e.message ?: "")
                }

            }

        })

    }


    /**
     * Cancels only the Call last stored by postDataForEncryption. After a refresh, that is the
     * most recent refresh or retry Call, not necessarily the first one.
     */
    fun setCancel() {
        if (request != null) {
            request?.cancel()
        }
    }

    /**
     * Returns false when postDataForEncryption has never been called on this instance.
     */
    fun getCancelStatus(): Boolean {
        if (request != null) {
            return request!!.isCanceled
        }
        return false
    }

    /** The same status, for the callers that read it as a property. */
    val cancelStatus: Boolean
        /**
         * JvmName renames this getter because its default JVM name, getCancelStatus, would clash
         * with the function above.
         */
        @JvmName("cancelStatusValue") get() = getCancelStatus()


    companion object {
        // Builds a client with 30-second connect, read and write timeouts. A certificate pin for
        // the CERTIF_URL host makes any connection whose chain lacks the PROD_SHA_256 pin fail in
        // onFailure.
        fun createHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(
                    CertificatePinner.Builder()
                        .add(
                            HeptagonConstant.CERTIF_URL,
                            HeptagonConstant.PROD_SHA_256
                        )
                        .build()
                )
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

        }

        // Lenient parsing accepts slightly malformed JSON. Only fields marked @Expose are read, so
        // CommonResult fields without @Expose stay unset. The plain Gson() used for error and
        // refresh bodies reads every field.
        private fun createGson(): Gson {
            return GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
        }
    }
}
