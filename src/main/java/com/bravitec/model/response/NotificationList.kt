/*
 * A notification from the server, parcelled by hand. message, notificationDate and pushImage are
 * nullable, so a null from Gson or from the parcel passes through unchanged. Fields are written
 * and read in this order: id, message, date, apiStatus, image.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationList(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("notification_date")
    var notificationDate: String? = "",
    @SerializedName("api_status")
    var apiStatus: Int = 0,
    @SerializedName("push_image")
    var pushImage: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(message)
        parcel.writeString(notificationDate)
        parcel.writeInt(apiStatus)
        parcel.writeString(pushImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationList> {
        override fun createFromParcel(parcel: Parcel): NotificationList {
            // Reads the fields in the order writeToParcel wrote them; changing only one side moves
            // every later value.
            return NotificationList(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NotificationList?> {
            return arrayOfNulls(size)
        }
    }
}
