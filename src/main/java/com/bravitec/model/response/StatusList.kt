/*
 * Holds one Gson-mapped entry made of an integer id, a string value and a selection flag, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must agree on field order: the int, then the string, then the flag.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusList(
    @SerializedName("para_id")
    var paraId: Int = 0,
    @SerializedName("para_value")
    var paraValue: String = "",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paraId)
        parcel.writeString(paraValue)
        // Parcel has no boolean slot here, so the flag goes in as 1 or 0, and the reader treats
        // any non-zero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusList> {
        override fun createFromParcel(parcel: Parcel): StatusList {
            return StatusList(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<StatusList?> {
            return arrayOfNulls(size)
        }
    }
}
