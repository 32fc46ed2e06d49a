/*
 * Holds one page of notification results, which Gson fills from JSON keys such as current_page and
 * last_page, and writes it to and rebuilds it from an Android Parcel. The Creator must read fields
 * in exactly the order writeToParcel writes them. Android looks up the CREATOR field to unparcel
 * this type.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("current_page") var currentPage: Long = 0,
    @SerializedName("result") var result: ArrayList<NotificationList> = arrayListOf(),
    @SerializedName("last_page") var lastPage: Long = 0,
    @SerializedName("per_page") var perPage: String = "",
    @SerializedName("total") var total: Long = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(currentPage)
        // The list is written as its size followed by each item
        parcel.writeInt(result.size)
        for (item in result) {
            // Each item writes its own fields inline, so NotificationList.CREATOR on the read side
            // must consume exactly the same sequence.
            item.writeToParcel(parcel, 0)
        }
        parcel.writeLong(lastPage)
        parcel.writeString(perPage)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NotificationResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationResponse {
            val currentPage = parcel.readLong()
            var count = parcel.readInt()
            val result = ArrayList<NotificationList>(count)
            // Reads count items, so a written size of 2 gives two createFromParcel calls; lastPage
            // is read only after every item's fields are consumed.
            while (count != 0) {
                result.add(NotificationList.CREATOR.createFromParcel(parcel))
                count--
            }
            val lastPage = parcel.readLong()
            val perPage = parcel.readString()!!
            val total = parcel.readLong()
            return NotificationResponse(currentPage, result, lastPage, perPage, total)
        }

        override fun newArray(size: Int): Array<NotificationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationResponse> = Creator()
    }
}
