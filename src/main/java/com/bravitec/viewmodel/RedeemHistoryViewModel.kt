/*
 * Loads the redeem history in pages and the detail of a single redeem order. The list goes to a
 * private LiveData read through getRedeemHistoryListData, while the detail goes to the public
 * redeemHistoryDetailData field. init must precede both calls, because the provider takes the
 * stored context and the failure toasts dereference it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.RedeemHistoryDetailResponse
import com.bravitec.model.response.RedeemHistoryResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class RedeemHistoryViewModel : ViewModel() {
    private val redeemHistoryResponse = MutableLiveData<RedeemHistoryResponse>()
    val redeemHistoryDetailData = MutableLiveData<RedeemHistoryDetailResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * Pages hold 20 entries for the given customer. Here the caller supplies the customer id,
     * where HomeViewModel reads it from the Paper store.
     */
    fun getRedeemHistoryList(currentPage: Long, customerId: String) {
        val mMap = HashMap<String, String>()
        mMap["limit"] = "20"
        mMap["page"] = currentPage.toString()
        mMap["customer_id"] = customerId

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<RedeemHistoryResponse>(
                        documentInfo,
                        RedeemHistoryResponse::class.java
                    )
                    // A non-200 reply skips this post, so observers keep the previous page.
                    redeemHistoryResponse.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REDEEM_HISTORY_LIST, mMap)
    }

    fun getRedeemHistoryListData(): MutableLiveData<RedeemHistoryResponse> {
        return redeemHistoryResponse
    }

    /**
     * The Long id is sent as its decimal string under order_id.
     */
    fun getRedeemHistoryDetail(id: Long) {
        val mMap = HashMap<String, String>()
        mMap["order_id"] = id.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<RedeemHistoryDetailResponse>(
                        documentInfo,
                        RedeemHistoryDetailResponse::class.java
                    )
                    // The detail and the list are posted to different LiveData, so loading one
                    // never replaces the other.
                    redeemHistoryDetailData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REDEEM_HISTORY_DETAIL, mMap)
    }
}
