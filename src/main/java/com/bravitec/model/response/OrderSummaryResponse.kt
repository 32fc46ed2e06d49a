/*
 * Holds one order's summary as mapped from JSON by Gson, where each @SerializedName gives the key
 * and each default stands in when the object is built without that value. It also implements
 * Parcelable so it can be passed between Android components. writeToParcel writes every property
 * in one fixed sequence, and the nested Creator reads them back in exactly that sequence. The two
 * lists are written as a count followed by their elements, and each collection detail is written
 * and read by OrderSummaryList's own parcel code. Adding, removing or reordering a property means
 * changing both writeToParcel and createFromParcel in the same way, or every later value is read
 * from the wrong bytes.
 */
package com.bravitec.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Most properties are val, but the rating, reschedule, cancel and bag-count properties are var, so
 * code holding an instance can change them after it is built.
 */
data class OrderSummaryResponse(

    @SerializedName("appointment_id")
    val appointmentId: Int = 0,

    @SerializedName("customer_id")
    val customerId: Int = 0,

    @SerializedName("driver_id")
    val driverId: Int = 0,

    @SerializedName("appointment_status")
    val appointmentStatus: Int = 0,

    @SerializedName("appointment_date")
    val appointmentDate: String ="",

    @SerializedName("appointment_accept_time")
    val acceptedTime: String ="",

    @SerializedName("total_estimated_amount")
    val totalEstimatedAmount: Double = 0.0,

    @SerializedName("service_charge_amount")
    val serviceChargeAmount: Double = 0.0,

    @SerializedName("discount_amount")
    val discountAmount: Double = 0.0,

    @SerializedName("payable_amount")
    val payableAmount: Double = 0.0,

    @SerializedName("total_redeem_points")
    val totalRedeemPoints: Double = 0.0,

    @SerializedName("pickup_notes")
    val pickupNotes: String = "",

    @SerializedName("payment_type")
    val paymentType: Int = 0,

    @SerializedName("driver_name")
    val driverName: String = "",

    @SerializedName("driver_rate")
    val driverRate: Double = 0.0,


    @SerializedName("mobile")
    val mobile: String = "",

    @SerializedName("driver_image")
    val driverImage: Int = 0,

    @SerializedName("franchise_name")
    val franchiseName: String = "",

    @SerializedName("franchise_mobile")
    val franchiseMobile: String = "",

    @SerializedName("franchise_image")
    val franchiseImage: Int = 0,


    @SerializedName("appointment_status_name")
    val appointmentStatusName: String = "",

    @SerializedName("address_type_name")
    val addressTypeName: String = "",

    @SerializedName("customer_name")
    val customerName: String = "",

    @SerializedName("customer_full_address")
    val customerFullAddress: String = "",


    @SerializedName("franchise_img_url")
    val franchiseImgUrl: String = "",

    @SerializedName("vehicle_no")
    val vehicleNo: String = "",


    @SerializedName("driver_img_url")
    val driverImgUrl: String = "",


    //date

    @SerializedName("Appointment_Created_Date")
    val appointmentCreatedDate: String = "",

    @SerializedName("Appointment_Accepted_Date")
    val appointmentAcceptedDate: String = "",

    @SerializedName("Appointment_Start_Collection_Date")
    val appointmentStartCollectionDate: String = "",

    @SerializedName("Appointment_Reach_Time")
    val appointmentReachTime: String = "",

    @SerializedName("Appointment_Collection_Time")
    val appointmentCollectionTime: String = "",

    @SerializedName("franchise_address")
    val franchiseAddress: String = "",


    @SerializedName("rating_done_by_driver")
    var ratingDoneByDriver: Int = 0,

    @SerializedName("rating_done_by_customer")
    var ratingDoneByCustomer: Int = 0,

    @SerializedName("reschedule_customer_enabled")
    var rescheduleCustomerEnabled: Int = 0,

    @SerializedName("reschedule_driver_enabled")
    var rescheduleDriverEnabled: Int = 0,

    @SerializedName("cancel_driver_enabled")
    var cancelDriverEnabled: Int = 0,

    @SerializedName("reschedule_franchise_flag")
    var rescheduleFranchiseFlag: Int = 0,

    @SerializedName("reschedule_days_limit")
    var rescheduleDaysLimit: Int = 0,

    @SerializedName("total_bags_count")
    var total_bags_count: Double = 0.0,


    @SerializedName("appointment_images")
    val appointmentImages: ArrayList<String> = arrayListOf(),


    @SerializedName("collection_details")
    val collectionDetails: ArrayList<OrderSummaryList> = arrayListOf(),

    ) : Parcelable {

    // A Parcel keeps no field names, only raw values in sequence. Each read here must therefore
    // match the type and position of the write in writeToParcel; an Int read where a String was
    // written, for example, misaligns every value after it.
    class Creator : Parcelable.Creator<OrderSummaryResponse> {

        /**
         * This covers the cast of the image list from ArrayList<String?> to ArrayList<String> at
         * the end. Generics are erased at runtime, so the cast checks nothing and any null strings
         * stay in a list typed as non-null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OrderSummaryResponse {
            // These four ints match the first four writeInt calls in writeToParcel.
            val appointmentId: Int = parcel.readInt()
            val customerId: Int = parcel.readInt()
            val driverId: Int = parcel.readInt()
            val appointmentStatus: Int = parcel.readInt()

            // readString can return null, so these locals are nullable. The !! in the constructor
            // call throws NullPointerException if a null string was written in any of these
            // positions.
            val appointmentDate: String? = parcel.readString()
            val acceptedTime: String? = parcel.readString()


            // These five doubles come in the same order as the amounts in writeToParcel, from the
            // estimated total through to the redeem points.
            val totalEstimatedAmount: Double = parcel.readDouble()
            val serviceChargeAmount: Double = parcel.readDouble()
            val discountAmount: Double = parcel.readDouble()
            val payableAmount: Double = parcel.readDouble()
            val totalRedeemPoints: Double = parcel.readDouble()

            val pickupNotes: String? = parcel.readString()
            val paymentType: Int = parcel.readInt()

            val driverName: String? = parcel.readString()
            val driverRate: Double = parcel.readDouble()
            val mobile: String? = parcel.readString()
            val driverImage: Int = parcel.readInt()

            val franchiseName: String? = parcel.readString()
            val franchiseMobile: String? = parcel.readString()
            val franchiseImage: Int = parcel.readInt()


            // The seven strings from here to driverImgUrl are read in the same order as the block
            // that writes appointmentStatusName through driverImgUrl.
            val appointmentStatusName: String? = parcel.readString()
            val addressTypeName: String? = parcel.readString()
            val customerName: String? = parcel.readString()
            val customerFullAddress: String? = parcel.readString()

            val franchiseImgUrl: String? = parcel.readString()
            val vehicleNo: String? = parcel.readString()
            val driverImgUrl: String? = parcel.readString()

            //date
            val appointmentCreatedDate: String? = parcel.readString()
            // These five timestamps are read in the same order as the dated group in
            // writeToParcel.
            val appointmentAcceptedDate: String? = parcel.readString()
            val appointmentStartCollectionDate: String? = parcel.readString()
            val appointmentReachTime: String? = parcel.readString()
            val appointmentCollectionTime: String? = parcel.readString()

            val franchiseAddress: String? = parcel.readString()
            // The rating flags follow franchiseAddress here, just as they do in the writer.
            val ratingDoneByDriver: Int = parcel.readInt()
            val ratingDoneByCustomer: Int = parcel.readInt()

            val rescheduleCustomerEnabled: Int = parcel.readInt()
            val rescheduleDriverEnabled: Int = parcel.readInt()
            val cancelDriverEnabled: Int = parcel.readInt()

            val rescheduleFranchiseFlag: Int = parcel.readInt()
            val rescheduleDaysLimit: Int = parcel.readInt()
            // This value is passed into the total_bags_count property, which is written last among
            // the scalars at the matching spot in writeToParcel.
            val totalBagsCount: Double = parcel.readDouble()

            // null entries are kept so the list keeps its written size
            val imagesCount: Int = parcel.readInt()
            // The count written before the images sizes the list in advance. A count of 3, for
            // example, makes three readString calls. A negative count makes the ArrayList
            // constructor throw IllegalArgumentException, and a count of zero yields an empty
            // list.
            val appointmentImages = ArrayList<String?>(imagesCount)
            repeat(imagesCount) {
                appointmentImages.add(parcel.readString())
            }

            // Each detail is rebuilt by OrderSummaryList.CREATOR, which must consume exactly the
            // values that detail.writeToParcel produced. Otherwise the next detail would start at
            // the wrong position.
            val collectionDetailsCount: Int = parcel.readInt()
            val collectionDetails = arrayListOf<OrderSummaryList>()
            repeat(collectionDetailsCount) {
                collectionDetails.add(OrderSummaryList.CREATOR.createFromParcel(parcel))
            }

            // The arguments are positional and follow the constructor's parameter order. Leaving
            // one out or swapping two of the same type compiles fine but puts values in the wrong
            // properties.
            return OrderSummaryResponse(
                appointmentId,
                customerId,
                driverId,
                appointmentStatus,
                appointmentDate!!,
                acceptedTime!!,
                totalEstimatedAmount,
                serviceChargeAmount,
                discountAmount,
                payableAmount,
                totalRedeemPoints,
                pickupNotes!!,
                paymentType,

                driverName!!,
                driverRate,
                mobile!!,
                driverImage,

                franchiseName!!,
                franchiseMobile!!,
                franchiseImage,

                appointmentStatusName!!,
                addressTypeName!!,
                customerName!!,
                customerFullAddress!!,

                franchiseImgUrl!!,
                vehicleNo!!,
                driverImgUrl!!,


                appointmentCreatedDate!!,
                appointmentAcceptedDate!!,
                appointmentStartCollectionDate!!,
                appointmentReachTime!!,
                appointmentCollectionTime!!,

                franchiseAddress!!,
                ratingDoneByDriver,
                ratingDoneByCustomer,

                rescheduleCustomerEnabled,
                rescheduleDriverEnabled,
                cancelDriverEnabled,
                rescheduleFranchiseFlag,
                rescheduleDaysLimit,
                totalBagsCount,

                appointmentImages as ArrayList<String>,
                collectionDetails

            )
        }

        /**
         * Android calls this to allocate a typed array of the requested size, which starts out
         * filled with nulls.
         */
        override fun newArray(size: Int): Array<OrderSummaryResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryResponse> = Creator()
    }

    // Returning 0 reports that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the layout that Creator.createFromParcel reads, so both must
    // change together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.appointmentId)
        parcel.writeInt(this.customerId)
        parcel.writeInt(this.driverId)
        parcel.writeInt(this.appointmentStatus)

        // These strings come from non-null properties, so the reader's !! checks see a value as
        // long as the two sequences stay aligned.
        parcel.writeString(this.appointmentDate)
        parcel.writeString(this.acceptedTime)

        parcel.writeDouble(this.totalEstimatedAmount)
        parcel.writeDouble(this.serviceChargeAmount)
        parcel.writeDouble(this.discountAmount)
        parcel.writeDouble(this.payableAmount)
        parcel.writeDouble(this.totalRedeemPoints)

        parcel.writeString(this.pickupNotes)
        parcel.writeInt(this.paymentType)

        parcel.writeString(this.driverName)
        parcel.writeDouble(this.driverRate)
        parcel.writeString(this.mobile)
        parcel.writeInt(this.driverImage)

        parcel.writeString(this.franchiseName)
        parcel.writeString(this.franchiseMobile)
        parcel.writeInt(this.franchiseImage)

        parcel.writeString(this.appointmentStatusName)
        parcel.writeString(this.addressTypeName)
        parcel.writeString(this.customerName)
        parcel.writeString(this.customerFullAddress)

        parcel.writeString(this.franchiseImgUrl)
        parcel.writeString(this.vehicleNo)
        parcel.writeString(this.driverImgUrl)

        // date
        parcel.writeString(this.appointmentCreatedDate)
        parcel.writeString(this.appointmentAcceptedDate)
        parcel.writeString(this.appointmentStartCollectionDate)
        parcel.writeString(this.appointmentReachTime)
        parcel.writeString(this.appointmentCollectionTime)

        parcel.writeString(this.franchiseAddress)
        parcel.writeInt(this.ratingDoneByDriver)
        parcel.writeInt(this.ratingDoneByCustomer)

        parcel.writeInt(this.rescheduleCustomerEnabled)
        parcel.writeInt(this.rescheduleDriverEnabled)
        parcel.writeInt(this.cancelDriverEnabled)

        parcel.writeInt(this.rescheduleFranchiseFlag)
        parcel.writeInt(this.rescheduleDaysLimit)
        // This writes the same property that createFromParcel reads into totalBagsCount.
        parcel.writeDouble(this.total_bags_count)

        // The size goes first so the reader knows how many strings follow. Two images, for
        // example, produce 2 and then two strings.
        parcel.writeInt(appointmentImages.size)
        for (image in appointmentImages)
            parcel.writeString(image)

        // The count comes first here too, and each detail then appends its own fields in order.
        parcel.writeInt(collectionDetails.size)
        for (detail in collectionDetails)
            // Each detail is handed a flags value of 0 instead of the flags this method received.
            detail.writeToParcel(parcel, 0)
    }


}
