/*
 * Holds one page of WalletList items plus a lastPage number, parcelled as a count, then each
 * item's own fields, then lastPage. Reading follows that order, so the list must be fully consumed
 * before lastPage is reached.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletDetailResponse(
    @SerializedName("result")
    var result: ArrayList<WalletList> = arrayListOf(),
    @SerializedName("last_page")
    var lastPage: Long = 0,
):Parcelable{
    constructor(parcel: Parcel) : this(
        // Item count followed by the items, without per-item null markers
        parcel.readInt().let { size ->
            val list = ArrayList<WalletList>(size)
            // Each item is rebuilt by WalletList.CREATOR, which must read exactly what that item's
            // writeToParcel wrote.
            repeat(size) { list.add(WalletList.CREATOR.createFromParcel(parcel)) }
            list
        },
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For two items this writes Int 2, both item records in list order, then the Long; an
        // empty list writes just 0 and the Long.
        parcel.writeInt(result.size)
        for (item in result) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeLong(lastPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletDetailResponse> {
        override fun createFromParcel(parcel: Parcel): WalletDetailResponse {
            return WalletDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<WalletDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
