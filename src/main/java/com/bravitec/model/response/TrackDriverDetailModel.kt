/*
 * Holds a driver's name, image URL, mobile, rating, position and vehicle number from a response
 * and flattens them into a Parcel so they can be passed between components. The JSON key long maps
 * to lon, and absent keys leave the empty or zero defaults.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrackDriverDetailModel(
    @SerializedName("driver_name")
    val driverName: String = "",
    @SerializedName("profile_image_url")
    val profileImageUrl: String = "",
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("driver_rating")
    val driverRating: Double = 0.0,
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("long")
    val lon: Double = 0.0,
    @SerializedName("vehicle_number")
    val vehicleNumber: String = ""
  ):Parcelable  {
    /**
     * Reads the values in the exact write order: three strings, then rating, lat and lon, then the
     * vehicle number. Swapping two reads of the same type would mix values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverName)
        parcel.writeString(profileImageUrl)
        parcel.writeString(mobile)
        parcel.writeDouble(driverRating)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(vehicleNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackDriverDetailModel> {
        override fun createFromParcel(parcel: Parcel): TrackDriverDetailModel {
            return TrackDriverDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<TrackDriverDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
