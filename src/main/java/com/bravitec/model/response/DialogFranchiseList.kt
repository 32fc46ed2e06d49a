/*
 * Holds one franchise entry whose id and name are fixed while isSelected can change, and passes it
 * between Android components as a Parcelable.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DialogFranchiseList (
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("franchise")
    val franchise: String = "",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(franchise)
        // The flag travels as an int, 1 for true and 0 for false; the constructor maps any nonzero
        // value back to true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogFranchiseList> {
        override fun createFromParcel(parcel: Parcel): DialogFranchiseList {
            return DialogFranchiseList(parcel)
        }

        override fun newArray(size: Int): Array<DialogFranchiseList?> {
            return arrayOfNulls(size)
        }
    }
}
