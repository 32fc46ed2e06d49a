/*
 * Retrofit calls where the caller passes the full URL and the headers each time. Every answer is
 * parsed into ServiceResponse and returned as an RxJava Observable. The two POST overloads differ
 * only in whether form fields are sent. The multipart call sends one file part beside named text
 * parts.
 */
package com.bravitec.retrofit

import com.bravitec.model.ServiceResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface ApiService {

    @FormUrlEncoded
    @POST
    fun getResponseFromApi(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @FieldMap body: HashMap<String, String>
    ): Observable<ServiceResponse>

    /**
     * A POST with no body, for calls that need no fields.
     */
    @POST
    fun getResponseFromApi(@Url url: String, @HeaderMap headers: HashMap<String, String>): Observable<ServiceResponse>

    @GET
    fun getResponseFromApiGet(@Url url: String, @HeaderMap headers: HashMap<String, String>): Observable<ServiceResponse>

    /**
     * The file and the text parts travel in one multipart request; each RequestBody carries its
     * own media type.
     */
    @Multipart
    @POST
    fun getResponseImageFromApi(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Part file: MultipartBody.Part,
        @PartMap map: HashMap<String, RequestBody>
    ): Observable<ServiceResponse>
}
