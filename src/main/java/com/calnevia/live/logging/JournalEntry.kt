/*
 * Defines the JSON shape of one journal record for Gson. JournalEntry carries identifiers, a
 * timestamp, the event as its raw wire string, and an optional Context whose nullable fields each
 * event fills as needed. Event maps each wire string to a readable description, and toString uses
 * that mapping to render the record. The classes nested in Context are the typed sub-objects its
 * fields point to, each annotated with its JSON key, so the Kotlin property names never reach the
 * output.
 */
package com.calnevia.live.logging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calnevia.live.analysis.entity.RequestResult
import com.calnevia.live.customization.ABFlags
import com.calnevia.live.network.model.AnalysesRequest
import com.calnevia.live.network.model.Payload

/**
 * Keep stops code shrinking from renaming or removing the class, so Gson still finds its fields by
 * reflection. The SerializedName keys set the JSON names: timestamp is written as "timemark" and
 * id as "record_id". The scenario and action session ids default to null.
 */
@Keep
internal data class JournalEntry(
    @SerializedName("record_id") val id: String,
    @SerializedName("timemark") val timestamp: Long,
    @SerializedName("event") val event: String,
    @SerializedName("context") val context: Context?,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("scenario_session_id") val scenarioSessionId: String? = null,
    @SerializedName("action_session_id") val actionSessionId: String? = null,
) {
    /**
     * Each constant pairs the string stored in JournalEntry.event with a description that toString
     * prints. The wire value need not match the constant name: ON_DEVICE_ANALYSIS_RESULT is stored
     * as "on_device_model_result", so lookups must go through value.
     */
    enum class Event(val value: String, val description: String) {
        SESSION_INIT("liveness_session_initialization", "SDK initialized"),
        CHECK_START("liveness_check_start", "Liveness check started"),
        ACTION_START("action_start", "Action started"),
        ACTION_FAILED("action_failed", "Action failed"),
        ACTION_RESTART("action_restart", "Action restarted"),
        ACTION_FINISH("action_finish", "Action finished"),
        CHECK_FINISH("liveness_check_finish", "Liveness check finished"),
        ACTION_FACE_POSITION_RECOMMENDATION("action_face_position_recommendation", "Face position recommendation"),
        ACTION_RECORD_START("action_record_start", "Action record started"),
        ACTION_RECORD_FINISH("action_record_finish", "Action record finished"),
        ACTION_RECORD_SAVED("action_record_saved", "Action record saved"),
        ACTION_PREPARING_TIMEOUT("action_preparing_timeout", "Action preparing timeout"),
        REQUEST("request", "Request"),
        RESPONSE("response", "Response"),
        ERROR("error", "Error"),
        BRIGHTNESS_CHANGED("brightness_changed", "Brightness changed"),
        CAMERA_RESOLUTIONS("camera_resolutions", "Camera resolutions"),
        LOG("log", "Log"),
        ANALYSIS_REQUEST_RUN("analysis_request_run", "Analysis launch"),
        HYBRID_ANALYSIS_START("hybrid_analysis_start", "Hybrid analysis start"),
        ON_DEVICE_ANALYSIS_START("on_device_analysis_start", "Starting the analysis"),
        ON_DEVICE_VIDEO_INFO("on_device_video_info", "Video information"),
        ON_DEVICE_IMAGE_INFO("on_device_image_info", "Image information"),
        ON_DEVICE_ALIGN_FACE("on_device_align_face", "Face alignment before starting the Biometry analysis"),
        ON_DEVICE_ANALYSIS_RESULT("on_device_model_result", "Analysis result"),
        ON_DEVICE_ERROR("on_device_error", "Analysis error"),
        ANALYSIS_REQUEST_RESULT("analysis_request_result", "Request result"),
        ANALYSIS_REQUEST_FAILURE("analysis_request_failure", "Request failure"),
        UPDATE_AB_FLAGS("update_ab_flags", "Update AB flags"),
        EMULATOR_CHECKER("emulator_checker_result", "Emulator checker result");

        companion object {
            /**
             * Scans the constants in declaration order and returns the first whose value equals
             * the argument exactly, case included. When nothing matches, first throws
             * NoSuchElementException, so an input such as "Action_start" fails here instead of
             * returning null.
             */
            fun fromValue(value: String): Event = values().first { it.value == value }
        }
    }

    /**
     * Marker type with no members; Context is the one class shown implementing it.
     */
    interface ContextMarker

    /**
     * Every property is nullable and defaults to null, so a caller names only the fields its event
     * needs, e.g. Context(brightness = 0.8f) for a brightness change. With Gson's default of not
     * serializing nulls, unset fields are left out of the JSON. response and multipartFormData are
     * typed Any, so Gson writes them according to the runtime type of the value passed in.
     */
    internal data class Context(
        @SerializedName("actions") val actions: List<String>? = null,
        @SerializedName("current_action") val currentAction: String? = null,
        @SerializedName("attempt_count") val attempts: Attempts? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("folder_id") val folderId: String? = null,
        @SerializedName("highlighted") val highlighted: Boolean? = null,
        @SerializedName("payload") val payload: Payload? = null,
        @SerializedName("analyses") val analyses: AnalysesRequest? = null,
        @SerializedName("ml_core_type") val mlCoreType: String? = null,
        @SerializedName("custom_models") val customModels: List<String>? = null,
        @SerializedName("camera_info") val cameraInfo: CameraInfo? = null,
        @SerializedName("camera_resolutions") val cameraResolutions: List<String>? = null,
        @SerializedName("face_count") val faceCount: Int? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("method") val method: String? = null,
        @SerializedName("parameters") val parameters: com.google.gson.JsonObject? = null,
        @SerializedName("multipart_form_data") val multipartFormData: Any? = null,
        @SerializedName("request_id") val requestId: String? = null,
        @SerializedName("response") val response: Any? = null,
        @SerializedName("error_context") val errorContext: ErrorContext? = null,
        @SerializedName("brightness") val brightness: Float? = null,
        @SerializedName("podium_output") val podiumOutput: Map<String, Any>? = null,
        @SerializedName("video_md5") val videoMD5: String? = null,
        @SerializedName("image_b64") val imageB64: String? = null,
        @SerializedName("analysis_request") val analysisRequest: AnalysisRequest? = null,
        @SerializedName("analysis_type") val analysisType: String? = null,
        @SerializedName("analysis_media") val analysisMedia: List<String>? = null,
        @SerializedName("model_name") val modelName: String? = null,
        @SerializedName("image_info") val imageInfo: OnDeviceImageInfo? = null,
        @SerializedName("video_info") val videoInfo: OnDeviceVideoInfo? = null,
        @SerializedName("analysis_scores") val scores: List<Float>? = null,
        @SerializedName("total_score") val totalScore: Double? = null,
        @SerializedName("align_face_info") val alignFaceInfo: AlignFaceInfo? = null,
        @SerializedName("success") val isSuccess: Boolean? = null,
        @SerializedName("threshold") val threshold: Double? = null,
        @SerializedName("rules_version") val rulesVersion: String? = null,
        @SerializedName("request_result") val requestResult: RequestResult? = null,
        @SerializedName("ab_flags") val abFlags: ABFlags? = null,
        @SerializedName("phone_info") val phoneInfo: Payload.MetaData.PhoneInfo? = null,
        @SerializedName("camerax_enabled") val cameraXEnabled: Boolean? = null,
        @SerializedName("action_duration") val actionDuration: Int? = null,
    ) : ContextMarker {
        // Written under the key "attempt_count" as an object of four optional counters: single and
        // common totals, each with a remaining figure.
        internal data class Attempts(
            @SerializedName("remaining_single") val remainingSingle: Int? = null,
            @SerializedName("single") val single: Int? = null,
            @SerializedName("remaining_common") val remainingCommon: Int? = null,
            @SerializedName("common") val common: Int? = null,
        )

        // Groups optional camera measurements; sensorSize reuses the Float pair ViewAngle rather
        // than the Int pair Size2.
        data class CameraInfo(
            @SerializedName("display_size") val displaySize: Size2? = null,
            @SerializedName("video_size") val videoSize: Size2? = null,
            @SerializedName("preview_size") val previewSize: Size2? = null,
            @SerializedName("sensor_size") val sensorSize: ViewAngle? = null,
            @SerializedName("focal_lengths") val focalLengths: List<Float>? = null,
            @SerializedName("view_angles") val viewAngles: List<ViewAngle>? = null,
            @SerializedName("encoders") val encoders: List<String>? = null,
        ) {
            /**
             * A plain class, not a data class, so it has no generated toString. Inside
             * CameraInfo's printed form it shows the default class name and hash. Width and height
             * are written as "x" and "y".
             */
            class Size2(
                @SerializedName("x") val width: Int,
                @SerializedName("y") val height: Int
            )

            /**
             * Same x/y key layout as Size2 but with Float values; also a plain class with the
             * default toString.
             */
            class ViewAngle(
                @SerializedName("x") val horizontal: Float,
                @SerializedName("y") val vertical: Float
            )
        }

        // Holds the request id and numeric error code of a failed call; both are optional.
        data class ErrorContext(
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("error_code") val errorCode: Int? = null
        )

        // None of the seven properties has a default, so every constructor call must pass each
        // one, even as null. The file size goes under the camelCase key "fileSize", unlike the
        // snake_case keys used elsewhere.
        data class VideoInfo(
            @SerializedName("bitrate") val bitrate: String?,
            @SerializedName("duration") val duration: String?,
            @SerializedName("encoder") val encoder: String?,
            @SerializedName("frames") val frames: Int?,
            @SerializedName("profile") val profile: Int?,
            @SerializedName("level") val level: Int?,
            @SerializedName("fileSize") val fileSize: Long?,
        )

        // The analyses, media and folderMeta are non-null in Kotlin, so code that builds this
        // class must supply them; only folderId may be null.
        data class AnalysisRequest(
            @SerializedName("analyses") val analyses: List<Analysis>,
            @SerializedName("media") val media: List<Media>,
            @SerializedName("folder_meta") val folderMeta: Map<String, String>,
            @SerializedName("folder_id") val folderId: String?
        ) {
            /**
             * An analysis refers to its media through a list of strings rather than through Media
             * objects.
             */
            data class Analysis(
                @SerializedName("type") val type: String,
                @SerializedName("mode") val mode: String,
                @SerializedName("media") val media: List<String>
            )

            /**
             * All three fields are required and non-null.
             */
            data class Media(
                @SerializedName("tag") val tag: String,
                @SerializedName("path") val path: String,
                @SerializedName("name") val name: String
            )
        }

        // duration and length are Long while size is a String; framesTs is serialized as a JSON
        // array of numbers under "frames_ts".
        internal data class OnDeviceVideoInfo(
            @SerializedName("name") val name: String,
            @SerializedName("md5") val md5: String?,
            @SerializedName("duration") val duration: Long,
            @SerializedName("size") val size: String,
            @SerializedName("length") val length: Long,
            @SerializedName("frames_ts") val framesTs: List<Long>,
        )

        // Unlike the video variant, md5 is required here.
        internal data class OnDeviceImageInfo(
            @SerializedName("name") val name: String,
            @SerializedName("md5") val md5: String,
            @SerializedName("extension") val extension: String,
            @SerializedName("length") val length: Long,
            @SerializedName("size") val size: String,
        )

        // imageInfo may be null but the landmark list must be given; Gson writes it as a JSON
        // array of numeric arrays.
        internal data class AlignFaceInfo(
            @SerializedName("image_info") val imageInfo: OnDeviceImageInfo?,
            @SerializedName("face_landmarks") val faceLandmarks: List<List<Double>>,
        )
    }

    /**
     * Overrides the data-class toString to print a short summary instead of every property. It
     * writes the event description and a newline, then, only when context is set, "context:"
     * followed by the Context's generated data-class string. id, timestamp and the session ids are
     * left out. For example, event "action_start" with no context yields "Action started\n".
     */
    override fun toString(): String {
        // Throws when event holds a string not defined in Event, so printing such an entry fails
        // instead of falling back to the raw text.
        val eventType = Event.fromValue(event)

        return buildString {
            append(eventType.description)
            append("\n")

            if (context != null) {
                append("context:")
                append(context.toString())
            }
        }
    }
}
