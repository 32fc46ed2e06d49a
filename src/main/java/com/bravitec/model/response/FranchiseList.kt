/*
 * Describes one franchise outlet, with its id, titles, image, phone, coordinates, address and a
 * selection flag, mapped by Gson from JSON and parcelable as nine values in a fixed order. The
 * coordinates stay as strings just as they arrive, and isSelected is carried along with the data
 * in both forms.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FranchiseList(
        @SerializedName("id")
        var id: Long = 0L,

        @SerializedName("franchise_title")
        var franchise: String = "",

        @SerializedName("franchise_name")
        var franchiseName: String = "",

        @SerializedName("profile_image_url")
        var image: String = "",

        @SerializedName("mobile")
        var mobileNumber: String = "",

        @SerializedName("latitude")
        var lat: String = "",

        @SerializedName("longitude")
        var lng: String = "",

        @SerializedName("full_address")
        var fullAddress : String = "",

        @SerializedName("isSelected")
        var isSelected : Boolean = false
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FranchiseList> = object : Parcelable.Creator<FranchiseList> {
            // Each readString is forced non-null, which works because writeToParcel writes only
            // the non-nullable String properties; a null read here would throw
            // NullPointerException.
            override fun createFromParcel(source: Parcel): FranchiseList = FranchiseList(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt()!=0
            )

            override fun newArray(size: Int): Array<FranchiseList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is Long, seven Strings, then Int, and it must match createFromParcel one for
        // one.
        parcel.writeLong(id)
        parcel.writeString(franchise)
        parcel.writeString(franchiseName)
        parcel.writeString(image)
        parcel.writeString(mobileNumber)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeString(fullAddress)
        // Parcel has no Boolean write used here, so the flag is stored as 1 for true and 0 for
        // false.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
