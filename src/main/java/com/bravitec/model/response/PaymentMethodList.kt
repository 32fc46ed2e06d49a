/*
 * Holds one payment method entry with an id, a method name, an image string and the Int imgLocal,
 * filled by Gson, and round-trips it through an Android Parcel.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentMethodList(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("method_name") val methodName: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("imgLocal") var imgLocal: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(methodName)
        parcel.writeString(image)
        parcel.writeInt(imgLocal)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethodList> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodList {
            // Reads id, methodName, image and imgLocal in the order writeToParcel writes them.
            // Both readString results are non-null because both string properties are non-null
            // vals.
            return PaymentMethodList(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodList> = Creator()
    }
}
