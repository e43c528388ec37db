/*
 * Request body listing analyses to run; Gson writes each field under its snake_case key.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AnalysesRequest(
    val analyses: List<AnalyseRequest>
) {
    /**
     * Left-out metaData and params default to empty maps, which Gson writes as {}.
     */
    data class AnalyseRequest(
        @SerializedName("type")
        val type: String?,
        @SerializedName("meta_data")
        val metaData: Map<String, Any> = emptyMap(),
        @SerializedName("source_media")
        val sourceMedia: List<String>?,
        @SerializedName("params")
        val params: Map<String, Any> = emptyMap()
    )
}
