/*
 * Loads pages of rejected orders filtered by status, customer and date range. They are exposed
 * through getRejectedOrderListData, which returns the private MutableLiveData. init must run
 * first, because the provider is built from the stored context and the error toast dereferences it
 * with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.RejectedOrderResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class RejectedOrderListViewModel : ViewModel() {
    private val rejectedOrderResponse = MutableLiveData<RejectedOrderResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * All filters arrive as strings and are sent unchanged. startDate and endDate keep camelCase
     * keys, while customer_id uses snake_case.
     */
    fun getRejectedOrderList(currentPage: Long, status: String, startDate: String, endDate: String, customerId: String) {
        val mMap = HashMap<String, String>()
        mMap["limit"] = "20"
        mMap["page"] = currentPage.toString()
        mMap["status"] = status
        mMap["customer_id"] = customerId
        mMap["startDate"] = startDate
        mMap["endDate"] = endDate

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<RejectedOrderResponse>(
                        documentInfo,
                        RejectedOrderResponse::class.java
                    )
                    // postValue replaces the previous page rather than appending to it, so a
                    // caller that pages has to merge results itself.
                    rejectedOrderResponse.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REJECTED_ORDER_LIST, mMap)
    }

    fun getRejectedOrderListData(): MutableLiveData<RejectedOrderResponse> {
        return rejectedOrderResponse
    }
}
