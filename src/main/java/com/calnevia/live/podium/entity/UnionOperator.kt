/*
 * Two operators, OR and AND, each matched by its lowercase key.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

@Keep
enum class UnionOperator(val key: String) {
    OR(
        key = "or"
    ),
    AND(
        key = "and"
    )
}
