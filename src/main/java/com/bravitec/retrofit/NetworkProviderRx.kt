/*
 * Runs API calls through RxJava and hands each result to one registered listener as a
 * ServiceResponse. Each public call method checks connectivity, may show a progress dialog, adds
 * headers from the headerParam getter, and subscribes on the IO scheduler with results observed on
 * the main thread. Success goes to handleResponse. Failures go to handleError, which turns HTTP
 * error bodies, 401 session expiry and other failures into listener callbacks or a return to
 * login. setResponseListener must be called before any request, because the result paths
 * dereference the listener with !!.
 */
package com.bravitec.retrofit

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.bravitec.R
import com.bravitec.BraviTecApp
import com.bravitec.activity.LoginActivity
import com.bravitec.constant.AppConstant
import com.bravitec.model.ServiceResponse
import com.bravitec.model.data.MobileInfo
import com.bravitec.utility.MyProgressDialog
import com.bravitec.utility.Utility

import io.paperdb.Paper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.bravitec.extentions.toast
import org.json.JSONObject

/**
 * mContext must be non-null whenever a call is made or a result arrives, since every use asserts
 * it with !!. Its application context must be a BraviTecApp to supply the API service.
 */
class NetworkProviderRx(private var mContext: Context?) {

    /**
     * This is the single receiver for all results, read when a result is delivered, so a later
     * setResponseListener also receives answers to requests already in flight.
     */
    private var responseListener: DataProviderResponse? = null
    /**
     * A new dialog is made on every call, so dismissDialog acts only on the dialog from the most
     * recent request.
     */
    private var pd: MyProgressDialog? = null

    fun setResponseListener(responseListener: DataProviderResponse) {
        this.responseListener = responseListener
    }

    /**
     * Sends the request map with the shared headers through getResponseFromApi. If showing the
     * dialog throws, the error is swallowed and the request still goes out.
     */
    fun callRxApi(isLoaderRequired: Boolean, url: String, request: HashMap<String, String>) {
        if (Utility.isConnectivityAvailable(mContext!!)) {
            pd = MyProgressDialog(mContext!!)
            if (isLoaderRequired) {
                try {
                    pd!!.show()
                } catch (e: Exception) {
                }

            }
            val reponseFromApi = (mContext!!.applicationContext as BraviTecApp).reponseFromApi
            val disposable = CompositeDisposable()
            // subscribeOn(Schedulers.io()) keeps the network work off the main thread, while
            // observeOn(mainThread) makes handleResponse and handleError run on the UI thread,
            // where the dialog and context are touched.
            val observable: Observable<ServiceResponse> = reponseFromApi
                    .getResponseFromApi(url, headerParam, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            disposable.add(observable.subscribe(this::handleResponse, this::handleError))
        } else {
            // Without a network, any dialog left by an earlier call is dismissed and the listener
            // gets the no-internet message with code 400 before this method returns.
            dismissDialog()
            noInternetResponse()
        }
    }

    /**
     * Same flow as the map variant, but calls getResponseFromApi with headers only, so no request
     * fields are sent.
     */
    fun callRxApi(isLoaderRequired: Boolean, url: String) {
        if (Utility.isConnectivityAvailable(mContext!!)) {
            pd = MyProgressDialog(mContext!!)
            if (isLoaderRequired) {
                try {
                    pd!!.show()
                } catch (e: Exception) {
                }

            }
            val reponseFromApi = (mContext!!.applicationContext as BraviTecApp).reponseFromApi
            val disposable = CompositeDisposable()
            val observable: Observable<ServiceResponse> = reponseFromApi
                    .getResponseFromApi(url, headerParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            disposable.add(observable.subscribe(this::handleResponse, this::handleError))
        } else {
            dismissDialog()
            noInternetResponse()
        }
    }

    /**
     * Uses getResponseFromApiGet; the loader, threading and result handling are the same as the
     * other calls.
     */
    fun callRxApiGet(isLoaderRequired: Boolean, url: String) {
        if (Utility.isConnectivityAvailable(mContext!!)) {
            pd = MyProgressDialog(mContext!!)
            if (isLoaderRequired) {
                try {
                    pd!!.show()
                } catch (e: Exception) {
                }

            }
            val reponseFromApi = (mContext!!.applicationContext as BraviTecApp).reponseFromApi
            val disposable = CompositeDisposable()
            val observable: Observable<ServiceResponse> = reponseFromApi
                    .getResponseFromApiGet(url, headerParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            disposable.add(observable.subscribe(this::handleResponse, this::handleError))
        } else {
            dismissDialog()
            noInternetResponse()
        }
    }


    /**
     * For a multipart upload, the file part and the RequestBody map go to getResponseImageFromApi
     * along with the headers.
     */
    fun callImageRxApi(isLoaderRequired: Boolean, url: String, file: MultipartBody.Part, map: HashMap<String, RequestBody>) {
        if (Utility.isConnectivityAvailable(mContext!!)) {
            pd = MyProgressDialog(mContext!!)
            if (isLoaderRequired) {
                try {
                    pd!!.show()
                } catch (e: Exception) {
                }
            }
            val reponseFromApi = (mContext!!.applicationContext as BraviTecApp).reponseFromApi
            val disposable = CompositeDisposable()
            val observable: Observable<ServiceResponse> = reponseFromApi
                    .getResponseImageFromApi(url, headerParam, file, map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            disposable.add(observable.subscribe(this::handleResponse, this::handleError))
        } else {
            dismissDialog()
            noInternetResponse()
        }
    }


    /**
     * Code 400 with null data marks a local no-connectivity result rather than a server reply.
     */
    private fun noInternetResponse() {
        responseListener!!.onDataProviderResult(
                ServiceResponse(mContext!!.resources.getString(R.string.str_msg_no_internet), 400, null))
    }

    /**
     * The null check and try let this run on every outcome path, even when pd is null or dismiss
     * throws.
     */
    private fun dismissDialog() {
        try {
            if (pd != null && pd!!.isShowing)
                pd!!.dismiss()
        } catch (e: Exception) {
        }

    }

    private fun handleResponse(serviceResponse: ServiceResponse) {
        dismissDialog()
        responseListener!!.onDataProviderResult(serviceResponse)
    }

    /**
     * Example: HTTP 422 with body {"message":"Invalid phone"} yields ServiceResponse("Invalid
     * phone", 422, null). A body that is not JSON or lacks a message key throws inside the try and
     * ends in the 500 result.
     */
    private fun handleError(error: Throwable) {
        dismissDialog()
        try {
            // Errors that are not HTTP errors fail this cast and end up as a connection error
            val responseBody = (error as HttpException).response()!!.errorBody()
            val responseBodyString = responseBody!!.string()
            val jsonObject = JSONObject(responseBodyString)

            // 401: session is no longer valid, log out and go back to login
            if (error.code() == 401) {
                val message = jsonObject.getString("message")
                mContext!!.toast(message)
                Utility.logOut(mContext!!)
                // Only a 401 seen while IS_LOGIN_OPEN is false starts LoginActivity, so repeated
                // 401s toast and log out without opening more login screens. CLEAR_TASK with
                // NEW_TASK empties the back stack. The listener is not called on this path.
                if (!AppConstant.IS_LOGIN_OPEN) {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    mContext!!.startActivity(intent)
                    AppConstant.IS_LOGIN_OPEN = true
                }
            } else {
                responseListener!!.onDataProviderResult(ServiceResponse(jsonObject.getString("message"), error.code(), null))
            }
        } catch (e: Exception) {
            Log.e("error1", e.localizedMessage ?: "")
            Log.e("error2", e.toString())
            responseListener!!.onDataProviderResult(ServiceResponse(mContext!!.resources.getString(R.string.str_msg_connection_error), 500, null))
        }
    }

    /**
     * The headers are rebuilt on every access, so a token or language saved to Paper after
     * construction is used by the next request.
     */
    private val headerParam: HashMap<String, String>
        get() {
            // The default of language_1 maps an unset preference to en. A stored value that
            // matches none of the three resources leaves the Language header empty.
            val storedLanguage = Paper.book().read(AppConstant.language, mContext!!.getString(R.string.language_1))
            var languageCode = ""
            if (storedLanguage == mContext!!.getString(R.string.language_1))
                languageCode = "en"
            else if (storedLanguage == mContext!!.getString(R.string.language_2))
                languageCode = "hi"
            else if (storedLanguage == mContext!!.getString(R.string.language_3))
                languageCode = "gu"

            // Each Build field is read in its own try, so a failure blanks only that field. The
            // whole object is sent as JSON in x-device-info.
            val info = MobileInfo()
            try {
                info.serialNo = android.os.Build.SERIAL
            } catch (e: Exception) {
                info.serialNo = ""
            }

            try {
                info.model = android.os.Build.MODEL
            } catch (e: Exception) {
                info.model = ""
            }

            try {
                info.manufacture = android.os.Build.MANUFACTURER
            } catch (e: Exception) {
                info.manufacture = ""
            }

            try {
                info.brand = android.os.Build.BRAND
            } catch (e: Exception) {
                info.brand = ""
            }

            try {
                info.sdkVersion = android.os.Build.VERSION.SDK_INT.toString()
            } catch (e: Exception) {
                info.sdkVersion = ""
            }

            try {
                info.versionCode = android.os.Build.VERSION.RELEASE.toString()
            } catch (e: Exception) {
                info.versionCode = ""
            }

            // The device token is read from Paper under fcm_token, with an empty default when none
            // is stored.
            val fcmToken = Paper.book().read<String>("fcm_token", "")

            val map = HashMap<String, String>()
            map["Authorization"] = "Bearer " + Paper.book().read("token", "")
            map["Language"] = languageCode
            map["x-device-type"] = AppConstant.deviceType
            map["x-app-type"] = AppConstant.appType
            map["x-device-token"] = fcmToken
            // The app version is a fixed literal here, not read from the installed package.
            map["x-app-version"] = "1.2.7"
            map["x-device-info"] = Gson().toJson(info)
            return map
        }
}
