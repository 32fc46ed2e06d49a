/*
 * Wraps a page of rejected orders, with its total and last-page numbers, for passing through a
 * Parcel. The list is written as a count followed by each entry's own record, and then total and
 * lastPage. CREATOR reverses this step for step.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RejectedOrderResponse(
    @SerializedName("result")
    var result: ArrayList<RejectedOrderList> = ArrayList(),
    @SerializedName("total")
    var total: Long = 0,
    @SerializedName("last_page")
    var lastPage: Long = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result.size)
        result.forEach {
            it.writeToParcel(parcel, 0)
        }
        // total is written before lastPage. Swapping them on only one side would swap the two
        // numbers after a round trip.
        parcel.writeLong(total)
        parcel.writeLong(lastPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RejectedOrderResponse> {
        override fun createFromParcel(parcel: Parcel): RejectedOrderResponse {
            val resultSize = parcel.readInt()
            // An empty list reads a count of 0, so the loop is skipped and total is read next.
            val result: ArrayList<RejectedOrderList> = ArrayList(resultSize)
            repeat(resultSize){
                result.add(RejectedOrderList.createFromParcel(parcel))
            }
            val total = parcel.readLong()
            val lastPage = parcel.readLong()
            return RejectedOrderResponse(result, total,lastPage )
        }

        override fun newArray(size: Int): Array<RejectedOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
