/*
 * Holds a default image URL and a list of product image URLs, parsed by Gson and sent through a
 * Parcel by writing and reading the two fields in matching order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemHistoryImage (
    @SerializedName("default_image_url")
    var defaultImageUrl: String = "",
    @SerializedName("product_image_url")
    var productImageUrl: ArrayList<String> = arrayListOf()
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList() ?: arrayListOf()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultImageUrl)
        parcel.writeStringList(productImageUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemHistoryImage> {
        override fun createFromParcel(parcel: Parcel): RedeemHistoryImage {
            return RedeemHistoryImage(parcel)
        }

        override fun newArray(size: Int): Array<RedeemHistoryImage?> {
            return arrayOfNulls(size)
        }
    }
}
