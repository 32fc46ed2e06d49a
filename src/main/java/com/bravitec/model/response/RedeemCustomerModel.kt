/*
 * Holds a customer's name, address type, full address and coordinates, taken from the JSON keys
 * named in the annotations. It implements Parcelable so it can be written to a Parcel and rebuilt,
 * and the Parcel constructor and writeToParcel must use the same field order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RedeemCustomerModel(
    @SerializedName("customer_name")
    var customerName: String = "",
    @SerializedName("address_type")
    var addressType: String = "",
    @SerializedName("full_address")
    var fullAddress: String = "",
    @SerializedName("customer_lat")
    var customerLat: Double = 0.0,
    @SerializedName("customer_long")
    var customerLong: Double = 0.0
) : Parcelable {
    /**
     * Reads the fields back in write order: three strings, then two doubles; a null string at any
     * of the first three positions makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerName)
        parcel.writeString(addressType)
        parcel.writeString(fullAddress)
        parcel.writeDouble(customerLat)
        parcel.writeDouble(customerLong)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemCustomerModel> {
        override fun createFromParcel(parcel: Parcel): RedeemCustomerModel {
            return RedeemCustomerModel(parcel)
        }

        override fun newArray(size: Int): Array<RedeemCustomerModel?> {
            return arrayOfNulls(size)
        }
    }
}
