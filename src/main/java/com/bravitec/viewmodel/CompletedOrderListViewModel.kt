/*
 * Loads appointment data: the paged, filtered list, the status list, one order's summary and its
 * tracking. init must run first, because each call builds a NetworkProviderRx from the context. On
 * status 200, data is written to JSON, read back as the target model and posted to that call's
 * LiveData; otherwise only the server message is toasted. Each call has its own provider and
 * LiveData, so their answers may arrive in any order without mixing.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.CompletedOrderResponse
import com.bravitec.model.response.OrderSummaryResponse
import com.bravitec.model.response.StatusList
import com.bravitec.model.response.TrackAppointmentModel
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class CompletedOrderListViewModel : ViewModel() {
    private val completedOrderListData = MutableLiveData<CompletedOrderResponse>()
    private val statusListData = MutableLiveData<ArrayList<StatusList>>()
    private val orderSummaryData = MutableLiveData<OrderSummaryResponse>()
    private val trackAppointmentData = MutableLiveData<TrackAppointmentModel>()
    /**
     * Set by init; every request and error toast needs it, and the !! throws if init was skipped.
     */
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * Empty status, dates or customer id mean no filter on that field.
     */
    fun getCompletedOrderList(currentPage: Long, status: String, startDate: String, endDate: String, customerId: String) {
        val mMap = HashMap<String, String>()
        // Pages hold 20 entries.
        mMap["limit"] = "20"
        // The page goes as its decimal string, for example 3L becomes "3"; the caller tracks which
        // page comes next.
        mMap["page"] = currentPage.toString()
        mMap["status"] = status
        mMap["startDate"] = startDate
        mMap["endDate"] = endDate
        // All four filter keys go on every call, even empty, so the server always receives the
        // same field set.
        mMap["customer_id"] = customerId

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    // Gson keeps an untyped data value as generic maps and lists, so it is written
                    // back to JSON and read again as the model type.
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<CompletedOrderResponse>(
                        documentInfo,
                        CompletedOrderResponse::class.java
                    )
                    // postValue, since the answer may come off the main thread; the screen gets
                    // each page as a separate value.
                    completedOrderListData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // The order list comes from the appointment list endpoint with the filters above.
        mProvider.callRxApi(true, ApiConstants.APPOINTMENT_LIST, mMap)
    }

    fun getStatusList() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // A TypeToken keeps the element type, so each entry becomes a StatusList and
                    // not a map.
                    val active = gSon.fromJson<ArrayList<StatusList>>(
                        documentInfo,
                        object : TypeToken<ArrayList<StatusList>>() {}.type
                    )
                    statusListData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // The status list needs no fields, so the call without a map is used.
        mProvider.callRxApi(true, ApiConstants.STATUS_LIST)
    }

    fun getOrderSummary(appointmentId: Long) {
        val mMap = HashMap<String, String>()
        // The id is sent as text; trackAppointment sends it under the same key.
        mMap["appointment_id"] = appointmentId.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<OrderSummaryResponse>(
                        documentInfo,
                        OrderSummaryResponse::class.java
                    )
                    orderSummaryData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // The summary's result goes only to orderSummaryData, apart from the list's data.
        mProvider.callRxApi(true, ApiConstants.ORDER_SUMMARY, mMap)
    }

    fun trackAppointment(appointmentId: Long) {
        val mMap = HashMap<String, String>()
        mMap["appointment_id"] = appointmentId.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<TrackAppointmentModel>(
                        documentInfo,
                        TrackAppointmentModel::class.java
                    )
                    trackAppointmentData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Tracking reuses the appointment_id map form, with its own endpoint and LiveData.
        mProvider.callRxApi(true, ApiConstants.TRACK_APPOINTMENT, mMap)
    }

    /**
     * These four getters hand out the live holders that the screens observe; each holds only the
     * latest successful answer of its call.
     */
    fun getCompletedOrderListData(): MutableLiveData<CompletedOrderResponse> {
        return completedOrderListData
    }

    fun getStatusListData(): MutableLiveData<ArrayList<StatusList>> {
        return statusListData
    }

    fun getOrderSummaryData(): MutableLiveData<OrderSummaryResponse> {
        return orderSummaryData
    }

    fun getTrackAppointmentData(): MutableLiveData<TrackAppointmentModel> {
        return trackAppointmentData
    }
}
