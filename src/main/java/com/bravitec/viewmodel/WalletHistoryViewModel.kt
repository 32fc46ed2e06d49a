/*
 * Loads one page of a customer's wallet history for a date range and exposes the parsed result as
 * LiveData. init must run before getWalletList, because the stored context feeds both the network
 * provider and the error toast. On status 200 the response data becomes a WalletDetailResponse
 * posted to observers of getWalletListData; any other status shows the server message as a toast.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.WalletDetailResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class WalletHistoryViewModel : ViewModel() {
    private val walletResponse = MutableLiveData<WalletDetailResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }


    fun getWalletList( currentPage: Long, startDate: String, endDate: String,customerId:String) {
        val mMap = HashMap<String, String>()
        // Page size is fixed at 20 entries per request.
        mMap["limit"] = "20"
        mMap["page"] = currentPage.toString()
        mMap["customer_id"]=customerId
        mMap["startDate"] = startDate
        mMap["endDate"] = endDate

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    // The data field is turned back into JSON and reparsed to map it onto the
                    // model class.
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<WalletDetailResponse>(
                        documentInfo,
                        WalletDetailResponse::class.java
                    )
                    walletResponse.postValue(active)
                } else {
                    // The !! throws if init was never called.
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.WALLET_HISTORY, mMap)
    }


    fun getWalletListData(): MutableLiveData<WalletDetailResponse> {
        return walletResponse
    }


}
