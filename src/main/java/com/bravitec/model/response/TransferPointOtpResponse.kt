/*
 * Carries a verification id and an Int from the JSON response and makes them Parcelable, writing
 * the Long before the Int.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransferPointOtpResponse(
    @SerializedName("payment_transaction_verification_id")
    var paymentTransactionVerification_id: Long=0,
    @SerializedName("transafer_otp_enabled")
    var transferOtpEnabled: Int=0
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(paymentTransactionVerification_id)
        parcel.writeInt(transferOtpEnabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransferPointOtpResponse> {
        override fun createFromParcel(parcel: Parcel): TransferPointOtpResponse {
            return TransferPointOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<TransferPointOtpResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The companion's createFromParcel uses this constructor even though it is declared later. The
     * reads must stay Long then Int to match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

}
