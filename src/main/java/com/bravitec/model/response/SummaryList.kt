/*
 * Holds a Gson-mapped product summary (ids, names, two prices, two image strings, quantity, unit
 * name, a decimal flag) plus a nested list of ProductPriceList entries, and makes it Parcelable.
 * writeToParcel writes the scalars in declaration order, then the list as a count followed by each
 * item's own writeToParcel output, then the unit name and is_decimal. createFromParcel reads back
 * in exactly that order, so adding or reordering a field needs the same change on both sides.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SummaryList (

    @SerializedName("id")
    var productId : Long = 0,
    @SerializedName("category_id")
    var categoryId : Long = 0,
    @SerializedName("name")
    var productName : String = "",
    @SerializedName("category_name")
    var categoryName : String = "",
    @SerializedName("product_sell_price")
    var price : Double = 0.0,
    @SerializedName("selected_price")
    var selectedPrice : Double = 0.0,
    @SerializedName("normal_img")
    var normalImg : String = "",
    @SerializedName("select_img")
    var selectImg : String = "",
    @SerializedName("qty")
    var qty : Double = 0.0,
    @SerializedName("product_price")
    var productPrice : ArrayList<ProductPriceList> = arrayListOf(),
    @SerializedName("product_unit_name")
    var productUnitName : String = "",
    @SerializedName("is_decimal")
    var is_decimal: Int = 0,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeLong(categoryId)
        parcel.writeString(productName)
        parcel.writeString(categoryName)
        parcel.writeDouble(price)
        parcel.writeDouble(selectedPrice)
        parcel.writeString(normalImg)
        parcel.writeString(selectImg)
        // qty is a Double, so fractional quantities survive the parcel round trip.
        parcel.writeDouble(qty)
        // Use writeInt to write the list size first
        parcel.writeInt(productPrice.size)
        // Then write each item in the list
        productPrice.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(productUnitName)
        parcel.writeInt(is_decimal)
    }



    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SummaryList> {
        override fun createFromParcel(parcel: Parcel): SummaryList {
            return SummaryList(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                // List size first, then each item as written by writeToParcel
                run {
                    val size = parcel.readInt()
                    // The list is presized to the stored count, so a count of 0 gives an empty
                    // list and the loop never runs.
                    val list = ArrayList<ProductPriceList>(size)
                    repeat(size) {
                        // Each item is read from the current parcel position, so
                        // ProductPriceList's reader must consume exactly what its writeToParcel
                        // wrote. Otherwise productUnitName and is_decimal are read from the wrong
                        // offsets. For example, with two prices the reader takes the int 2, then
                        // two items, then the unit string.
                        list.add(ProductPriceList.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SummaryList?> {
            return arrayOfNulls(size)
        }
    }
}
