/*
 * Describes one analysis request (kind, mode, media, free-form params and upload size strategy)
 * and passes it between Android components as a Parcelable. writeToParcel and createFromParcel
 * must handle the same fields in the same order: type, mode, media count then items, param count
 * then key-value pairs, then strategy.
 */
package com.calnevia.live.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calnevia.live.core.model.PureLiveAbstractMedia

@Keep
data class Analysis @JvmOverloads constructor(
    val type: Type,
    val mode: Mode,
    val mediaList: List<PureLiveAbstractMedia>,
    val params: Map<String, Any> = emptyMap(),
    val strategy: SizeReductionStrategy = SizeReductionStrategy.UPLOAD_COMPRESSED,
) : Parcelable {

    @Keep
    enum class Type {
        BIOMETRY, QUALITY, DOCUMENTS
    }

    @Keep
    enum class Mode {
        ON_DEVICE, SERVER_BASED, HYBRID
    }

    /**
     * Strategy used to reduce the size of the uploaded media.
     */
    @Keep
    enum class SizeReductionStrategy {
        UPLOAD_ORIGINAL,
        UPLOAD_COMPRESSED,
        UPLOAD_BEST_SHOT,
        UPLOAD_NOTHING
    }

    /**
     * A [ResultMedia] list of the media to keep; it is not part of equality, copying or parceling.
     */
    internal var keepMedia: List<ResultMedia> = emptyList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written by name, so renaming a constant stops older parcels from being read.
        parcel.writeString(type.name)
        parcel.writeString(mode.name)
        // The count comes first so the reader knows how many items follow: two media become the
        // int 2 and then two parcelables.
        parcel.writeInt(mediaList.size)
        mediaList.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(params.size)
        params.forEach {
            parcel.writeString(it.key)
            // writeValue accepts only types Parcel supports and throws on any other param value.
            parcel.writeValue(it.value)
        }
        parcel.writeString(strategy.name)
    }

    companion object CREATOR : Parcelable.Creator<Analysis> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Analysis {
            // A null string fails at !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            val type = Type.valueOf(parcel.readString()!!)
            val mode = Mode.valueOf(parcel.readString()!!)
            val mediaListSize = parcel.readInt()
            val mediaList = ArrayList<PureLiveAbstractMedia?>(mediaListSize)
            for (i in 0 until mediaListSize) {
                mediaList.add(parcel.readParcelable(Analysis::class.java.classLoader))
            }
            val paramsSize = parcel.readInt()
            // LinkedHashMap keeps the params in the order they were written.
            val params = LinkedHashMap<String?, Any?>(paramsSize)
            for (i in 0 until paramsSize) {
                params[parcel.readString()] = parcel.readValue(Analysis::class.java.classLoader)
            }
            val strategy = SizeReductionStrategy.valueOf(parcel.readString()!!)
            // keepMedia is not passed in, so the rebuilt object starts with an empty list.
            return Analysis(
                type,
                mode,
                mediaList as List<PureLiveAbstractMedia>,
                params as Map<String, Any>,
                strategy
            )
        }

        override fun newArray(size: Int): Array<Analysis?> {
            return arrayOfNulls(size)
        }
    }
}
