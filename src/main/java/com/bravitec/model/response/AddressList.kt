/*
 * A saved address in the form the server returns it, with snake_case Gson names. @Parcelize
 * generates the parcel code, so the whole address can go into a Bundle. Because every parameter
 * has a default, a no-arg constructor exists, and Gson leaves absent fields at those defaults.
 */
package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("address_type")
    var addressType: String = "",
    @SerializedName("address_title")
    var addressTitle: String = "",
    @SerializedName("address_line_1")
    var addressLine1: String = "",
    @SerializedName("address_line_2")
    var addressLine2: String = "",
    @SerializedName("landmark")
    var landmark: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("state")
    var state: String = "",
    @SerializedName("pincode")
    var pincode: String = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0
) : Parcelable
