/*
 * Holds experiment flags parsed from JSON by Gson, one nullable property per key, with nested
 * groups for attempt counts, recording settings, podium rules and camera configuration. Every
 * top-level property defaults to null, so a key absent from the JSON stays null and callers choose
 * the fallback.
 */
package com.calnevia.live.customization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing these classes, which Gson reads by
 * reflection; the SerializedName keys, not the property names, decide which JSON field fills each
 * property.
 */
@Keep
data class ABFlags(

    @SerializedName("attempts_count") val attemptsCount: AttemptsCount? = null,
    @SerializedName("short_action_duration") val shortActionDuration: Int? = null,
    @SerializedName("log_level") val logLevel: String? = null,

    @SerializedName("record_settings") val recordSettings: RecordSettings? = null,

    @SerializedName("save_failed_align_video") val saveFailedAlignVideo: Boolean? = null,
    @SerializedName("save_failed_action_video") val saveFailedActionVideo: Boolean? = null,

    @SerializedName("disable_mediarecorder") val disallowMultipleOutputs: Boolean? = null,

    @SerializedName("optimize_semi_planar") val optimizeSemiPlanar: Boolean? = null,
    @SerializedName("send_best_shot") val sendBestShot: Boolean? = null,

    @SerializedName("send_ondevice_frames") val sendOnDeviceFrames: Boolean? = null,
    @SerializedName("podium_rules") val podiumRules: PodiumRules? = null,

    @SerializedName("camerax_enabled") val cameraXEnabled: Boolean? = null,
    @SerializedName("camera_configuration") val cameraConfiguration: CameraConfiguration? = null,

    @SerializedName("encoders_disabled") val encodersBanned: List<String>? = null,

    ) {
  @Keep
  data class AttemptsCount(
      @SerializedName("common") val common: Int?,
      @SerializedName("single") val single: Int?,
  )

  @Keep
  data class RecordSettings(
      @SerializedName("bitrate") val bitrate: Int?,
      @SerializedName("resolution") val resolution: Resolution?,
  ) {
    /**
     * Width and height are non-null Ints without defaults, so a missing key leaves them at 0 when
     * Gson builds the object.
     */
    @Keep
    data class Resolution(
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
    )
  }

  @Keep
  data class PodiumRules(
      @SerializedName("version") val version: String,
      @SerializedName("base_64") val base64: String,
  )

  /**
   * Unlike AttemptsCount, every field here has a default, so a partial object parses with the
   * absent ones null.
   */
  @Keep
  data class CameraConfiguration(
      @SerializedName("orientation") val orientation: Int? = null,
      @SerializedName("preview_rotation") val previewRotation: Int? = null,
      @SerializedName("native_nv") val nativeNV: Boolean? = null,
      @SerializedName("swap_uv") val swapUV: Boolean? = null,
  )
}
