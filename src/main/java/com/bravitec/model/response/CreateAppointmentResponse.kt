/*
 * Carries the icon and message Gson reads from JSON, and passes them between Android components as
 * a Parcelable by writing and reading the two strings in the same order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateAppointmentResponse(
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("message")
    var message: String = ""
):Parcelable {
    /**
     * Reads icon, then message, matching writeToParcel; the !! holds in a round trip because both
     * fields are non-null types when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateAppointmentResponse> {
        override fun createFromParcel(parcel: Parcel): CreateAppointmentResponse {
            return CreateAppointmentResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateAppointmentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
