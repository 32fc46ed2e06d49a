/*
 * Pairs a gender label with its numeric id, mapped by Gson from para_value and para_id and
 * parcelled as a String followed by an Int.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GenderList(
    @SerializedName("para_value")
    var paraValue:String = "",

    @SerializedName("para_id")
    var paraId:Int = 0

): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderList> = object : Parcelable.Creator<GenderList> {
            override fun createFromParcel(source: Parcel): GenderList = GenderList(
                source.readString()!!,
                source.readInt()
            )

            override fun newArray(size: Int): Array<GenderList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns only the label, so any display that renders the object through toString shows
     * paraValue instead of the data class form.
     */
    override fun toString(): String {
        return paraValue
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paraValue)
        parcel.writeInt(paraId)
    }
}
