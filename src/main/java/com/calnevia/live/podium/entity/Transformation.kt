/*
 * Maps each string key to a function that reduces a FloatArray to one Float, so a transformation
 * can be chosen by key and then applied to a list of inputs. ABS_DEGREES and ABS_MULTI_AND_DIFF
 * reuse other entries' functions, wrapping the intermediate result in a one-element array.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Keep
enum class Transformation(
    val key: String,
    val apply: (FloatArray) -> Float
) {
    /**
     * Reads indexes 0 and 1 directly, so a shorter array throws ArrayIndexOutOfBoundsException;
     * SUB does the same, and MULTI_AND_DIFF needs three values.
     */
    DIFF(
        key = "diff",
        apply = { values: FloatArray -> values[0] - values[1] }),
    SUB(
        key = "sub",
        apply = { values: FloatArray -> values[0] / values[1] }),
    ABS(
        key = "abs",
        apply = { values: FloatArray -> abs(values[0]) }),
    DEGREES(
        key = "degrees",
        apply = {
            values: FloatArray -> values[0] * 80f
        }
    ),
    IDENT(
        key = "ident",
        apply = { values: FloatArray -> values[0] }
    ),
    ABS_DEGREES(
        key = "abs_degrees",
        apply = { values: FloatArray ->
            ABS.apply.invoke(floatArrayOf(DEGREES.apply.invoke(values))) }
    ),
    /**
     * A missing second value falls back to Float.MAX_VALUE, so [3] returns 3; an empty array still
     * throws on values[0].
     */
    MIN(
        key = "min",
        apply = { values: FloatArray ->
            min(values[0], values.getOrElse(1) { Float.MAX_VALUE })
        }
    ),
    /**
     * The fallback is -Float.MAX_VALUE, the most negative finite float, so a single value always
     * wins.
     */
    MAX(
        key = "max",
        apply = { values: FloatArray ->
            max(values[0], values.getOrElse(1) { -Float.MAX_VALUE })
        }
    ),
    MEAN(
        key = "mean",
        apply = { values: FloatArray -> values.average().toFloat() }
    ),
    /**
     * Returns 0 unless there are exactly ten values.
     */
    MEAN_STRONG(
        key = "mean_strong",
        apply = { values: FloatArray ->
            if (values.size == 10) values.average().toFloat() else 0f
        }
    ),
    /**
     * Weights are 1-based positions, so [2, 4] gives (2·1 + 4·2) / (1 + 2) = 10/3 ≈ 3.33; an empty
     * array gives 0/0, which is NaN.
     */
    WEIGHTED_MEAN(
        key = "weighted_mean",
        apply = { values: FloatArray ->
            values.mapIndexed { index: Int, value: Float -> value * (index + 1) }
                .sum() / (1..values.size).sum()
        }
    ),
    MULTI_AND_DIFF(
        key = "multi_and_diff",
        apply = { values: FloatArray -> values[0] * values[1] - values[2] }
    ),
    ABS_MULTI_AND_DIFF(
        key = "abs_multi_and_diff",
        apply = { values: FloatArray -> ABS.apply.invoke(
            floatArrayOf(MULTI_AND_DIFF.apply.invoke(values))
        ) }
    )
}
