package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A profile of the family account (the parent or a child).
 */
@Parcelize
data class ProfilingList(
    @SerializedName("customer_id")
    var customerId: String = "",
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("dob")
    var dob: String = "",
    @SerializedName("profile_image_url")
    var profileImage: String = "",
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("status")
    var status: String = "",
    @SerializedName("points")
    var redeemPoint: Double = 0.0,
    var isSelected: Boolean = false
) : Parcelable
