/*
 * Holds one rules document read by Gson, mapping JSON keys to version strings, an action name,
 * callback names, stages and capture values, while constants stay as a raw JsonElement for later
 * interpretation.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

@Keep
data class ActionRulesContainer(
    @SerializedName("podium_version")
    val podiumVersion: String,
    @SerializedName("rules_version")
    val rulesVersion: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("constants")
    val constants: JsonElement,
    @SerializedName("callbacks")
    val callbacks: List<String>,
    @SerializedName("stages")
    val stages: StageContainer,
    @SerializedName("capture")
    val captureValues: List<CaptureValue>
)
