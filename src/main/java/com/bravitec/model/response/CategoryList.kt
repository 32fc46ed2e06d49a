/*
 * A category with its two image URLs and its products, filled by Gson and parcelled by hand.
 * writeToParcel and CREATOR must use the same order: id, the three strings, a product count
 * followed by each ProductList's own parcel, then isSelected. isSelected is a local flag with no
 * JSON name.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("category_name")
    var categoryName: String = "",
    @SerializedName("normal_img_url")
    var normalImg: String = "",
    @SerializedName("select_img_url")
    var selectImg: String = "",
    @SerializedName("product")
    var product: ArrayList<ProductList> = ArrayList(),
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(categoryName)
        parcel.writeString(normalImg)
        parcel.writeString(selectImg)
        parcel.writeInt(product.size)
        // Each product is written inline, so ProductList.CREATOR must read back exactly what this
        // writes, or every later field shifts.
        product.forEach { it.writeToParcel(parcel, 0) }
        // A Boolean goes as 1 or 0; only 1 reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryList> {
        override fun createFromParcel(parcel: Parcel): CategoryList {
            // Null strings become empty. For example, a count of 2 reads two ProductList entries,
            // and the flag is read after them.
            return CategoryList(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt().let { size ->
                    ArrayList<ProductList>(size).apply { repeat(size) { add(ProductList.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<CategoryList?> {
            return arrayOfNulls(size)
        }
    }
}
