/*
 * Declares the service's HTTP endpoints for Retrofit, which builds the implementation, resolves
 * each relative path against its base URL and maps JSON bodies to the model types through its
 * converter. Every method suspends, so it must be called from a coroutine, and a non-2xx reply
 * surfaces as a thrown HttpException instead of a return value.
 */
package com.calnevia.live.network.api

import com.calnevia.live.customization.ABFlags
import com.calnevia.live.network.model.AddFolderResponse
import com.calnevia.live.network.model.AnalysesRequest
import com.calnevia.live.network.model.AnalysesResponse
import com.calnevia.live.network.model.AuthRequest
import com.calnevia.live.network.model.AuthResponse
import com.calnevia.live.network.model.EventSessionsRequest
import com.calnevia.live.network.model.FoldersResponse
import com.calnevia.live.network.model.Media
import com.calnevia.live.network.model.RefreshTokenRequest

import api.ApiException

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import okhttp3.MultipartBody

interface PureLiveAPI {
    /**
     * Returns Unit, so any reply body is ignored, and only the status decides whether the call
     * throws.
     */
    @POST("api/event_sessions")
    suspend fun uploadEvents(
        @Body body: EventSessionsRequest
    )

    @GET("api/folders/{folder_id}/")
    suspend fun getFolder(
        @Path("folder_id") folder_id: String
    ): FoldersResponse

    @GET("api/folders/{folder_id}/media/")
    suspend fun getFolderMedia(
        @Path("folder_id") folder_id: String
    ): List<Media>

    /**
     * no-cache makes any HTTP cache on the way revalidate with the server instead of answering
     * from a stored copy, so the results read here are current.
     */
    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    @GET("api/folders/{folder_id}/analyses")
    suspend fun getAnalyzesForFolder(
        @Path("folder_id") folder_id: String
    ): List<AnalysesResponse>

    @GET("api/analyses/{analyse_id}")
    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    suspend fun getAnalysis(
        @Path("analyse_id") analyse_id: String
    ): AnalysesResponse

    @Multipart
    @POST("api/folders")
    suspend fun addFolder(
        @Part payload: MultipartBody.Part
    ): AddFolderResponse

    @DELETE("api/folders/{folder_id}")
    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    suspend fun deleteFolder(
        @Path("folder_id") folder_id: String
    )

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    @POST("api/folders/{folder_id}/analyses")
    suspend fun addFolderAnalyzes(
        @Path("folder_id") folder_id: String,
        @Body body: AnalysesRequest
    ): List<AnalysesResponse>

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    @POST("api/authorize/auth")
    @Throws(ApiException::class)
    suspend fun auth(
        @Body body: AuthRequest
    ): AuthResponse

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache",
    )
    /**
     * The current access token travels in this header, while the body holds the refresh request.
     */
    @POST("api/authorize/refresh")
    suspend fun refreshToken(
        @Header("X-Forensic-Access-Token") token: String,
        @Body body: RefreshTokenRequest
    ): AuthResponse

    @GET("api/ab-testings-configs")
    suspend fun getABTestingConfiguration(): ABFlags

    /**
     * Sends two parts in one request, in the order listed: the media part first, then the payload
     * part.
     */
    @Multipart
    @POST("api/folders/{folder_id}/media")
    suspend fun uploadMediaToFolderWithSpecificId(
        @Path("folder_id") folderId: String,
        @Part media: MultipartBody.Part,
        @Part payload: MultipartBody.Part
    ): List<Media>
}
