/*
 * Holds a category list with minimum, charge and discount amounts and a note, filled by Gson from
 * the SerializedName keys and passed between Android components as a Parcelable. writeToParcel
 * writes a count, each category, three doubles and the note. The private Parcel constructor reads
 * them back in that same order, so both must change together.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CategoryListResponse(

    @SerializedName("category")
    var categoryList: ArrayList<CategoryList> =ArrayList(),

    @SerializedName("minimum_amount")
    var minimumAmount:Double =0.0,

    @SerializedName("charge_amount")
    var chargeAmount:Double =0.0,

    @SerializedName("discount_amount")
    var discountAmount:Double =0.0,

    @SerializedName("note_text")
    var noteText:String = ""
):Parcelable{
    companion object CREATOR : Parcelable.Creator<CategoryListResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryListResponse {
            return CategoryListResponse(parcel)
        }

        override fun newArray(size: Int): Array<CategoryListResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) :this() {
        var size = parcel.readInt()
        // Reads exactly the count written first; a count of 0 leaves the list empty, because 0..-1
        // is an empty range.
        for (i in 0..size-1){
            categoryList.add(CategoryList.CREATOR.createFromParcel(parcel))
        }
        minimumAmount = parcel.readDouble()
        chargeAmount = parcel.readDouble()
        discountAmount = parcel.readDouble()
        noteText = parcel.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryList.size)
        for (category in categoryList){
            // Categories are written back to back with no separators, so the read loop depends on
            // each CategoryList reading exactly what it wrote.
            category.writeToParcel(parcel,0)
        }
        parcel.writeDouble(minimumAmount)
        parcel.writeDouble(chargeAmount)
        parcel.writeDouble(discountAmount)
        parcel.writeString(noteText)
    }
}
