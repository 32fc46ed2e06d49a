/*
 * Describes one row of redeem history, filled by Gson from the JSON keys in the annotations and
 * passed between Android components as a Parcelable. writeToParcel writes the ten fields in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemHistoryList(
    @SerializedName("order_product_redeem_id")
    var orderProductRedeemId: Long = 0,
    @SerializedName("total_redeem_point")
    var totalRedeemPoint: Long = 0,
    @SerializedName("total_quantity_redeem")
    var totalRedeemProduct: String = "",
    @SerializedName("delivery_notes")
    var deliveryNotes: String = "",
    @SerializedName("delivery_status")
    var deliveryStatus: Int = 0,
    @SerializedName("verification_pin")
    var verificationPin: Int = 0,
    @SerializedName("address")
    var address: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("status_color")
    var statusColor: String = "",
    @SerializedName("transaction_date")
    var transactionDate: String = ""
) : Parcelable {
    /**
     * Reads two Longs, two Strings, two Ints, then four Strings; swapping same-typed neighbours
     * such as status and statusColor would not fail but would silently exchange their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderProductRedeemId)
        parcel.writeLong(totalRedeemPoint)
        parcel.writeString(totalRedeemProduct)
        parcel.writeString(deliveryNotes)
        parcel.writeInt(deliveryStatus)
        parcel.writeInt(verificationPin)
        parcel.writeString(address)
        parcel.writeString(status)
        parcel.writeString(statusColor)
        parcel.writeString(transactionDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemHistoryList> {
        override fun createFromParcel(parcel: Parcel): RedeemHistoryList {
            return RedeemHistoryList(parcel)
        }

        /**
         * Supplies an empty typed array for Parcel code that reads arrays of this type.
         */
        override fun newArray(size: Int): Array<RedeemHistoryList?> {
            return arrayOfNulls(size)
        }
    }
}
