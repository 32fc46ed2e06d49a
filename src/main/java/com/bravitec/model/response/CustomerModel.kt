/*
 * Holds a customer record that Gson fills from JSON keys such as customer_name and
 * customer_profile_url, and passes it between Android components as a Parcelable. Adding or
 * reordering a field means changing writeToParcel and the Parcel constructor together.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerModel(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("customer_name")
    var customerName: String = "",
    @SerializedName("dob")
    var dob: String = "",
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("customer_profile_url")
    var customerProfileUrl: String = ""
):Parcelable {
    /**
     * Field order is the only link to writeToParcel: a long, then five strings; swapping two
     * string reads would silently mix up values, since they all share one type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(customerName)
        parcel.writeString(dob)
        parcel.writeString(mobile)
        parcel.writeString(email)
        parcel.writeString(customerProfileUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerModel> {
        override fun createFromParcel(parcel: Parcel): CustomerModel {
            return CustomerModel(parcel)
        }

        override fun newArray(size: Int): Array<CustomerModel?> {
            return arrayOfNulls(size)
        }
    }
}
