/*
 * Loads pages of notifications and exposes them through getNotificationListData, which returns the
 * private MutableLiveData itself. init must precede getNotificationList, because the provider is
 * built from the stored context and the error branch dereferences it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.NotificationResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class NotificationViewModel : ViewModel() {
    private val notificationResponse = MutableLiveData<NotificationResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getNotificationList(currentPage: Long) {
        val mMap = HashMap<String, String>()
        // Pages hold 20 entries and are numbered by currentPage as sent. A non-200 reply leaves
        // the last posted page in place and only shows the server message.
        mMap["limit"] = "20"
        mMap["page"] = currentPage.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // postValue means a reply handled off the main thread still reaches observers
                    // on the main thread.
                    notificationResponse.postValue(gSon.fromJson(documentInfo, NotificationResponse::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.NOTIFICATION_LIST, mMap)
    }

    fun getNotificationListData(): MutableLiveData<NotificationResponse> {
        return notificationResponse
    }
}
