/*
 * Lets one page of redeemed-point results, with fields named by Gson for JSON, travel in a Parcel.
 * writeToParcel writes currentPage, the entry count, each entry's own record, then lastPage,
 * perPage and total. CREATOR reads them back in that same order, so the two methods must always
 * change together.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemPointResponse(
    @SerializedName("current_page")
    var currentPage: Long = 0,
    @SerializedName("result")
    var result: ArrayList<RedeemPointList> = ArrayList(),
    @SerializedName("last_page")
    var lastPage: Long = 0,
    @SerializedName("per_page")
    var perPage: String = "",
    @SerializedName("total")
    var total: Long = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(currentPage)
        // The count comes before the entries so the reader knows how many nested records to read
        // before lastPage.
        parcel.writeInt(result.size)
        result.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeLong(lastPage)
        parcel.writeString(perPage)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemPointResponse> {
        override fun createFromParcel(parcel: Parcel): RedeemPointResponse {
            val currentPage = parcel.readLong()
            val resultSize = parcel.readInt()
            val result: ArrayList<RedeemPointList> = ArrayList(resultSize)
            // If two entries were written, this loop reads exactly two records. The next read is
            // then lastPage.
            repeat(resultSize) {
                result.add(RedeemPointList.createFromParcel(parcel))
            }
            val lastPage = parcel.readLong()
            val perPage = parcel.readString()
            val total = parcel.readLong()
            // perPage was written from a non-null String, so !! holds on a matching parcel and
            // throws otherwise.
            return RedeemPointResponse(currentPage, result, lastPage, perPage!!, total)
        }

        override fun newArray(size: Int): Array<RedeemPointResponse?> {
            return arrayOfNulls(size)
        }
    }
}
