/*
 * Gson maps nine JSON keys onto string fields: five for social platforms and four for app items
 * covering about, terms, privacy policy and sharing.
 */
package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to an empty string, so Kotlin also emits a no-argument constructor that
 * Gson uses, and keys missing from the response stay empty instead of null.
 */
@Parcelize
data class SocialMediaModel(
    @SerializedName("youtube")
    var youtube: String = "",

    @SerializedName("facebook")
    var facebook: String = "",

    @SerializedName("twitter")
    var twitter: String = "",

    @SerializedName("instagram")
    var instagram: String = "",

    @SerializedName("linkedin")
    var linkedin: String = "",

    @SerializedName("about_app")
    var aboutApp: String = "",

    @SerializedName("terms_condition")
    var termsCondition: String = "",

    @SerializedName("privacy_policy")
    var privacyPolicy: String = "",

    @SerializedName("share_app")
    var shareApp: String = ""
): Parcelable
