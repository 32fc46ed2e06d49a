/*
 * Holds one pincode entry that Gson fills from the id, pincode and isSelected JSON keys, and lets
 * it travel through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: a Long, then a String, then the flag as an Int.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PincodeList(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("pincode")
    val pincode: String = "",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(pincode)
        // Parcel has no Boolean write here, so the flag goes out as 1 or 0; the reader treats any
        // nonzero Int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PincodeList> {
        override fun createFromParcel(parcel: Parcel): PincodeList {
            return PincodeList(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PincodeList?> {
            return arrayOfNulls(size)
        }
    }
}
