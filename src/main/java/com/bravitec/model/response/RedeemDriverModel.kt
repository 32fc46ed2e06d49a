/*
 * Holds a driver's name, id, vehicle number, profile, address and coordinates, taken from the JSON
 * keys named in the annotations, and makes them Parcelable. Every parameter has a default, so
 * Kotlin also generates a no-argument constructor. The Parcel constructor and writeToParcel must
 * agree on field order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RedeemDriverModel(
    @SerializedName("driver_name")
    var driverName: String = "",
    @SerializedName("driver_id")
    var driverId: Long = 0,
    @SerializedName("vehicle_no")
    var vehicleNo: String = "",
    @SerializedName("profile")
    var profle: String = "",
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
     * The read order is one string, one long, four strings, then two doubles; reordering either
     * side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverName)
        parcel.writeLong(driverId)
        parcel.writeString(vehicleNo)
        parcel.writeString(profle)
        parcel.writeString(addressType)
        parcel.writeString(fullAddress)
        parcel.writeDouble(customerLat)
        parcel.writeDouble(customerLong)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemDriverModel> {
        override fun createFromParcel(parcel: Parcel): RedeemDriverModel {
            return RedeemDriverModel(parcel)
        }

        override fun newArray(size: Int): Array<RedeemDriverModel?> {
            return arrayOfNulls(size)
        }
    }
}
