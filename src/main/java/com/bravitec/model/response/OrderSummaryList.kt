/*
 * Holds one product line of an order summary, which Gson fills with price, ordered quantity,
 * collected quantity, total, image strings and a unit name, and round-trips it through an Android
 * Parcel. writeToParcel emits the thirteen properties in declaration order. The Creator reads them
 * back by position straight into the constructor, so the write order, the read order and the
 * constructor's parameter order must all stay aligned.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderSummaryList(
    @SerializedName("product_id") var productId: Long = 0,
    @SerializedName("category_id") var categoryId: Long = 0,
    @SerializedName("product_name") var productName: String = "",
    @SerializedName("price") var price: Double = 0.0,
    @SerializedName("quantity") var qty: Double = 0.0,
    @SerializedName("actual_coll_quantity") var collectionQty: Double = 0.0,
    @SerializedName("total") var total: Double = 0.0,
    @SerializedName("category_normal_img") var normalImg: String = "",
    @SerializedName("category_selected_img") var selectImg: String = "",
    @SerializedName("product_normal_img") var productNormalImg: String = "",
    @SerializedName("product_selected_img") var productSelectedImg: String = "",
    @SerializedName("product_unit_name") var productUnitName: String = "",
    @SerializedName("is_decimal") var is_decimal: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeLong(categoryId)
        parcel.writeString(productName)
        // price, qty, collectionQty and total are all doubles, so reordering any of them here or
        // in the Creator silently swaps their values instead of failing.
        parcel.writeDouble(price)
        parcel.writeDouble(qty)
        parcel.writeDouble(collectionQty)
        parcel.writeDouble(total)
        parcel.writeString(normalImg)
        parcel.writeString(selectImg)
        parcel.writeString(productNormalImg)
        parcel.writeString(productSelectedImg)
        parcel.writeString(productUnitName)
        parcel.writeInt(is_decimal)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderSummaryList> {
        override fun createFromParcel(parcel: Parcel): OrderSummaryList {
            // Arguments are read by position. The !! calls hold because every string property is
            // non-null and is written with writeString, so readString gives back a non-null value.
            return OrderSummaryList(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderSummaryList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryList> = Creator()
    }
}
