/*
 * Gson fills one sub-list entry from the JSON keys id, name and isSelected.
 */
package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The properties are var, so a holder can change isSelected on the same instance after parsing.
 */
@Parcelize
data class ReportIssueSubList(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
