/*
 * Wraps the order id returned for a redeem request, read by Gson from order_id, and passes it
 * between Android components as a parcel holding one long.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemOrderResponse(
    @SerializedName("order_id") var orderId: Long = 0L
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemOrderResponse> {
        override fun createFromParcel(parcel: Parcel): RedeemOrderResponse {
            // Reads the single long from the same position writeToParcel put it.
            return RedeemOrderResponse(parcel.readLong())
        }

        override fun newArray(size: Int): Array<RedeemOrderResponse?> {
            return arrayOfNulls(size)
        }
    }


}
