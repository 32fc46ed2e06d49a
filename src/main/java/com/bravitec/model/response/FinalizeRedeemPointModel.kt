/*
 * Holds one redeem request line (a product id, a quantity and a point total) that Gson maps from
 * JSON and Android can pass around as a Parcelable. writeToParcel and the CREATOR must handle the
 * three fields in the same fixed order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FinalizeRedeemPointModel(
        @SerializedName("product_id")
        var product_id: Long =0L,

        @SerializedName("quantity")
        var quantity : Int = 0,

        @SerializedName("redeem_point")
        var redeemPoint:Long = 0L,
) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinalizeRedeemPointModel> = object : Parcelable.Creator<FinalizeRedeemPointModel> {
            // Reads a Long, an Int and then a Long, matching writeToParcel; reordering either side
            // would shift every later value into the wrong field.
            override fun createFromParcel(source: Parcel): FinalizeRedeemPointModel = FinalizeRedeemPointModel(
                    source.readLong(),
                    source.readInt(),
                    source.readLong()
            )

            override fun newArray(size: Int): Array<FinalizeRedeemPointModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(product_id)
        parcel.writeInt(quantity)
        parcel.writeLong(redeemPoint)
    }
}
