/*
 * Loads the reasons a customer can give for moving an appointment and sends the reschedule
 * request. Each successful answer is published through its own LiveData for the screen to observe.
 * init must run before either request, because both response listeners dereference the stored
 * context with !! to toast server messages. Each call builds a fresh NetworkProviderRx, attaches a
 * listener, then fires the call. On a status other than 200 only a toast appears and nothing is
 * posted, so observers keep their last value.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.ReasonList
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class RescheduleAppointmentViewModel : ViewModel() {
    private val reasonListData = MutableLiveData<ArrayList<ReasonList>>()
    private val rescheduleData = MutableLiveData<String>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getReasonList() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // Re-serialises data and parses it back with a TypeToken, so the elements come
                    // out as ReasonList objects; the anonymous subclass keeps the generic type
                    // that erasure would otherwise lose.
                    val active = gSon.fromJson<ArrayList<ReasonList>>(
                        documentInfo,
                        object : TypeToken<ArrayList<ReasonList>>() {}.type
                    )
                    // postValue may be called off the main thread; if two posts arrive before the
                    // main thread runs, observers see only the later list.
                    reasonListData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REASON_LIST)
    }

    /**
     * date is in DATE_FORMAT_INVOICE.
     */
    fun rescheduleAppointment(appointmentId: Long, reasonId: Int, date: String) {
        val mMap = HashMap<String, String>()
        mMap["appointment_id"] = appointmentId.toString()
        mMap["reason_id"] = reasonId.toString()
        mMap["appointment_date"] = date

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    rescheduleData.postValue(serviceResponse.message)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.RESCHEDULE_APPOINTMENT, mMap)
    }

    fun getReasonListData(): MutableLiveData<ArrayList<ReasonList>> {
        return reasonListData
    }

    fun rescheduleAppointmentData(): MutableLiveData<String> {
        return rescheduleData
    }
}
