/*
 * Sends an address form to the server and reports the outcome. Both public calls build the same
 * field map and differ only in the endpoint and in addressTitle, which addCityAndPinCode always
 * sends empty. init must run first, because the context is used to build the provider and to show
 * toasts. With status 200 the server message is toasted and posted to addAddressStatus; any other
 * status only shows the message.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx

class AddAddressViewModel : ViewModel() {
    private val addAddressStatus = MutableLiveData<String>()
    /**
     * Stays null until init; the !! in the listener throws if a response comes before init.
     */
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * Saves the first address and makes its city and pin code the profile's.
     */
    fun addCityAndPinCode(addressLine1: String, addressLine2: String, landmark: String, addressType: String,
                          addressTypeName: String, state: String, stateCode: String, city: String,
                          cityCode: String, pinCode: String, latitude: String, longitude: String,
                          country: String, countryCode: String, houseBlockNo: String) {
        callAddress(ApiConstants.ADD_CITY_PINCODE, addressMap(addressLine1, addressLine2, landmark, addressType,
            addressTypeName, state, stateCode, city, cityCode, pinCode, latitude, longitude, country,
            countryCode, houseBlockNo, ""))
    }

    /**
     * Saves one more address to the customer's list.
     */
    fun addAddress(addressLine1: String, addressLine2: String, landmark: String, addressType: String,
                   addressTypeName: String, state: String, stateCode: String, city: String,
                   cityCode: String, pinCode: String, latitude: String, longitude: String,
                   country: String, countryCode: String, houseBlockNo: String, addressTitle: String) {
        callAddress(ApiConstants.ADD_ADDRESS, addressMap(addressLine1, addressLine2, landmark, addressType,
            addressTypeName, state, stateCode, city, cityCode, pinCode, latitude, longitude, country,
            countryCode, houseBlockNo, addressTitle))
    }

    private fun addressMap(addressLine1: String, addressLine2: String, landmark: String, addressType: String,
                           addressTypeName: String, state: String, stateCode: String, city: String,
                           cityCode: String, pinCode: String, latitude: String, longitude: String,
                           country: String, countryCode: String, houseBlockNo: String,
                           addressTitle: String): HashMap<String, String> {
        // Every key is always sent, even with an empty value, so the server gets all sixteen
        // fields on each call.
        val mMap = HashMap<String, String>()
        mMap["address_line_1"] = addressLine1
        mMap["address_line_2"] = addressLine2
        mMap["landmark"] = landmark
        mMap["address_type"] = addressType
        mMap["address_type_name"] = addressTypeName
        mMap["state"] = state
        mMap["state_code"] = stateCode
        mMap["city"] = city
        mMap["city_code"] = cityCode
        mMap["pincode"] = pinCode
        // Coordinates go as strings, like every form field in this map.
        mMap["latitude"] = latitude
        mMap["longitude"] = longitude
        mMap["country"] = country
        mMap["country_code"] = countryCode
        mMap["house_block_no"] = houseBlockNo
        mMap["address_title"] = addressTitle
        return mMap
    }

    /**
     * A new provider and listener for each call, so two calls in a row don't share a callback.
     */
    private fun callAddress(url: String, mMap: HashMap<String, String>) {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    // postValue works from any thread. If two results arrive before delivery,
                    // observers see only the later message.
                    addAddressStatus.postValue(serviceResponse.message)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, url, mMap)
    }

    /**
     * Screens observe this; only successful saves post to it.
     */
    fun getAddAddressStatus(): MutableLiveData<String> {
        return addAddressStatus
    }
}
