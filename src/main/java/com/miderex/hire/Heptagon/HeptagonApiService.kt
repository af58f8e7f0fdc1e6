/*
 * Declares two Retrofit POST calls. The caller supplies the full path and the headers on every
 * call, each call sends a "HepUId" value, and the reply is parsed into CommonResult.
 */
package com.miderex.hire.Heptagon

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface HeptagonApiService {
    @FormUrlEncoded
    @POST
    fun common(@HeaderMap  headerMap:Map<String,String>, @Url urlPath:String, @Field("HepUId")data:String):Call<CommonResult>

    /**
     * Sends the image as a ready-built multipart part next to the HepUId text part.
     */
    @Multipart
    @POST
    fun uploadImage(@HeaderMap  headerMap:Map<String,String>, @Url urlPath:String,
                    @Part image:MultipartBody.Part,@Part("HepUId") name:RequestBody):Call<CommonResult>
}
