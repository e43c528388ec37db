/*
 * Holds one feedback rule parsed from JSON: the outputs it reads, its transformations, an optional
 * operator with a threshold, and optional nested sub_rules. message_key resolves to a string
 * resource and animation_key to a hint icon from the theme. getHintOutput joins the two into an
 * AnalysisResult.Hint, which exists only when message_key is one of the recognized keys.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.JsonAdapter

import com.calnevia.live.core.CoreComponent
import feedback.R

@Keep
data class Rule(
    val output: List<String>,
    @JsonAdapter(TransformationsAdapter::class)
    val transformation: List<Transformation>,
    @JsonAdapter(OperatorAdapter::class)
    val operator: Operator?,
    val threshold: Float,
    val message_key: String,
    val animation_key: String?,
    val sub_rules: List<Rule>?
) {

    /**
     * The icon set is fetched through the CoreComponent instance's configuration on each call. An
     * unknown or null animation_key yields null, so the hint then carries no icon.
     */
    private fun getHintIcon() =
        CoreComponent.getInstance().getConfiguration().getUiSettings().getTheme().getHintIcons().run {
            when (animation_key) {
                "occlusion" -> getOcclusion()
                "tilt_up" -> getTiltUp()
                "shift_up" -> getShiftUp()
                "tilt_down" -> getTiltDown()
                "shift_right" -> getShiftRight()
                "turn_left" -> getTurnLeft()
                "zoom_in" -> getZoomIn()
                "turn_right" -> getTurnRight()
                "light_off" -> getLightOff()
                "zoom_out" -> getZoomOut()
                "light_on" -> getLightOn()
                "no_smile" -> getNoSmile()
                "open_eyes" -> getOpenEyes()
                "shift_down" -> getShiftDown()
                "shift_left" -> getShiftLeft()
                else -> null
            }
        }

    /**
     * The result is null whenever message_key has no mapping, even if animation_key is valid. For
     * example, message_key "blink" with animation_key "open_eyes" gives
     * Hint(R.string.feedback_blink, the open-eyes icon).
     */
    fun getHintOutput() =
        getMessageResId()?.run { AnalysisResult.Hint(this, getHintIcon()) }

    /**
     * Keys must match exactly, including case. Any key without an entry returns null, which in
     * turn suppresses the hint in getHintOutput.
     */
    @StringRes
    fun getMessageResId(): Int? =
        when (message_key) {
            "no_face" -> R.string.feedback_no_face
            "no_face_and_dark" -> R.string.feedback_no_face_dark
            "dark_background" -> R.string.feedback_dark_background
            "bright_background" -> R.string.feedback_bright_background
            "nonuniform_lighting" -> R.string.feedback_nonuniform_lighting
            "smile" -> R.string.feedback_smile
            "smile_later" -> R.string.feedback_smile_later
            "blink" -> R.string.feedback_blink
            "blur" -> R.string.feedback_blur
            "blink_or_underexposed_face" -> R.string.feedback_blink_or_underexposed_face
            "not_central_x" -> R.string.feedback_not_central_x
            "not_central_y" -> R.string.feedback_not_central_y
            "not_frontal_left_right" -> R.string.feedback_not_frontal_left_right
            "not_frontal_up" -> R.string.feedback_not_frontal_up
            "not_frontal_down" -> R.string.feedback_not_frontal_down
            "underexposed_face" -> R.string.feedback_underexposed_face
            "overexposed_face" -> R.string.feedback_overexposed_face
            "overexposed_face_and_background" -> R.string.feedback_overexposed_face_and_background
            "overexposed_face_and_dark_background" -> R.string.feedback_overexposed_face_and_dark_background
            "low_confidence" -> R.string.feedback_low_confidence
            "object_on_face" -> R.string.feedback_object_on_face
            "object_or_blur" -> R.string.feedback_object_or_blur
            "object_or_underexposed_face" -> R.string.feedback_object_or_underexposed_face
            "object_or_overexposed_face" -> R.string.feedback_object_or_overexposed_face
            "object_or_light_or_shadow_on_face" -> R.string.feedback_object_or_light_or_shadow_on_face
            "too_close" -> R.string.feedback_too_close
            "too_far" -> R.string.feedback_too_far
            "too_many_faces" -> R.string.feedback_too_many_faces
            else -> null
        }
}
