/*
 * Loads the wallet and submits withdrawal requests. getWallet posts the parsed WalletModel to
 * walletData. paymentWithdraw sends the mobile, beneficiary name and amount, and posts to
 * paymentWithdrawStatus on success. init must come first, because both methods build
 * NetworkProviderRx from the stored context and use it for toasts.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.WalletModel
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class PaymentWithdrawViewModel : ViewModel() {
    val walletData = MutableLiveData<WalletModel>()
    val paymentWithdrawStatus = MutableLiveData<Int>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getWallet() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<WalletModel>(documentInfo, WalletModel::class.java)
                    walletData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Sent through the GET variant with no parameters, and with true in the slot other view
        // models fill with showLoader.
        mProvider.callRxApiGet(true, ApiConstants.WALLET)
    }

    fun paymentWithdraw(mobile: String, beneficiaryName: String, amount: String) {
        val mMap = HashMap<String, String>()
        mMap["mobile"] = mobile
        mMap["beneficiary_name"] = beneficiaryName
        // amount is sent as the caller's string, with no parsing here.
        mMap["amount"] = amount

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                // The server message is shown for every status, success or failure, before the
                // status is checked.
                context!!.toast(serviceResponse.message)
                if (serviceResponse.status == 200) {
                    // Only 200 is ever posted, so any emission from paymentWithdrawStatus means
                    // the withdrawal was accepted; a failure posts nothing.
                    paymentWithdrawStatus.postValue(serviceResponse.status)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.PAYMENT_WITHDRAW, mMap)
    }
}
