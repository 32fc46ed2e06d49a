/*
 * A hand-written Parcelable for a wallet row that Gson also fills. writeToParcel writes id, title,
 * transactionType, points, amount and transactionDate in a fixed order. CREATOR reads them back in
 * that same order and turns a null string into an empty one, so the non-null properties hold.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One wallet transaction. transactionType is "credit" or "debit"; transactionDate is
 * "yyyy-MM-dd HH:mm:ss".
 */
data class WalletList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("transaction_type")
    var transactionType: String = "",
    @SerializedName("points")
    var points: Double = 0.0,
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("transaction_date")
    var transactionDate: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(transactionType)
        // points comes before amount; both are doubles, so swapping them here would swap their
        // values silently.
        parcel.writeDouble(points)
        parcel.writeDouble(amount)
        parcel.writeString(transactionDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletList> {
        override fun createFromParcel(parcel: Parcel): WalletList {
            // The order must match writeToParcel exactly. A ?: "" on each string keeps a null from
            // reaching a non-null property.
            return WalletList(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<WalletList?> {
            return arrayOfNulls(size)
        }
    }
}
