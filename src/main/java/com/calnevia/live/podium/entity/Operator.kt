/*
 * Pairs each comparison symbol with a predicate applied as a op b; for example, GE.validate(3f,
 * 3f) is true.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

@Keep
enum class Operator(val key: String, val validate: (Float, Float) -> Boolean) {
    LT("<", { a, b -> a < b }),
    LE("<=", { a, b -> a <= b }),
    GT(">", { a, b -> a > b }),
    GE(">=", { a, b -> a >= b }),
    EQ("==", { a, b -> a == b }),
    NE("!=", { a, b -> a != b })
}
