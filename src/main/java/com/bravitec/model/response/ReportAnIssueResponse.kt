/*
 * Moves issue-report data through a Parcel: a list of entries and the complaint dropdown options.
 * Each list is written as its size followed by its items, and the first list is written in full
 * before the second. CREATOR reads both lists in that order and gets each item type's Creator
 * through kotlinx.parcelize's parcelableCreator.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ReportAnIssueResponse(
    @SerializedName("list")
    var list: ArrayList<ReportIssueSubList> = ArrayList(),
    @SerializedName("complain_dropdown")
    var complainDropdown: ArrayList<ReportIssueParamList> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, 0)
        }
        // The second count follows the last item of the first list. So a list of 3 and a dropdown
        // of 2 lay out as 3, three items, 2, two items.
        parcel.writeInt(complainDropdown.size)
        complainDropdown.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportAnIssueResponse> {
        override fun createFromParcel(parcel: Parcel): ReportAnIssueResponse {
            val listSize = parcel.readInt()
            val list: ArrayList<ReportIssueSubList> = ArrayList(listSize)
            repeat(listSize) {
                // parcelableCreator looks up the item class's Parcelable.Creator, and this code
                // calls it again for every item.
                list.add(parcelableCreator<ReportIssueSubList>().createFromParcel(parcel))
            }
            val complainDropdownSize = parcel.readInt()
            val complainDropdown: ArrayList<ReportIssueParamList> = ArrayList(complainDropdownSize)
            repeat(complainDropdownSize) {
                complainDropdown.add(parcelableCreator<ReportIssueParamList>().createFromParcel(parcel))
            }
            return ReportAnIssueResponse(list, complainDropdown)
        }

        override fun newArray(size: Int): Array<ReportAnIssueResponse?> {
            return arrayOfNulls(size)
        }
    }
}
