/*
 * Backs the home screen. init fills the fixed tile list, and getCategoryList loads the categories
 * together with the charge, discount, minimum and note figures. getPendingOrderList loads a
 * filtered page of orders. All results go out through public MutableLiveData fields. init must be
 * called before either network method, because both build NetworkProviderRx from the stored
 * context and their error branches dereference it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.R
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.data.HomeModel
import com.bravitec.model.response.CategoryList
import com.bravitec.model.response.CategoryListResponse
import com.bravitec.model.response.CompletedOrderResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx
import io.paperdb.Paper

class HomeViewModel : ViewModel() {
    val homeData = MutableLiveData<ArrayList<HomeModel>>()
    val categoryListData = MutableLiveData<ArrayList<CategoryList>>()
    val chargeAmount = MutableLiveData<Double>()
    val discountAmount = MutableLiveData<Double>()
    val totalAmount = MutableLiveData<Double>()
    val note = MutableLiveData<String>()
    val pendingOrderListData = MutableLiveData<CompletedOrderResponse>()
    private var context: Context? = null

    /**
     * Also emits the four home tiles; their flags are the ones HomeFragment.rowClick handles.
     */
    fun init(context: Context) {
        this.context = context
        // The tiles are set with value rather than postValue, so they are in place as soon as init
        // returns; this means init has to run on the main thread.
        homeData.value = arrayListOf(
            HomeModel(context.getString(R.string.str_home_sell), R.drawable.ic_home_sell, 1),
            HomeModel(context.getString(R.string.str_home_franchise), R.drawable.ic_home_franchise, 2),
            HomeModel(context.getString(R.string.str_home_order_history), R.drawable.ic_home_order_history, 3),
            HomeModel(context.getString(R.string.str_home_redeem), R.drawable.ic_home_redeem, 4)
        )
    }

    fun getCategoryList() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson(documentInfo, CategoryListResponse::class.java)
                    // One reply fans out to five LiveData fields, each posted separately. While an
                    // observer of one field runs, the others may still hold values from an earlier
                    // reply.
                    chargeAmount.postValue(active.chargeAmount)
                    discountAmount.postValue(active.discountAmount)
                    // totalAmount is fed from the reply's minimumAmount, not from a total field.
                    totalAmount.postValue(active.minimumAmount)
                    note.postValue(active.noteText)
                    categoryListData.postValue(active.categoryList)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Sent without parameters, with false in the slot where getPendingOrderList passes
        // showLoader.
        mProvider.callRxApiGet(false, ApiConstants.CATEGORY_LIST)
    }

    /**
     * Asks for one page of 20 orders, filtered by status and by the range from fromDate to toDate.
     * showLoader is forwarded unchanged.
     */
    fun getPendingOrderList(showLoader: Boolean, page: Int, status: String, fromDate: String, toDate: String) {
        val mMap = HashMap<String, String>()
        mMap["page"] = page.toString()
        mMap["limit"] = "20"
        mMap["status"] = status
        mMap["startDate"] = fromDate
        mMap["endDate"] = toDate
        // The customer id is read from the Paper store rather than taken as a parameter, and falls
        // back to an empty string when no customerId key has been written.
        mMap["customer_id"] = Paper.book().read("customerId", "")!!

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // The reply from APPOINTMENT_LIST is parsed as CompletedOrderResponse and
                    // posted to pendingOrderListData.
                    pendingOrderListData.postValue(gSon.fromJson(documentInfo, CompletedOrderResponse::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(showLoader, ApiConstants.APPOINTMENT_LIST, mMap)
    }
}
