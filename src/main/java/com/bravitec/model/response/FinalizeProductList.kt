/*
 * Holds two ids, a price and a quantity that Gson maps from JSON, and passes them between Android
 * components as a Parcelable written as two longs followed by two doubles.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FinalizeProductList (
    @SerializedName("product_id")
    var productId: Long = 0,
    @SerializedName("category_id")
    var categoryId: Long = 0,
    @SerializedName("price")
    var price: Double = 0.0,
    @SerializedName("quantity")
    var qty: Double = 0.0
):Parcelable {
    /**
     * The two ids and the two numbers each share a type, so reading them in a different order than
     * writeToParcel would swap values without any error; qty is filled from the JSON key quantity
     * because Gson follows the annotation.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeLong(categoryId)
        parcel.writeDouble(price)
        parcel.writeDouble(qty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FinalizeProductList> {
        override fun createFromParcel(parcel: Parcel): FinalizeProductList {
            return FinalizeProductList(parcel)
        }

        override fun newArray(size: Int): Array<FinalizeProductList?> {
            return arrayOfNulls(size)
        }
    }
}
