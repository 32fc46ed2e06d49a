/*
 * Serves the address-picking step: it lists saved addresses, submits a collection request for a
 * chosen address, and deletes addresses. Each request gets its own NetworkProviderRx and listener.
 * Each success lands in a separate private LiveData, reached through the getters at the end, which
 * return the mutable objects themselves. Failures only toast the server message. init must be
 * called first, because the provider is built from the stored context and every toast dereferences
 * it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.AddressList
import com.bravitec.model.response.CreateAppointmentResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class PickAddressViewModel : ViewModel() {
    private val addressListResponse = MutableLiveData<ArrayList<AddressList>>()
    private val collectionStatusData = MutableLiveData<CreateAppointmentResponse>()
    private val removeAddressStatus = MutableLiveData<Int>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * type "0" lists the addresses for a pickup, "1" for a redeem delivery.
     */
    fun getAddressList(type: String) {
        val mMap = HashMap<String, String>()
        mMap["type"] = type

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // The data is a JSON array, so a TypeToken carries the full
                    // ArrayList<AddressList> type. With ArrayList::class.java alone, Gson would
                    // fill the list with generic maps instead of AddressList objects.
                    val active = gSon.fromJson<ArrayList<AddressList>>(
                        documentInfo,
                        object : TypeToken<ArrayList<AddressList>>() {}.type
                    )
                    addressListResponse.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.ADDRESS_LIST, mMap)
    }

    /**
     * Every argument is already a string and goes out under a snake_case key. products and
     * totalQty are passed through as the caller built them, and notes becomes pickup_notes.
     */
    fun addCollectionRequest(addressId: String, total: String, paymentType: String, lat: String, lng: String,
                             products: String, totalQty: String, notes: String) {
        val mMap = HashMap<String, String>()
        mMap["address_id"] = addressId
        mMap["total"] = total
        mMap["payment_type"] = paymentType
        mMap["latitude"] = lat
        mMap["longitude"] = lng
        mMap["products"] = products
        mMap["total_qty"] = totalQty
        mMap["pickup_notes"] = notes

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<CreateAppointmentResponse>(
                        documentInfo,
                        CreateAppointmentResponse::class.java
                    )
                    // A 200 reply becomes a CreateAppointmentResponse for the screen; other
                    // statuses post nothing.
                    collectionStatusData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.COLLECTION_REQUEST, mMap)
    }

    /**
     * Posts the list position back, so the screen removes that row.
     */
    fun removeAddress(position: Int, addressId: String) {
        val mMap = HashMap<String, String>()
        mMap["address_id"] = addressId

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    // position is posted back unchanged, so it indexes the list as it stood when
                    // removeAddress was called. Nothing is posted until the server answers 200.
                    removeAddressStatus.postValue(position)
                } else {
                    // Both branches toast the same message; only the success branch also posts.
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REMOVE_ADDRESS, mMap)
    }

    fun getAddressListResponse(): MutableLiveData<ArrayList<AddressList>> {
        return addressListResponse
    }

    fun getCollectionStatusData(): MutableLiveData<CreateAppointmentResponse> {
        return collectionStatusData
    }

    fun removeAddressStatusData(): MutableLiveData<Int> {
        return removeAddressStatus
    }
}
