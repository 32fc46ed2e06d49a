/*
 * Backs the profile screens: the gender list, editing the signed-in customer's own profile with or
 * without a photo, listing, adding and editing child profiles, and switching a profile's status.
 * Requests go through NetworkProviderRx with a listener that toasts through context!!, so init
 * must run first. The own-profile calls share profileProvider and the child calls share
 * childProvider, so the plain and image variant of each publishes to the same LiveData. Image
 * variants send every field as a text/plain multipart part plus one image part. A status other
 * than 200 only toasts and posts nothing.
 */
package com.bravitec.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitec.extentions.toast
import com.bravitec.model.ServiceResponse
import com.bravitec.model.response.GenderList
import com.bravitec.model.response.ProfilingList
import com.bravitec.model.response.UpdateProfileResponse
import com.bravitec.retrofit.ApiConstants
import com.bravitec.retrofit.DataProviderResponse
import com.bravitec.retrofit.NetworkProviderRx
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class UpdateProfileViewModel : ViewModel() {
    /**
     * Public and mutable, like updateProfileResponse and childProfileResponse, so screens observe
     * these directly; changeProfileStatusResponse is private and reached only through
     * changeProfileStatusData().
     */
    val genderListResponse = MutableLiveData<ArrayList<GenderList>>()
    val updateProfileResponse = MutableLiveData<UpdateProfileResponse>()
    val childProfileResponse = MutableLiveData<String>()
    private val changeProfileStatusResponse = MutableLiveData<String>()

    // Read both as a property and through getChildProfileListData(); the getter is renamed so the
    // two do not clash on the JVM.
    @get:JvmName("childProfileListDataProperty")
    val childProfileListData = MutableLiveData<ArrayList<ProfilingList>>()
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun getGenderList() {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // Round-trips data through JSON with a TypeToken so the elements are parsed as
                    // GenderList objects.
                    genderListResponse.postValue(gSon.fromJson<ArrayList<GenderList>>(documentInfo,
                        object : TypeToken<ArrayList<GenderList>>() {}.type))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        // Unlike the other requests, this one goes through callRxApiGet with false as its first
        // argument.
        mProvider.callRxApiGet(false, ApiConstants.GENDER_LIST)
    }

    fun updateProfile(firstName: String, lastName: String, email: String, dob: String, gender: String) {
        val mMap = HashMap<String, String>()
        mMap["first_name"] = firstName
        mMap["last_name"] = lastName
        mMap["email"] = email
        mMap["dob"] = dob
        mMap["gender"] = gender
        // Same endpoint as updateProfileWithImage; only the body differs, a form map here against
        // multipart parts there.
        profileProvider().callRxApi(true, ApiConstants.UPDATE_PROFILE, mMap)
    }

    fun updateProfileWithImage(firstName: String, lastName: String, email: String, dob: String, gender: String, imagePath: String) {
        val mMap = HashMap<String, RequestBody>()
        mMap["first_name"] = textPart(firstName)
        mMap["last_name"] = textPart(lastName)
        mMap["email"] = textPart(email)
        mMap["dob"] = textPart(dob)
        mMap["gender"] = textPart(gender)
        // Each field is wrapped by textPart, so the server receives the same keys as the plain
        // form plus one profile_image file part.
        profileProvider().callImageRxApi(true, ApiConstants.UPDATE_PROFILE, imagePart(imagePath), mMap)
    }

    /**
     * Builds a provider whose listener parses the answer into UpdateProfileResponse and posts it.
     * A new provider is made per call, so each request has its own listener. The caller still has
     * to invoke a call method on the returned provider.
     */
    private fun profileProvider(): NetworkProviderRx {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    updateProfileResponse.postValue(gSon.fromJson(documentInfo, UpdateProfileResponse::class.java))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        return mProvider
    }

    /**
     * flag 1 puts the parent's own row first (account choice at sign-in); 0 lists the children only.
     */
    fun getChildProfileList(customerId: String, flag: Int) {
        val mMap = HashMap<String, String>()
        mMap["customer_id"] = customerId
        mMap["flag"] = flag.toString()

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                val gSon = GsonBuilder().create()
                if (serviceResponse.status == 200) {
                    val documentInfo = gSon.toJson(serviceResponse.data)
                    // Posted to the same object that getChildProfileListData() returns, so
                    // observers of either one receive the list.
                    childProfileListData.postValue(gSon.fromJson<ArrayList<ProfilingList>>(documentInfo,
                        object : TypeToken<ArrayList<ProfilingList>>() {}.type))
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.CHILD_PROFILE_LIST, mMap)
    }

    /**
     * customerId is empty when a child profile is added (isUpdate false).
     */
    fun updateChildProfile(firstName: String, lastName: String, email: String, dob: String, gender: String,
                           mobile: String, customerId: String, isUpdate: Boolean, status: String) {
        val mMap = HashMap<String, String>()
        mMap["first_name"] = firstName
        mMap["last_name"] = lastName
        mMap["email"] = email
        mMap["dob"] = dob
        mMap["gender"] = gender
        mMap["mobile"] = mobile
        // customer_id and status are in the map on both paths; only the chosen endpoint differs
        // between add and update.
        mMap["customer_id"] = customerId
        mMap["status"] = status
        // isUpdate picks the endpoint: true goes to UPDATE_CHILD_PROFILE, false to
        // ADD_CHILD_PROFILE. childProvider reports either outcome the same way.
        childProvider().callRxApi(true, if (isUpdate) ApiConstants.UPDATE_CHILD_PROFILE else ApiConstants.ADD_CHILD_PROFILE, mMap)
    }

    fun updateChildProfileWithImage(firstName: String, lastName: String, email: String, dob: String, gender: String,
                                    imageList: String, mobile: String, customerId: String, isUpdate: Boolean, status: String) {
        val mMap = HashMap<String, RequestBody>()
        mMap["first_name"] = textPart(firstName)
        mMap["last_name"] = textPart(lastName)
        mMap["email"] = textPart(email)
        mMap["dob"] = textPart(dob)
        mMap["gender"] = textPart(gender)
        mMap["mobile"] = textPart(mobile)
        mMap["customer_id"] = textPart(customerId)
        mMap["status"] = textPart(status)
        // imageList is handed to imagePart as one file path, exactly as imagePath is in
        // updateProfileWithImage.
        childProvider().callImageRxApi(true, if (isUpdate) ApiConstants.UPDATE_CHILD_PROFILE else ApiConstants.ADD_CHILD_PROFILE,
            imagePart(imageList), mMap)
    }

    /**
     * On 200 the listener both toasts and posts the server message, so observers of
     * childProfileResponse receive text, not a parsed profile, and cannot tell an add from an
     * update.
     */
    private fun childProvider(): NetworkProviderRx {
        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    childProfileResponse.postValue(serviceResponse.message)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        return mProvider
    }

    /**
     * Switches the profile between active and inactive.
     */
    fun changeProfileStatus(customerId: String) {
        val mMap = HashMap<String, String>()
        mMap["customer_id"] = customerId

        val mProvider = NetworkProviderRx(context)
        mProvider.setResponseListener(object : DataProviderResponse() {
            override fun onDataProviderResult(serviceResponse: ServiceResponse) {
                if (serviceResponse.status == 200) {
                    context!!.toast(serviceResponse.message)
                    // Only the server's message is posted; the profile's new status is not read
                    // from the answer.
                    changeProfileStatusResponse.postValue(serviceResponse.message)
                } else {
                    context!!.toast(serviceResponse.message)
                }
            }
        })
        mProvider.callRxApi(true, ApiConstants.CHANGE_PROFILE_STATUS, mMap)
    }

    /**
     * Plain-text parts let the multipart fields carry the same string values the form requests
     * send.
     */
    private fun textPart(value: String): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), value)
    }

    /**
     * The part is named profile_image and carries the file's own name; OkHttp reads the file when
     * the body is written, not here.
     */
    private fun imagePart(path: String): MultipartBody.Part {
        val file = File(path)
        return MultipartBody.Part.createFormData("profile_image", file.name,
            RequestBody.create(MediaType.parse("image/*"), file))
    }

    fun getChildProfileListData(): MutableLiveData<ArrayList<ProfilingList>> {
        return childProfileListData
    }

    fun changeProfileStatusData(): MutableLiveData<String> {
        return changeProfileStatusResponse
    }
}
