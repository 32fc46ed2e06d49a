/*
 * Holds a Gson-mapped customer address with ids, text fields and a latitude/longitude pair, and
 * makes it Parcelable for passing between Android components. writeToParcel writes two longs, four
 * strings and two doubles in declaration order. createFromParcel must read them in the same order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackAppointmentAddressModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("customer_id")
    val customerId: Long = 0,
    @SerializedName("address_title")
    val addressTitle: String = "",
    @SerializedName("address_line_1")
    val addressLine1: String = "",
    @SerializedName("address_type")
    val addressType: String = "",
    @SerializedName("landmark")
    val landmark: String = "",
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(customerId)
        parcel.writeString(addressTitle)
        parcel.writeString(addressLine1)
        parcel.writeString(addressType)
        parcel.writeString(landmark)
        // Latitude must be written before longitude because the reader assigns the two doubles by
        // position.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackAppointmentAddressModel> {
        override fun createFromParcel(parcel: Parcel): TrackAppointmentAddressModel {
            // The arguments are positional and match the write order. Since the four strings and
            // the two doubles share types, swapping two reads would not fail. It would silently
            // swap values, for example turning latitude into longitude.
            return TrackAppointmentAddressModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TrackAppointmentAddressModel?> {
            return arrayOfNulls(size)
        }
    }
}
