/*
 * Holds a customer's name, profile URL, mobile and rating from a response and copies them to and
 * from a Parcel. Because every parameter has a default, JSON keys that are absent leave the
 * empty-string or zero values.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrackCustomerDetailModel(
    @SerializedName("customer_name")
    val customerName: String = "",
    @SerializedName("customer_profile_url")
    val customerProfileUrl: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("customer_rating")
    val customerRating: Double = 0.0
):Parcelable {
    /**
     * Reads three strings and then a double, mirroring writeToParcel. The fields hold non-null
     * values, so a null string here would throw at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerName)
        parcel.writeString(customerProfileUrl)
        parcel.writeString(mobile)
        parcel.writeDouble(customerRating)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackCustomerDetailModel> {
        override fun createFromParcel(parcel: Parcel): TrackCustomerDetailModel {
            return TrackCustomerDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<TrackCustomerDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
