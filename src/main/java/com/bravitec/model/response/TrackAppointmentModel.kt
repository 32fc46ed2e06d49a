/*
 * Groups the driver, appointment address and customer records that Gson parses from one response,
 * and makes the group Parcelable. Each record writes its own fields straight into the shared
 * parcel in turn, with no marker between them. The parcel constructor rebuilds each record through
 * that record's CREATOR.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrackAppointmentModel(
    @SerializedName("driver")
    val driver: TrackDriverDetailModel = TrackDriverDetailModel(),
    @SerializedName("appointment_address")
    val appointmentAddress: TrackAppointmentAddressModel = TrackAppointmentAddressModel(),
    @SerializedName("customer")
    val customer: TrackCustomerDetailModel = TrackCustomerDetailModel()
):Parcelable {
    /**
     * These reads must keep the driver, address, customer order that writeToParcel uses, or every
     * field after the first mismatch is misread.
     */
    constructor(parcel: Parcel) : this(
        TrackDriverDetailModel.CREATOR.createFromParcel(parcel),
        TrackAppointmentAddressModel.CREATOR.createFromParcel(parcel),
        TrackCustomerDetailModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        driver.writeToParcel(parcel, 0)
        appointmentAddress.writeToParcel(parcel, 0)
        customer.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackAppointmentModel> {
        override fun createFromParcel(parcel: Parcel): TrackAppointmentModel {
            return TrackAppointmentModel(parcel)
        }

        override fun newArray(size: Int): Array<TrackAppointmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
