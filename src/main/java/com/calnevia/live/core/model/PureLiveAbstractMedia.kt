/*
 * Three kinds of captured media share one parcel format. writeToParcel writes a kind number (0
 * video, 1 document photo, 2 shot set), then the tag's enum name, then the kind's own fields.
 * CREATOR reads the number and tag before choosing the constructor. Each kind's read order must
 * match its write order exactly, or later fields are read from the wrong bytes.
 */
package com.calnevia.live.core.model

import android.os.Parcel
import android.os.Parcelable

/** Media captured by the liveness core. Parcels carry the kind first, then the fields in order. */
sealed class PureLiveAbstractMedia : Parcelable {
    abstract val tag: PureLiveMediaTag
    abstract val additionalTags: List<String>

    data class PureLiveVideo(
        override val tag: PureLiveMediaTag,
        val videoPath: String,
        val bestShotPath: String? = null,
        val preferredMediaPath: String? = null,
        val hash: String? = null,
        override val additionalTags: List<String> = emptyList(),
    ) : PureLiveAbstractMedia() {
        /** The still image of the video: its best shot, else its preferred media. */
        fun getImagePath() = bestShotPath ?: preferredMediaPath

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(0)
            dest.writeString(tag.name)
            dest.writeString(videoPath)
            // The optional paths and hash may be null; readString hands them back as null on the
            // other side.
            dest.writeString(bestShotPath)
            dest.writeString(preferredMediaPath)
            dest.writeString(hash)
            dest.writeStringList(additionalTags)
        }
    }

    data class PureLiveDocumentPhoto(
        override val tag: PureLiveMediaTag,
        val photoPath: String,
        override val additionalTags: List<String> = emptyList(),
    ) : PureLiveAbstractMedia() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
            dest.writeString(tag.name)
            dest.writeString(photoPath)
            dest.writeStringList(additionalTags)
        }
    }

    data class PureLiveShotSet(
        override val tag: PureLiveMediaTag,
        val archivePath: String,
        override val additionalTags: List<String> = emptyList(),
        val hash: String? = null,
    ) : PureLiveAbstractMedia() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(2)
            dest.writeString(tag.name)
            dest.writeString(archivePath)
            // Here the tag list comes before the hash, unlike the video, matching the order the
            // reader uses for kind 2.
            dest.writeStringList(additionalTags)
            dest.writeString(hash)
        }
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PureLiveAbstractMedia> {
            override fun createFromParcel(source: Parcel): PureLiveAbstractMedia {
                val kind = source.readInt()
                // valueOf takes the enum constant name, not the server tag name, and throws
                // IllegalArgumentException for an unknown one; a null string fails at the !!.
                val tag = PureLiveMediaTag.valueOf(source.readString()!!)
                return when (kind) {
                    0 -> PureLiveVideo(tag, source.readString()!!, source.readString(), source.readString(),
                        source.readString(), source.createStringArrayList()!!)
                    // Any kind number other than 0 or 1 falls to the shot set branch below.
                    1 -> PureLiveDocumentPhoto(tag, source.readString()!!, source.createStringArrayList()!!)
                    else -> PureLiveShotSet(tag, source.readString()!!, source.createStringArrayList()!!, source.readString())
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PureLiveAbstractMedia>(size)
        }
    }
}
