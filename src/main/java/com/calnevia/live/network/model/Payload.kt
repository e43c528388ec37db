/*
 * Describes the JSON shape Gson reads and writes for a media payload: a type string, folder
 * metadata holding device details, and per-key tag lists and string maps for media. Each class is
 * marked @Keep so code shrinking leaves these fields and their serialized names intact.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Payload(
    @SerializedName("type")
    val type : String? = null,
    @SerializedName("folder:meta_data" )
    val metaData : MetaData? = null,
    @SerializedName("media:tags" )
    val mediaTags : Map<String, MutableList<String>>? = null,
    @SerializedName("media:meta_data")
    val mediaMeta: Map<String, MutableMap<String, String>>? = null

) {
    @Keep
   data class MetaData(

       @SerializedName("phone_info")
        val phoneInfo: PhoneInfo? = null,
       @SerializedName("debug_type")
       val debugType: String? = null,
       @SerializedName("front_camera")
        val frontCamera: String,
       @SerializedName("event_session_id")
       val eventSessionId: String? = null
    ) {
        @Keep
        data class PhoneInfo(
            @SerializedName("manufacturer")
            val manufacturer: String? = null,
            @SerializedName("device")
            val device: String? = null,
            @SerializedName("model")
            val model: String? = null,
            @SerializedName("build_number")
            val buildNumber: String? = null,
            @SerializedName("version_liveness_sdk")
            val versionLivenessSDK : String? = null,
            @SerializedName("version_sdk")
            val versionAndroidSDK: String? = null,
            @SerializedName("device_id")
            val deviceId:String? = null
        )
    }

}
