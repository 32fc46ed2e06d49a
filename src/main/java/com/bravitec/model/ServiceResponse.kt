package com.bravitec.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every API answer; data is parsed by each caller.
 */
data class ServiceResponse(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("data")
    var data: Any? = null
)
