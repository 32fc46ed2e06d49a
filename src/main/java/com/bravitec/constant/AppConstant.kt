package com.bravitec.constant

object AppConstant {
    // Paper key of the chosen language (its language_N text)
    const val language = "language"

    // Date patterns: the server sends and takes dates as DATE_FORMAT_INVOICE and timestamps as
    // "yyyy-MM-dd HH:mm:ss"; date fields show DATE_FORMAT_SIGNUP, which is numeric, so it parses
    // back in every locale.
    const val DATE_FORMAT_INVOICE = "yyyy-MM-dd"
    const val DATE_FORMAT_SIGNUP = "dd/MM/yyyy"
    const val DATE_FORMAT_DOB_FROM = "yyyy-MM-dd"
    const val DATE_FORMAT_DOB_TO = "dd/MM/yyyy"
    const val DATE_FORMAT_APPOINTMENT = "yyyy-MM-dd"
    const val DATE_FORMAT_APPOINTMENT_DATE = "dd MMM yyyy"
    const val DATE_FORMAT_APPOINTMENT_HOME = "dd MMM, yyyy"
    const val DATE_FORMAT_RECHEDULE = "dd/MM/yyyy"
    const val DATE_FORMAT_REDEEM_INPUT = "yyyy-MM-dd HH:mm:ss"
    const val DATE_FORMAT_REDEEM_OUTPUT1 = "dd MMM yyyy"
    const val DATE_FORMAT_REDEEM_OUTPUT2 = "hh:mm a"

    // Sent as x-device-type and x-app-type
    const val deviceType = "android"
    const val appType = "customer"

    // True while LoginActivity is in the foreground
    var IS_LOGIN_OPEN = false

    // Set when a child profile was added or changed, so the list is fetched again
    var IS_UPDATE_CHILD_PROFILE = false
}
