/*
 * Holds one city's location id, name and image, filled by Gson from JSON keys and passed between
 * Android components as a Parcelable. writeToParcel writes the long and the two strings in the
 * order the private Parcel constructor reads them.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CityList(
    @SerializedName("location_id")
    val locationId:Long=0,

    @SerializedName("city")
    val city:String="",

    @SerializedName("city_image")
    val cityImage:String=""


):Parcelable{
    companion object CREATOR : Parcelable.Creator<CityList> {
        override fun createFromParcel(parcel: Parcel): CityList {
            return CityList(parcel)
        }

        override fun newArray(size: Int): Array<CityList?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments must follow the write order: the long, then city, then cityImage.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(locationId)
        parcel.writeString(city)
        parcel.writeString(cityImage)

    }
}
