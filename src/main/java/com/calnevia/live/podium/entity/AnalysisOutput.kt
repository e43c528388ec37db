/*
 * Represents one analysis result as one of four Parcelable variants: a float, an int, a list of
 * int arrays, or four box coordinates. Each variant writes its fields to a Parcel, and its CREATOR
 * reads them back in the same order, so each write sequence and its read sequence must change
 * together. The shared string property renders any variant as text.
 */
package com.calnevia.live.podium.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class AnalysisOutput : Parcelable {

    /**
     * Formats by variant; the when needs no else branch because the class is sealed, so adding a
     * variant forces a new branch here. Example: BoundingBox(1, 2, 3, 4) gives "x1 = 1 y1 = 2 x2 =
     * 3 y2 = 4".
     */
    val string: String
        get() = when (this) {
            is FloatOutput -> data.toString()
            is IntOutput -> data.toString()
            is FacialLandmarks ->
                data.joinToString(prefix = "[", postfix = "]") {
                    // Brackets nest per level with the default ", " separator, so data [[1, 2],
                    // [3]] renders as "[[1, 2], [3]]".
                    it.joinToString(prefix = "[", postfix = "]") { it.toString() }
                }
            is BoundingBox -> "x1 = $x1 y1 = $y1 x2 = $x2 y2 = $y2"
        }

    @Keep
    data class FloatOutput(val data: Float) : AnalysisOutput() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that the companion instance is exposed as the static CREATOR field that
         * the Parcelable machinery looks up on the class.
         */
        companion object CREATOR : Parcelable.Creator<FloatOutput> {
            override fun createFromParcel(parcel: Parcel): FloatOutput {
                return FloatOutput(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<FloatOutput?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class IntOutput(val data: Int) : AnalysisOutput() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<IntOutput> {
            override fun createFromParcel(parcel: Parcel): IntOutput {
                return IntOutput(parcel.readInt())
            }

            override fun newArray(size: Int): Array<IntOutput?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class FacialLandmarks(val data: List<IntArray>) : AnalysisOutput() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so that createFromParcel knows how many arrays to read; each
            // writeIntArray also stores that array's own length.
            parcel.writeInt(data.size)
            data.forEach { parcel.writeIntArray(it) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FacialLandmarks> {
            override fun createFromParcel(parcel: Parcel): FacialLandmarks {
                val count = parcel.readInt()
                val list = ArrayList<IntArray?>(count)
                repeat(count) {
                    list.add(parcel.createIntArray())
                }
                // Entries are taken as read, including null arrays
                @Suppress("UNCHECKED_CAST")
                return FacialLandmarks(list as List<IntArray>)
            }

            override fun newArray(size: Int): Array<FacialLandmarks?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class BoundingBox(val x1: Int, val y1: Int, val x2: Int, val y2: Int) : AnalysisOutput() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order x1, y1, x2, y2 must match the four readInt calls in createFromParcel,
            // which pass their values to the constructor by position.
            parcel.writeInt(x1)
            parcel.writeInt(y1)
            parcel.writeInt(x2)
            parcel.writeInt(y2)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BoundingBox> {
            override fun createFromParcel(parcel: Parcel): BoundingBox {
                return BoundingBox(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<BoundingBox?> {
                return arrayOfNulls(size)
            }
        }
    }
}
