/*
 * Application subclass that starts Paper storage and then builds one Retrofit ApiService, kept in
 * reponseFromApi, which uses Gson for JSON and returns RxJava2 types.
 */
package com.bravitec

import android.app.Application
import com.bravitec.retrofit.ApiService
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.paperdb.Paper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BraviTecApp : Application() {

    lateinit var reponseFromApi: ApiService

    override fun onCreate() {
        super.onCreate()
        // Paper.init comes first, because Paper.book() calls anywhere in the app need the library
        // to be initialised.
        Paper.init(this)
        // The base address is the base_url setting (res/values/settings.xml).
        reponseFromApi = Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
