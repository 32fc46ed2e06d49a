/*
 * Backs the issue-report form in three steps. getModuleList loads the modules, getSubItemList
 * loads the sub items of one module, and addReport submits the sub item, module, complainId and
 * remarks. Each step posts to its own private LiveData, read through the getters at the end, and a
 * failed reply only toasts. init must be called before any step, because the provider is built
 * from the stored context and each toast dereferences it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.ReportAnIssueResponse
import com.bravitec.model.response.ReportIssueModuleList
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class ReportIssueViewModel : ViewModel() {
    private val moduleListResponse = MutableLiveData<ArrayList<ReportIssueModuleList>>()
    private val subItemListResponse = MutableLiveData<ReportAnIssueResponse>()
    private val reportStatus = MutableLiveData<Int>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getModuleList() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // The module list arrives as a JSON array, so a TypeToken keeps the element
                    // type. Without it, Gson would return generic maps rather than
                    // ReportIssueModuleList objects.
                    val active = gSon.fromJson<ArrayList<ReportIssueModuleList>>(
                        documentInfo,
                        object : TypeToken<ArrayList<ReportIssueModuleList>>() {}.type
                    )
                    moduleListResponse.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Sent with no parameter map, through the same callRxApi used for the other two calls.
        mProvider.callRxApi(true, ApiConstants.REPORT_MODULE_LIST)
    }

    fun getSubItemList(moduleId: Long) {
        val mMap = HashMap<String, String>()
        // moduleId is sent as its decimal string under module_id.
        mMap["module_id"] = moduleId.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<ReportAnIssueResponse>(
                        documentInfo,
                        ReportAnIssueResponse::class.java
                    )
                    subItemListResponse.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REPORT_SUB_ITEM_LIST, mMap)
    }

    /**
     * The three ids become decimal strings, and remarks is sent as given.
     */
    fun addReport(subItemId: Int, moduleId: Long, complainId: Int, remarks: String) {
        val mMap = HashMap<String, String>()
        mMap["sub_item_id"] = subItemId.toString()
        mMap["module_id"] = moduleId.toString()
        mMap["complain_id"] = complainId.toString()
        mMap["remarks"] = remarks

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    // The posted status is always 200 here, so any emission from getReportStatus
                    // means the report was accepted.
                    reportStatus.postValue(serviceResponse.status)
                } else {
                    // Both branches show the server message; only success also posts.
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.ADD_REPORT, mMap)
    }

    fun getModuleListResponse(): MutableLiveData<ArrayList<ReportIssueModuleList>> {
        return moduleListResponse
    }

    fun getSubItemListResponse(): MutableLiveData<ReportAnIssueResponse> {
        return subItemListResponse
    }

    fun getReportStatus(): MutableLiveData<Int> {
        return reportStatus
    }
}
