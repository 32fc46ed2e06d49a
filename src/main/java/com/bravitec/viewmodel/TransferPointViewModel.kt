/*
 * Starts a point transfer to another customer and, where the server asks for one, confirms it with
 * an OTP. Each successful answer is posted to its own LiveData. verifyTransferOtp takes the
 * verification id and the code the user typed and sends both as strings. init must come first,
 * since every listener toasts through context!!. A status other than 200 only shows the server's
 * message and leaves both LiveData values unchanged.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.TransferPointOtpResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class TransferPointViewModel : ViewModel() {
    private val transferPointResponse = MutableLiveData<TransferPointOtpResponse>()
    private val transferDoneResponse = MutableLiveData<String>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * The answer says whether an OTP must confirm the transfer (transferOtpEnabled 1) or whether
     * the points have already moved.
     */
    fun transferPoint(customerId: String, points: String) {
        val mMap = HashMap<String, String>()
        mMap["customer_id"] = customerId
        mMap["points"] = points

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // The data is round-tripped through JSON to map it onto
                    // TransferPointOtpResponse; the value is posted before the toast, and both
                    // happen only on status 200.
                    transferPointResponse.postValue(gSon.fromJson(documentInfo, TransferPointOtpResponse::class.java))
                    context!!.toast(serviceResponse.message)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.TRANSFER_POINT, mMap)
    }

    fun verifyTransferOtp(verificationId: Long, otp: String) {
        val mMap = HashMap<String, String>()
        mMap["payment_transaction_verification_id"] = verificationId.toString()
        mMap["otp"] = otp

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                // Unlike transferPoint, the toast comes before the status check, so the message
                // shows whether or not the code was accepted; only a 200 posts it to
                // transferDoneResponse.
                context!!.toast(serviceResponse.message)
                if (serviceResponse.status == 200) {
                    transferDoneResponse.postValue(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.TRANSFER_POINT_VERIFY, mMap)
    }

    fun getTransferPointData(): MutableLiveData<TransferPointOtpResponse> {
        return transferPointResponse
    }

    fun getTransferDoneData(): MutableLiveData<String> {
        return transferDoneResponse
    }
}
