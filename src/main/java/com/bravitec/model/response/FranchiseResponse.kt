/*
 * Holds one page of franchise results along with the current and last page numbers, as
 * deserialized by Gson. Parceling flattens the list into a count followed by each item's own
 * fields, then the two page numbers, and the CREATOR reads them back in that same order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FranchiseResponse(

        @SerializedName("result")
        var result: ArrayList<FranchiseList> = arrayListOf(),

        @SerializedName("current_page")
        var currentPage: Long = 0,

        @SerializedName("last_page")
        var lastPage: Long = 0,
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FranchiseResponse> = object : Parcelable.Creator<FranchiseResponse> {
            // Reads the count first and then calls FranchiseList.CREATOR once per item, so each
            // item takes exactly the values it wrote; a count of 0 yields an empty list.
            override fun createFromParcel(source: Parcel): FranchiseResponse = FranchiseResponse(
                    arrayListOf<FranchiseList>().apply {
                        (0 until source.readInt()).forEach { _ ->
                            add(FranchiseList.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readLong(),
                    source.readLong()
            )
            override fun newArray(size: Int): Array<FranchiseResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader where the list ends; for example, two items write 2,
        // then 18 item values, then the two page longs.
        parcel.writeInt(result.size)
        result.forEach { franchise ->
            franchise.writeToParcel(parcel,0)
        }
        parcel.writeLong(currentPage)
        parcel.writeLong(lastPage)
    }

}
