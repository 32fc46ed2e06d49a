/*
 * Describes one redeemable product, with its point cost, image URLs, quantity and price, as parsed
 * by Gson from the keyed JSON fields, and moves it through Android parcels. writeToParcel and
 * CREATOR.createFromParcel walk the eleven fields in the same order, and changing one side without
 * the other shifts every later read. The image list is stored as a count followed by that many
 * strings.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemPointList(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("product_company") var productCompany: String = "",
    @SerializedName("product_name") var productName: String = "",
    @SerializedName("redeem_point") var redeemPoint: Long = 0L,
    @SerializedName("product_image_url") var productImageUrl: ArrayList<String> = ArrayList(),
    @SerializedName("product_description") var productDescription: String = "",
    @SerializedName("default_image_url") var defaultImageUrl: String = "",
    @SerializedName("customer_redeem_point") var customerRedeemPoint: String = "",
    @SerializedName("qty") var qty: Int = 0,
    @SerializedName("price") var price: Double = 0.0,
    @SerializedName("redeem_x") var redeem_x: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(productCompany)
        parcel.writeString(productName)
        parcel.writeLong(redeemPoint)
        // For example, two image URLs write the int 2 and then two strings, while an empty list
        // writes only 0.
        parcel.writeInt(productImageUrl.size)
        productImageUrl.forEach { parcel.writeString(it) }
        parcel.writeString(productDescription)
        parcel.writeString(defaultImageUrl)
        parcel.writeString(customerRedeemPoint)
        parcel.writeInt(qty)
        parcel.writeDouble(price)
        parcel.writeString(redeem_x)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemPointList> {
        override fun createFromParcel(parcel: Parcel): RedeemPointList {
            val id = parcel.readLong()
            val productCompany = parcel.readString()
            val productName = parcel.readString()
            val redeemPoint = parcel.readLong()
            val productImageCount = parcel.readInt()
            var productImageUrl: ArrayList<String> = ArrayList()
            for(count in 0 until productImageCount) {
                // The !! throws NullPointerException if the parcel holds a null string at this
                // position.
                productImageUrl.add(parcel.readString()!!)
            }
            val productDescription = parcel.readString()
            val defaultImage = parcel.readString()
            val customerPoint = parcel.readString()
            val qty = parcel.readInt()
            val price = parcel.readDouble()
            val redeemX = parcel.readString()

            // Arguments are matched to the constructor by position, not by name, so the values
            // read above must stay in field order; each !! fails on a null string read back.
            return RedeemPointList(id, productCompany!!, productName!!, redeemPoint, productImageUrl, productDescription!!, defaultImage!!, customerPoint!!, qty, price, redeemX!!)
        }

        override fun newArray(size: Int): Array<RedeemPointList?> {
            return arrayOfNulls(size)
        }
    }


}
