/*
 * Holds one completed order as described by a JSON response, with each property bound to its JSON
 * key, and lets it travel between Android components as a Parcelable. Parceling works in pairs:
 * writeToParcel writes every property in a fixed sequence, and the Parcel constructor reads them
 * back in that same sequence. The nested customer data sits inline at the same position on both
 * sides.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must always supply customerData because it has no default. Every other property
 * falls back to zero or an empty string.
 */
data class CompletedOrderList(
    @SerializedName("appointment_id") var id: Long = 0L,
    @SerializedName("driver_id") var driverId: Long = 0L,
    @SerializedName("franchise_title") var franchise: String = "",
    @SerializedName("franchise_name") var franchiseName: String = "",
    @SerializedName("franchise_profile_url") var image: String = "",
    @SerializedName("franchise_avg_rating") var rating: Double = 0.0,
    @SerializedName("franchise_mobile") var mobileNumber: String = "",
    @SerializedName("vehicle_no") var vehicleNo: String = "",
    @SerializedName("appointment_status_name") var appointmentStatusName: String = "",
    @SerializedName("appointment_status") var appointmentStatus: Int = 0,
    @SerializedName("invoice") var invoice: String = "",
    @SerializedName("appointment_date") var date: String = "",
    @SerializedName("order_time") var orderTime: String = "",
    @SerializedName("total_bags") var totalBags: Double = 0.0,
    @SerializedName("total_price") var totalPrice: Double = 0.0,
    @SerializedName("driver_name") var driverName: String = "",
    @SerializedName("mobile") var mobile: String = "",
    @SerializedName("driver_profile_url") var driverImage: String = "",
    @SerializedName("driver_avg_rating") var driverRating: Double = 0.0,
    @SerializedName("customer_data") var customerData: CustomerModel,
    @SerializedName("franchise_address") var franchiseAddress: String = ""

) : Parcelable {
    /**
     * Each read must match the type and position of the corresponding write in writeToParcel. If a
     * write is inserted, removed or reordered without mirroring it here, later fields read the
     * wrong bytes. The !! throws if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        CustomerModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(driverId)
        parcel.writeString(franchise)
        parcel.writeString(franchiseName)
        parcel.writeString(image)
        parcel.writeDouble(rating)
        parcel.writeString(mobileNumber)
        parcel.writeString(vehicleNo)
        parcel.writeString(appointmentStatusName)
        parcel.writeInt(appointmentStatus)
        parcel.writeString(invoice)
        parcel.writeString(date)
        parcel.writeString(orderTime)
        parcel.writeDouble(totalBags)
        parcel.writeDouble(totalPrice)
        parcel.writeString(driverName)
        parcel.writeString(mobile)
        parcel.writeString(driverImage)
        parcel.writeDouble(driverRating)
        // This is written inline with no class marker, so the reader calls CustomerModel.CREATOR
        // directly instead of readParcelable.
        customerData.writeToParcel(parcel, 0)
        parcel.writeString(franchiseAddress)
    }

    /**
     * No file descriptors are parceled, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field when rebuilding instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CompletedOrderList> {
        override fun createFromParcel(parcel: Parcel): CompletedOrderList {
            return CompletedOrderList(parcel)
        }

        /**
         * The array starts filled with nulls, which the caller replaces.
         */
        override fun newArray(size: Int): Array<CompletedOrderList?> {
            return arrayOfNulls(size)
        }
    }
}
