/*
 * Gson fills one module entry from the JSON keys module_id, module_name and isSelected, with id
 * held as a Long.
 */
package com.bravitec.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Defaults on every property give a no-argument constructor, so missing keys stay 0, empty or
 * false.
 */
@Parcelize
data class ReportIssueModuleList(
    @SerializedName("module_id")
    var id: Long = 0,

    @SerializedName("module_name")
    var moduleName: String = "",

    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
