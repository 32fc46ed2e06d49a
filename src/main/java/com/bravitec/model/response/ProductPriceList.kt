/*
 * Holds one price entry for a product: its details and product ids, a minimum and maximum
 * quantity, and a customer price, filled by Gson from the response keys. The Parcel form is two
 * Longs, two Ints and a Double with no count or header, which lets ProductList embed entries
 * inline one after another.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductPriceList(
    @SerializedName("details_id")
    var detailsId: Long = 0,
    @SerializedName("product_id")
    var productId: Long = 0,
    @SerializedName("minimum_qty")
    var minimumQty: Int = 0,
    @SerializedName("maximum_qty")
    var maximumQty: Int = 0,
    @SerializedName("customer_price")
    var customerPrice: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(detailsId)
        parcel.writeLong(productId)
        parcel.writeInt(minimumQty)
        parcel.writeInt(maximumQty)
        parcel.writeDouble(customerPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductPriceList> {
        override fun createFromParcel(parcel: Parcel): ProductPriceList {
            // Read order mirrors writeToParcel: detailsId, productId, minimumQty, maximumQty, then
            // customerPrice.
            return ProductPriceList(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ProductPriceList?> {
            return arrayOfNulls(size)
        }
    }
}
