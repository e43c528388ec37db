/*
 * Declares the Retrofit service for issuer, partner-report and credential-request endpoints. Each
 * method returns an unexecuted Call, so nothing is sent until the caller runs execute or enqueue.
 * Every method adds a lang query parameter. Several methods share one endpoint: the
 * grouped-by-partners report serves four lookups that differ only in the filter key they add, and
 * two POSTs to v3/credential-requests/ differ only in their requestUUID and requestedDocId query
 * values. Responses arrive either as report models or as raw Gson JsonObject or JsonElement trees.
 */
package com.jaldavel.digitalvault.data.api.issuer

import issuerreport.DocumentTypeReport
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import partner.PartnerReport
import partner.CredentialQueryParameters
import primarydocs.PrimaryDocsResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IssuerAPI {

    /**
     * The trailing "?" carries no parameters. Retrofit adds sort, order and lang after it and
     * drops any of them passed as null.
     */
    @GET("v1.0/report/report-credentials-groupedBy-documentType?")
    fun getIssuerList(
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("lang") locale: String?
    ): Call<ArrayList<DocumentTypeReport>>

    /**
     * sort, order and includeDependentDoc are fixed in the URL, so callers cannot change them
     * here. partnerId and lang are appended after them.
     */
    @GET("v2/report/report-credentials-groupedBy-partners/?sort=PartnerName&order=asc&includeDependentDoc=true")
    fun getPartnerList(
        @Query("partnerId") partnerId: String?,
        @Query("lang") locale: String?
    ): Call<ArrayList<PartnerReport>>?

    @GET("v1.0/credential-requests/{credential_request_id}/credential-id")
    fun getPartnerStatus(
        @Path("credential_request_id") credential_request_id: String?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @GET("v2/report/report-credentials-groupedBy-partners/?sort=PartnerName&order=asc&includeDependentDoc=true")
    fun getPartnerListwithoutpartnerid(
        @Query("credentialTypeId") credentialTypeId: Long,
        @Query("lang") locale: String?
    ): Call<ArrayList<PartnerReport>>?

    @GET("v2/report/report-credentials-groupedBy-partners/?sort=PartnerName&order=asc&includeDependentDoc=true")
    fun getPartnerListNewsScreen(
        @Query("issuerId") partnerId: String?,
        @Query("lang") locale: String?
    ): Call<ArrayList<PartnerReport>>?

    @POST("v2/partners/{partnerId}/credentialTypes/{docId}/queryparameters?")
    fun getRequestcredentialsDetails(
        @Path("partnerId") partnerId: String?,
        @Path("docId") docId: Long,
        @Query("lang") locale: String?
    ): Call<CredentialQueryParameters>?

    @GET("v2/partners/{id}/credentialTypes/{credentialtype}/requested-parameters")
    fun getRequestcredentialsDetailsValidated(
        @Path("id") partnerId: String?,
        @Path("credentialtype") docId: Long,
        @Query("lang") locale: String?
    ): Call<JsonElement>?

    @POST("v3/credential-requests/")
    fun postRequestcredentials(
        @Body body: RequestBody?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @GET("v3/credential-requests/prefetch?")
    fun getRequestcredentialsPreFetchDetails(
        @Query("issuerId") partnerId: String?,
        @Query("docTypeId") docId: Long,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @POST("v3/credential-requests/")
    fun postSingleDocRequest(
        @Query("requestUUID") requestUUID: String?,
        @Query("requestedDocId") requestedDocId: String?,
        @Body body: RequestBody?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @POST("v1.0/credential-requests/multi-issuer-request?")
    fun postPrefetchRequestMultipleIssuer(
        @Query("requestedDocId") requestedDocId: String?,
        @Body body: RequestBody?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @GET("v1.0/credential-requests/prefetch/multi-issuer-document-type?")
    fun getIssuerPrefetch(
        @Query("credentialDocumentTypeId") credentialDocumentTypeId: String?,
        @Query("lang") locale: String?
    ): Call<JsonObject>

    /**
     * Retrofit appends query values in declaration order, so this URL ends with lang and then
     * filter. A null filter drops the filter key entirely.
     */
    @GET("v2/report/report-credentials-groupedBy-partners/?sort=PartnerName&order=asc&includeDependentDoc=true")
    fun getSearchedPartnerList(@Query("lang") locale: String?,@Query("filter") filter: String?): Call<ArrayList<PartnerReport>>?

    @GET("v2/report/report-credentials-groupedBy-partners/?includeDependentDoc=true")
    fun getSortPartnerList(
        @Query("lang") locale: String?,
        @Query("sort") sort: String?,
        @Query("order") order: String?
    ): Call<ArrayList<PartnerReport>>?

    @GET("v1.0/partners/{partnerId}/credentialTypes/{docId}/primary-docs")
    fun getSecondaryDocRequestDetails(
        @Path("partnerId") partnerId: String?,
        @Path("docId") docId: Long?,
        @Query("lang") locale: String?
    ): Call<PrimaryDocsResponse>?

    @PUT("v1.0/presentation-requests/request-predefined-requested-doc?")
    fun postDocumentInstanceRequest(
        @Query("reqDocInstanceId") requestedDocId: Long?,
        @Query("requestUUID") requestUUID: String?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

    @PUT("v1.0/credential-requests/{docId}/request-new-version?fromSharing=false")
    fun postRevocationDocumentRequest(
        @Path("docId") docId: String?,
        @Query("presentationRequestId") requestedDocId: Long?,
        @Query("requestUUID") requestUUID: String?,
        @Query("lang") locale: String?
    ): Call<JsonObject>?

}
