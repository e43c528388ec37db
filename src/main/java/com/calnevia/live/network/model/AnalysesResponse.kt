/*
 * Gson-mapped model of one analysis record from the network API: timestamps, ids, state,
 * resolution, error fields and nested result and media objects. Each nested class maps one JSON
 * object inside the record. @SerializedName binds snake_case JSON keys to the Kotlin properties,
 * and @Keep stops code shrinking from renaming or removing the fields that reflection-based Gson
 * relies on.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing or null JSON key leaves that field null and callers
 * must check before use.
 */
@Keep
data class AnalysesResponse(
    @SerializedName("time_created") val timeCreated: Double? = null,
    @SerializedName("time_updated") val timeUpdated: Double? = null,
    @SerializedName("analyse_id") val analyseId: String? = null,
    @SerializedName("folder_id") val folderId: String? = null,
    val type: String? = null,
    val state: String? = null,
    @SerializedName("results_data") val resultsData: ResultsDataResponse? = null,
    @SerializedName("source_media") val sourceMedia: List<SourceMediaResponse>? = null,
    @SerializedName("results_media") val resultsMedia: List<ResultsMediaResponse>? = null,
    @SerializedName("resolution_status") val resolutionStatus: String? = null,
    @SerializedName("meta_data") val metaData: Map<String, Any>? = null,
    val resolution: String? = null,
    @SerializedName("error_code") val errorCode: Int? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("error_details") val errorDetails: String? = null
) {
    /**
     * The JSON key min_confidence is read into confidenceBiometry, so the property name differs
     * from its key; this type is reused by both the record and each results media entry.
     */
    @Keep
    data class ResultsDataResponse(
        @SerializedName("time_created") val timeCreated: Double? = null,
        @SerializedName("time_updated") val timeUpdated: Double? = null,
        @SerializedName("confidence_spoofing") val confidenceSpoofing: Double? = null,
        @SerializedName("min_confidence") val confidenceBiometry: Double? = null
    )

    /**
     * Unlike the other classes, these properties have no default values, so Kotlin callers must
     * pass every argument.
     */
    @Keep
    data class SourceMediaResponse(
        @SerializedName("time_created") val timeCreated: Double?,
        @SerializedName("time_updated") val timeUpdated: Double?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("media_type") val mediaType: String?,
        val info: Info?,
        @SerializedName("original_name") val originalName: String?,
        @SerializedName("image_id") val imageId: String?,
        @SerializedName("original_url") val originalUrl: String?,
        @SerializedName("thumb_url") val thumbUrl: String?
    )

    /**
     * Ties one result entry to its analysis and to a source image or video by their ids.
     */
    @Keep
    data class ResultsMediaResponse(
        @SerializedName("media_association_id") val mediaAssociationId: Int? = null,
        @SerializedName("analyse_id") val analyseId: String? = null,
        @SerializedName("media_association_type") val mediaAssociationType: String? = null,
        @SerializedName("source_image_id") val sourceImageId: String? = null,
        @SerializedName("source_video_id") val sourceVideoId: String? = null,
        @SerializedName("results_data") val resultsData: ResultsDataResponse? = null
    )

    /**
     * Case-sensitive exact match: a null state, "processing" or any other value returns false.
     */
    internal fun isProcessing(): Boolean = state == "PROCESSING"
}
