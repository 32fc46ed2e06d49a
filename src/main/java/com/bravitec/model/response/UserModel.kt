/*
 * User record that Gson fills from JSON keys named by each SerializedName and that Android can
 * pass between components as a Parcelable. The secondary constructor rebuilds an instance by
 * reading a Parcel in exactly the order writeToParcel wrote it. The CREATOR companion hands that
 * constructor to the framework. Strings that come back null from the Parcel become "" so the
 * non-null fields hold.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and an
 * instance built from partial data keeps "" or 0 for anything absent.
 */
data class UserModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("ref_code_id")
    val refCodeId: String = "",
    @SerializedName("ref_code")
    val refCode: String = "",
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("dob")
    var dob: String = "",
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("profile_image")
    val profileImage: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("is_verify")
    val isVerify: String = "",
    @SerializedName("is_profile_updated")
    val isProfileUpdated: Int = 0,
    @SerializedName("profile_image_url")
    var profileImageUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("pincode")
    var pinCode: String = "",
    @SerializedName("paytm_enabled")
    var paytmEnabled: Int = 0,
    @SerializedName("is_skip_address")
    var isSkipAddress: Int = 0,
):Parcelable {
    /**
     * Positional read that must mirror writeToParcel field for field: one Long, five Strings, an
     * Int (gender), five Strings, an Int (isProfileUpdated), three Strings, then two Ints; any
     * mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()

    )

    /**
     * Adding or reordering a property means changing this sequence and the Parcel constructor
     * together, or reads go out of step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(refCodeId)
        parcel.writeString(refCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(dob)
        parcel.writeInt(gender)
        parcel.writeString(mobile)
        parcel.writeString(profileImage)
        parcel.writeString(email)
        parcel.writeString(status)
        parcel.writeString(isVerify)
        parcel.writeInt(isProfileUpdated)
        parcel.writeString(profileImageUrl)
        parcel.writeString(city)
        parcel.writeString(pinCode)
        parcel.writeInt(paytmEnabled)
        parcel.writeInt(isSkipAddress)
    }

    /**
     * 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

}
