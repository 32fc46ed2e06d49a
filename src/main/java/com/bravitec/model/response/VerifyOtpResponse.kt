/*
 * Pairs a user record with a token string and can be parcelled. The user's fields go into the same
 * Parcel stream ahead of the token, and reading takes them back in that order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerifyOtpResponse(
    @SerializedName("user")
    val userModel: UserModel,
    @SerializedName("token")
    val token: String = ""
):Parcelable{
    /**
     * The user is read inline through UserModel.CREATOR with no null marker, so the token read
     * only lines up after all of its fields are consumed.
     */
    constructor(parcel: Parcel) : this(
        UserModel.CREATOR.createFromParcel(parcel),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the user fields directly, matching the inline read.
        userModel.writeToParcel(parcel, 0)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOtpResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyOtpResponse {
            return VerifyOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOtpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
