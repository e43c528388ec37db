/*
 * Describes one model output tensor by its index, shape and element type; Gson maps the enum
 * constants from "float32" and "int32". toPodiumOutput allocates a buffer whose nesting depth
 * follows the length of shape. getAnalysisOutput reads a buffer of that nesting back into an
 * AnalysisOutput, choosing the result by rank. So both methods depend on the same shape for
 * layout.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PodiumOutputInfo(val index: Int, val shape: List<Int>, val dtype: DataType) {
    enum class DataType {
        @SerializedName("float32") FLOAT_32,
        @SerializedName("int32") INT_32
    }

    /**
     * Only the first entry of the outer array is read. At rank 2, an inner IntArray of size 1
     * gives IntOutput and one of size 4 gives BoundingBox. At rank 3, the entry must have exactly
     * 6 rows, and the IntArray rows become FacialLandmarks. Any other rank, type or size returns
     * null.
     */
    fun getAnalysisOutput(data: Any): AnalysisOutput? {
        return when (shape.size) {
            1 -> when (data) {
                is IntArray -> data.first().let(AnalysisOutput::IntOutput)
                is FloatArray -> data.first().let(AnalysisOutput::FloatOutput)
                else -> null
            }
            2 -> when (val item = (data as? Array<*>)?.firstOrNull()) {
                is IntArray -> item.run {
                    when (item.size) {
                        1 -> AnalysisOutput.IntOutput(item[0])
                        4 -> AnalysisOutput.BoundingBox(item[0], item[1], item[2], item[3])
                        else -> null
                    }
                }
                else -> null
            }
            3 -> when (val item = (data as? Array<*>)?.firstOrNull()) {
                is Array<*> -> item.takeIf {
                    it.size == 6
                }?.mapNotNull { it as? IntArray }?.run(AnalysisOutput::FacialLandmarks)
                else -> null
            }
            else -> null
        }
    }

    // Allocates an empty output buffer matching this output's shape and data type.
    fun toPodiumOutput(): Any {
        // For example, shape [1, 6, 2] with int32 yields an array holding one Array of 6
        // IntArray(2). Shapes with more than three dimensions get an empty IntArray.
        return when (shape.size) {
            1 -> if (dtype == DataType.FLOAT_32) FloatArray(shape.first()) else IntArray(shape.first())
            2 -> if (dtype == DataType.FLOAT_32) arrayOf(FloatArray(shape.last())) else arrayOf(IntArray(shape.last()))
            3 -> if (dtype == DataType.FLOAT_32) arrayOf(Array(shape[1]) { FloatArray(shape.last()) }) else arrayOf(
                Array(
                    shape[1]
                ) { IntArray(shape.last()) })
            else -> IntArray(0)
        }
    }
}
