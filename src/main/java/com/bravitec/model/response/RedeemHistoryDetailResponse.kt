/*
 * Holds a redeemed order's detail, filled by Gson from JSON and passed between Android components
 * as a Parcelable. writeToParcel writes the list, pin, notes, customer and driver in that order,
 * and the Parcel constructor must read them in the same order.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemHistoryDetailResponse(
    @SerializedName("details")
    var result: ArrayList<RedeemHistoryDetailList> = arrayListOf(),
    @SerializedName("order_verification_pin")
    var pinNumber: Int = 0,
    @SerializedName("delivery_notes")
    var notes: String = "",
    @SerializedName("Customer")
    var customer: RedeemCustomerModel,
    @SerializedName("Driver")
    var driver: RedeemDriverModel
) : Parcelable {
    /**
     * Reads back a Parcel written by writeToParcel; customer and driver are rebuilt by their own
     * CREATORs at the point where they were written.
     */
    constructor(parcel: Parcel) : this(
        // List is stored as its size followed by each item's own parcel data
        parcel.readInt().let { size ->
            ArrayList<RedeemHistoryDetailList>(size).apply {
                repeat(size) { add(RedeemHistoryDetailList.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        RedeemCustomerModel.CREATOR.createFromParcel(parcel),
        RedeemDriverModel.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the constructor knows how many items follow, e.g. 2 and then two
        // item records.
        parcel.writeInt(result.size)
        for (item in result) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(pinNumber)
        parcel.writeString(notes)
        customer.writeToParcel(parcel, 0)
        driver.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RedeemHistoryDetailResponse> {
        override fun createFromParcel(parcel: Parcel): RedeemHistoryDetailResponse {
            return RedeemHistoryDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<RedeemHistoryDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
