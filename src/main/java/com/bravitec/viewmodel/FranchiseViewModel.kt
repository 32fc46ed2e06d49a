/*
 * Fetches one page of the franchise list and hands it to observers through franchiseListData. init
 * must run first: its context is what NetworkProviderRx is built with and what the error toast
 * dereferences with !!. Each getFranchiseList call builds a new provider and registers a listener
 * before starting the request, so the listener is in place before any reply arrives.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.FranchiseResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class FranchiseViewModel : ViewModel() {
    val franchiseListData = MutableLiveData<FranchiseResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getFranchiseList(currentPage: Long) {
        val mMap = HashMap<String, String>()
        // Pages hold 20 entries.
        mMap["limit"] = "20"
        mMap["page"] = currentPage.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    // On status 200 the untyped data is serialized back to JSON and parsed as
                    // FranchiseResponse. postValue lets the reply be handled off the main thread
                    // and still reach observers on it.
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<FranchiseResponse>(
                        documentInfo,
                        FranchiseResponse::class.java
                    )
                    franchiseListData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.FRANCHISE_LIST, mMap)
    }
}
