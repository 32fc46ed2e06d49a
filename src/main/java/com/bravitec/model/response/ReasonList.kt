package com.bravitec.model.response

import com.google.gson.annotations.SerializedName

data class ReasonList(
    @SerializedName("para_value")
    var paraValue: String = "",
    @SerializedName("para_id")
    var paraId: Int = 0
) {
    // Shown as the label in the spinner's ArrayAdapter
    override fun toString(): String {
        return paraValue
    }
}
