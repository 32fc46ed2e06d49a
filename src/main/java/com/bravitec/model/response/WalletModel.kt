/*
 * Wallet totals from the server; serviceTax arrives as a string, not a number.
 */
package com.bravitec.model.response

import com.google.gson.annotations.SerializedName

data class WalletModel(
    @SerializedName("point")
    var point: Double = 0.0,
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("service_tax")
    var serviceTax: String = ""
)
