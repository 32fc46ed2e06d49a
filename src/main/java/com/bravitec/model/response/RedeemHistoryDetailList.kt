/*
 * Describes one redeemed product line of an order (ids, quantity, points, product and company
 * name) with an image object nested under the "Images" key, and makes it Parcelable. writeToParcel
 * writes five longs and two strings, then the image's own fields. The Parcel constructor reads the
 * same sequence and hands the rest of the parcel to RedeemHistoryImage.CREATOR.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RedeemHistoryDetailList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("order_id")
    var orderId: Long = 0,
    @SerializedName("product_redeem_id")
    var productRedeemId: Long = 0,
    @SerializedName("quantity")
    var quantity: Long = 0,
    @SerializedName("redeem_point")
    var redeemPoint: Long = 0,
    @SerializedName("productname")
    var productname: String = "",
    @SerializedName("company_name")
    var companyName: String = "",
    @SerializedName("Images")
    var redeemHistoryImage: RedeemHistoryImage = RedeemHistoryImage()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        // The image is stored inline, without a class name header
        RedeemHistoryImage.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(orderId)
        parcel.writeLong(productRedeemId)
        parcel.writeLong(quantity)
        parcel.writeLong(redeemPoint)
        parcel.writeString(productname)
        parcel.writeString(companyName)
        // Called directly instead of writeParcelable, so no class name comes before the image
        // data; it must stay last to match the constructor's final read.
        redeemHistoryImage.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemHistoryDetailList> {
        override fun createFromParcel(parcel: Parcel): RedeemHistoryDetailList {
            return RedeemHistoryDetailList(parcel)
        }

        override fun newArray(size: Int): Array<RedeemHistoryDetailList?> {
            return arrayOfNulls(size)
        }
    }
}
