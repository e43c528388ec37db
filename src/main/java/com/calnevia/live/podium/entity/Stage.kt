/*
 * One stage made of a list of rules, a UnionOperator read from "union_operation" by its adapter,
 * and the positive and negative actions.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
data class Stage(
    @JsonAdapter(UnionOperatorAdapter::class)
    @SerializedName("union_operation")
    val operation: UnionOperator,
    val actions: StageActions,
    val rules: List<Rule>
)
