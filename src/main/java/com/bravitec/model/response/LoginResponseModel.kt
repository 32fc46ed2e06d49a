package com.bravitec.model.response

import com.google.gson.annotations.SerializedName

data class LoginResponseModel(
    @SerializedName("customer_info")
    var customerInfo: LoginCustomerInfo = LoginCustomerInfo()
)

/**
 * The account a mobile number signs in to; stored in Paper as "loginData".
 */
data class LoginCustomerInfo(
    @SerializedName("customer_id")
    var customer_id: String = "",
    @SerializedName("is_parent")
    var isParent: Int = 0,
    @SerializedName("child_availabel")
    var child_availabel: Int = 0,
    @SerializedName("is_verify")
    var isVerify: String = ""
)
