/*
 * Capture settings read by Gson; the transformation list is parsed by TransformationsAdapter
 * rather than Gson's default list handling.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
data class CaptureValue(
    val output: String,
    val length: Int = 10,
    val insert_policy: String,
    @JsonAdapter(TransformationsAdapter::class)
    val transformation: List<Transformation>,
)
