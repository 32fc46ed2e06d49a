/*
 * Drives sign-in by mobile number. login sends the number, verifyOtp sends the number, customer id
 * and code, resendOtp asks for a new code, and socialMedia loads a SocialMediaModel. Successful
 * replies are parsed into typed models and posted to private LiveData, which screens reach through
 * the three getters; failures only raise a toast. init must be called before any request, because
 * each method builds NetworkProviderRx from the stored context and the toast paths dereference it
 * with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.LoginResponseModel
import com.bravitec.model.response.SocialMediaModel
import com.bravitec.model.response.VerifyOtpResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class LoginViewModel : ViewModel() {
    /**
     * These fields are private, but the getters below return them as MutableLiveData, so callers
     * can still write to them.
     */
    private val socialMediaResponse = MutableLiveData<SocialMediaModel>()
    private val loginResponse = MutableLiveData<LoginResponseModel>()
    private val verifyOtpResponse = MutableLiveData<VerifyOtpResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun socialMedia() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                // On 200 the untyped data is serialized back to JSON and parsed as the target
                // model. Any other status leaves the LiveData unchanged and shows the server
                // message.
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    socialMediaResponse.postValue(gSon.fromJson(documentInfo, SocialMediaModel::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Fetched through the GET variant with no parameters, and with false where the other calls
        // here pass true.
        mProvider.callRxApiGet(false, ApiConstants.SOCIAL_MEDIA)
    }

    fun login(mobile: String) {
        val mMap = HashMap<String, String>()
        mMap["mobile"] = mobile

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    loginResponse.postValue(gSon.fromJson(documentInfo, LoginResponseModel::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Only a 200 reply posts to loginResponse, so on failure observers of getLoginResponse see
        // nothing beyond the toast.
        mProvider.callRxApi(true, ApiConstants.LOGIN, mMap)
    }

    /**
     * All three values are sent as given, and the server decides whether the code matches. Only a
     * 200 reply reaches verifyOtpResponse.
     */
    fun verifyOtp(mobile: String, customerId: String, otp: String) {
        val mMap = HashMap<String, String>()
        mMap["mobile"] = mobile
        mMap["customer_id"] = customerId
        mMap["otp"] = otp

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    verifyOtpResponse.postValue(gSon.fromJson(documentInfo, VerifyOtpResponse::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.VERIFY_OTP, mMap)
    }

    /**
     * The server's message is shown either way: a new code was sent, or why not.
     */
    fun resendOtp(mobile: String, customerId: String) {
        val mMap = HashMap<String, String>()
        mMap["mobile"] = mobile
        mMap["customer_id"] = customerId

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                // No LiveData is written here, so a screen learns the outcome only from this
                // toast.
                context!!.toast(serviceResponse.message)
            }
        })
        mProvider.callRxApi(true, ApiConstants.RESEND_OTP, mMap)
    }

    fun socialMediaData(): MutableLiveData<SocialMediaModel> {
        return socialMediaResponse
    }

    fun getLoginResponse(): MutableLiveData<LoginResponseModel> {
        return loginResponse
    }

    fun getVerifyOtpResponse(): MutableLiveData<VerifyOtpResponse> {
        return verifyOtpResponse
    }
}
