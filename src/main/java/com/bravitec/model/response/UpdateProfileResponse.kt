/*
 * Wraps the single profile_image_url string of a response, which defaults to empty when the key is
 * absent, and passes it through a Parcel.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @SerializedName("profile_image_url")
    val profileImageUrl: String = ""
):Parcelable {
    /**
     * Reads back the one string that writeToParcel writes; a null there would fail the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateProfileResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateProfileResponse {
            return UpdateProfileResponse(parcel)
        }

        override fun newArray(size: Int): Array<UpdateProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
