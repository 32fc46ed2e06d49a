/*
 * A status name with its date, both parsed by Gson as strings.
 */
package com.bravitec.model.data

import com.google.gson.annotations.SerializedName

data class CollectionStatusList(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("date")
    var date: String = ""
)
