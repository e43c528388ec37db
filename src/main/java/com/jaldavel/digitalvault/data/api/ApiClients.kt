/*
 * Every factory call builds a fresh Retrofit and reads the base URL from the private settings
 * preferences at that moment, so a changed URL reaches only clients created afterwards. The
 * liveness client uses a Gson with media adapters, and the feedback client gets a ResponseHandler
 * as its delegate. The other clients use a default Gson.
 */
package com.jaldavel.digitalvault.data.api

import android.content.Context

import ae.belmetra.data.core.network.api.TransactionHistoryApi
import ae.belmetra.data.core.network.api_impl.FeedbackApiImpl

import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.calnevia.live.core.model.PureLiveAbstractMediaDeserializer
import com.calnevia.live.core.model.PureLiveAbstractMediaSerializer
import com.calnevia.live.network.api.PureLiveAPI
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaldavel.digitalvault.R
import com.jaldavel.digitalvault.data.api.issuer.IssuerAPI

import ae.belmetra.data.core.network.ResponseHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the app's HTTP clients with the Gson converter, at the base URL that the `base_url`
 * setting gives, or R.string.base_url while it is unset.
 */
object ApiClients {
    const val SETTINGS = "settings"
    const val BASE_URL = "base_url"

    /** The liveness client's Gson: media go out and come back as their own subclass. */
    val pureLiveGson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(PureLiveAbstractMedia::class.java, PureLiveAbstractMediaSerializer())
        .registerTypeHierarchyAdapter(PureLiveAbstractMedia::class.java, PureLiveAbstractMediaDeserializer())
        .create()

    /**
     * The resource is used only when the key is absent, since only a null result falls through;
     * Retrofit throws IllegalArgumentException when the URL's path does not end in a slash.
     */
    fun baseUrl(context: Context): String =
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(BASE_URL, null)
            ?: context.getString(R.string.base_url)

    /**
     * A default Gson has no adapters for the media hierarchy; only pureLive passes its own.
     */
    fun retrofit(context: Context, gson: Gson = Gson()): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(context))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    fun pureLive(context: Context): PureLiveAPI =
        retrofit(context, pureLiveGson).create(PureLiveAPI::class.java)

    fun issuer(context: Context): IssuerAPI = retrofit(context).create(IssuerAPI::class.java)

    /**
     * apply sets the handler on the new client before it is returned.
     */
    fun feedback(context: Context, handler: ResponseHandler = ResponseHandler()): FeedbackApiImpl =
        FeedbackApiImpl(retrofit(context)).apply { setDelegate(handler) }

    fun transactionHistory(context: Context): TransactionHistoryApi =
        retrofit(context).create(TransactionHistoryApi::class.java)
}
