/*
 * Holds one page of redeem history, filled by Gson from keys such as current_page and result, and
 * carries it between Android components as a parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, because a parcel stores values without names.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemHistoryResponse(
    @SerializedName("current_page") var currentPage: Long = 0L,
    @SerializedName("result") var result: ArrayList<RedeemHistoryList> = ArrayList(),
    @SerializedName("last_page") var lastPage: Long = 0L,
    @SerializedName("per_page") var perPage: String = "",
    @SerializedName("total") var total: Long = 0L
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(currentPage)
        // The list size goes first so the reader knows how many nested entries to rebuild; an
        // empty list writes 0 and no entries.
        parcel.writeInt(result.size)
        result.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeLong(lastPage)
        parcel.writeString(perPage)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): RedeemHistoryResponse {
            val currentPage = parcel.readLong()
            val sizeResult = parcel.readInt()
            val result = ArrayList<RedeemHistoryList>(sizeResult)
            for (count in 0 until sizeResult ) {
                // Each entry reads its own fields from the shared parcel position, so entries come
                // back in the order they were written.
                result.add(RedeemHistoryList.CREATOR.createFromParcel(parcel))
            }
            val lastPage = parcel.readLong()
            val perPage = parcel.readString()
            val total = parcel.readLong()

            return RedeemHistoryResponse(currentPage, result, lastPage, perPage!!, total)
        }

        override fun newArray(size: Int): Array<RedeemHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
