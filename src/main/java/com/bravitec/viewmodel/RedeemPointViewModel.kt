/*
 * Backs the redeem-points flow. getWallet loads a WalletModel, getRedeemPointList loads pages of
 * redeemable products, and redeemOrder orders chosen products to a delivery address. logout calls
 * the LOGOUT endpoint and ignores the reply. Results go to three public MutableLiveData fields.
 * init must be called first, because every method builds NetworkProviderRx from the stored context
 * and the toast paths dereference it with !!.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.RedeemOrderResponse
import com.bravitec.model.response.RedeemPointResponse
import com.bravitec.model.response.WalletModel
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class RedeemPointViewModel : ViewModel() {
    val walletData = MutableLiveData<WalletModel>()
    val redeemPointListData = MutableLiveData<RedeemPointResponse>()
    val redeemOrderData = MutableLiveData<RedeemOrderResponse>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * showLoader is forwarded unchanged to callRxApiGet, where PaymentWithdrawViewModel.getWallet
     * always passes true.
     */
    fun getWallet(showLoader: Boolean) {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<WalletModel>(documentInfo, WalletModel::class.java)
                    walletData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApiGet(showLoader, ApiConstants.WALLET)
    }

    fun getRedeemPointList(currentPage: Long) {
        val mMap = HashMap<String, String>()
        // Pages hold 10 products.
        mMap["limit"] = "10"
        mMap["page"] = currentPage.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<RedeemPointResponse>(
                        documentInfo,
                        RedeemPointResponse::class.java
                    )
                    // A failed page leaves redeemPointListData at its last value, so a caller
                    // paging forward sees no new emission.
                    redeemPointListData.postValue(active)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REDEEM_PRODUCT_LIST, mMap)
    }

    /**
     * products is the JSON array of FinalizeRedeemPointModel lines.
     */
    fun redeemOrder(products: String, addressId: String, notes: String) {
        val mMap = HashMap<String, String>()
        mMap["products"] = products
        mMap["address_id"] = addressId
        mMap["delivery_notes"] = notes

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                // The server message is toasted before the status check, so the user sees it on
                // success as well as on failure.
                context!!.toast(serviceResponse.message)
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    val active = gSon.fromJson<RedeemOrderResponse>(
                        documentInfo,
                        RedeemOrderResponse::class.java
                    )
                    // Only a 200 reply posts, so each emission of redeemOrderData stands for an
                    // accepted order.
                    redeemOrderData.postValue(active)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.REDEEM_ORDER, mMap)
    }

    fun logout() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            // The listener ignores every reply, so logout gives no feedback and changes no
            // LiveData, whatever the status.
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
            }
        })
        // Called without a parameter map, and with false where the other calls here pass true.
        mProvider.callRxApi(false, ApiConstants.LOGOUT)
    }
}
