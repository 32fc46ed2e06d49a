/*
 * Carries one rejected appointment and its customer through a Parcel, with fields named by Gson
 * for JSON. The scalar fields are written first, and then the customer record is appended inline.
 * CREATOR reads them in the same order and rebuilds the object through the constructor.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RejectedOrderList(
    @SerializedName("appointment_id")
    var id: Long = 0,
    @SerializedName("appointment_date")
    var date: String = "",
    @SerializedName("order_time")
    var time: String = "",
    @SerializedName("total_bags")
    var totalBags: Double = 0.0,
    @SerializedName("total_price")
    var totalPrice: Double = 0.0,
    @SerializedName("customer_data")
    var customerData: CustomerModel
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeDouble(totalBags)
        parcel.writeDouble(totalPrice)
        // The customer is written last and inline, with no length or null marker. So the reader
        // must call CustomerModel.createFromParcel at exactly this point.
        customerData.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RejectedOrderList> {
        override fun createFromParcel(parcel: Parcel): RejectedOrderList {
            val id = parcel.readLong()
            val date = parcel.readString()
            val time = parcel.readString()
            val totalBags = parcel.readDouble()
            val totalPrice = parcel.readDouble()
            val customerData = CustomerModel.createFromParcel(parcel)
            // date and time were written from non-null Strings, so !! holds on a matching parcel
            // and throws NullPointerException otherwise.
            return RejectedOrderList(
                id,
                date!!,
                time!!,
                totalBags,
                totalPrice,
                customerData
            )
        }

        override fun newArray(size: Int): Array<RejectedOrderList?> {
            return arrayOfNulls(size)
        }
    }
}
