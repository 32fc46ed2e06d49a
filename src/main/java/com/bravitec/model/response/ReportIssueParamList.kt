/*
 * Gson fills one parameter entry from the JSON keys para_id and para_value, plus a mutable
 * isSelected flag.
 */
package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an entry can be passed through a Bundle or Intent.
 */
@Parcelize
data class ReportIssueParamList(
    @SerializedName("para_id")
    var paraId: Int = 0,

    @SerializedName("para_value")
    var paraValue: String = "",

    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
