/*
 * Holds one page of completed orders that Gson fills from the result, total and last_page keys,
 * and carries it between Android components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompletedOrderResponse (
    @SerializedName("result")
    var result: ArrayList<CompletedOrderList> = arrayListOf(),
    @SerializedName("total")
    var total: Long = 0,
    @SerializedName("last_page")
    var lastPage: Long = 0
):Parcelable {
    constructor(parcel: Parcel) : this(
        // Item count followed by each item's own parcel data
        parcel.readInt().let { size ->
            ArrayList<CompletedOrderList>(size).apply {
                repeat(size) {
                    // Each item consumes exactly the bytes its own writeToParcel wrote, so the
                    // following reads of total and lastPage line up.
                    add(CompletedOrderList.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size written first tells the constructor how many items to read; an empty list
        // writes only 0 and reads back as an empty list.
        parcel.writeInt(result.size)
        for (item in result) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeLong(total)
        parcel.writeLong(lastPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompletedOrderResponse> {
        override fun createFromParcel(parcel: Parcel): CompletedOrderResponse {
            return CompletedOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<CompletedOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
