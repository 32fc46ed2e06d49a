/*
 * Gson writes each field under its snake_case key. Every value is a String, so numbers such as the
 * SDK level or the version code have to be turned into text before they are set.
 */
package com.bravitec.model.data

import com.google.gson.annotations.SerializedName

/**
 * Device details sent as JSON in the x-device-info header.
 */
class MobileInfo {
    @SerializedName("serial_no")
    var serialNo: String = ""
    @SerializedName("model")
    var model: String = ""
    @SerializedName("manufacture")
    var manufacture: String = ""
    @SerializedName("brand")
    var brand: String = ""
    @SerializedName("sdk_version")
    var sdkVersion: String = ""
    @SerializedName("version_code")
    var versionCode: String = ""
}
