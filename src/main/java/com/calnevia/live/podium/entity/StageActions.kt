/*
 * Holds a stage's positive and negative callback lists, each parsed from JSON by
 * PodiumCallbacksAdapter.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter

@Keep
data class StageActions(
    @JsonAdapter(PodiumCallbacksAdapter::class)
    val positive: List<PodiumCallback>,
    @JsonAdapter(PodiumCallbacksAdapter::class)
    val negative: List<PodiumCallback>
)
