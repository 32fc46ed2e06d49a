/*
 * Carries one product from a JSON response, with its category, unit, image links, quantity and a
 * list of price entries, and flattens it into a Parcel. writeToParcel writes the scalar fields in
 * declaration order and then the price entries. createFromParcel reads them back in exactly that
 * order, so adding or moving a field means changing both sides together. Each nested
 * ProductPriceList is written by its own writeToParcel and read back through its own CREATOR.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("category_id")
    var categoryId: Long = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("customer_base_price")
    var price: Double = 0.0,
    @SerializedName("product_unit_name")
    var productUnitName: String = "",
    @SerializedName("is_decimal")
    var is_decimal: Int = 0,
    @SerializedName("normal_img_url")
    var normalImg: String = "",
    @SerializedName("select_img_url")
    var selectImg: String = "",
    @SerializedName("qty")
    var qty: Double = 0.0,
    @SerializedName("product_price")
    var productPrice: ArrayList<ProductPriceList> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(categoryId)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeString(productUnitName)
        parcel.writeInt(is_decimal)
        parcel.writeString(normalImg)
        parcel.writeString(selectImg)
        parcel.writeDouble(qty)
        // Count first, then each price entry written inline without a class name
        parcel.writeInt(productPrice.size)
        productPrice.forEach {
            // Flags are passed as 0; ProductPriceList.writeToParcel ignores them anyway.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductList> {
        /**
         * Reads must follow writeToParcel step for step, since a mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): ProductList {
            return ProductList(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt().let { size ->
                    ArrayList<ProductPriceList>(size).apply {
                        // With two price entries, the reader takes the count 2, presizes the list
                        // and calls createFromParcel twice, and each call consumes one five-field
                        // block.
                        repeat(size) {
                            add(ProductPriceList.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<ProductList?> {
            return arrayOfNulls(size)
        }
    }
}
