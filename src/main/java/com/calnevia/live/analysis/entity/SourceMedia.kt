/*
 * Holds optional source-media details as a Parcelable; every field may be null. The parcel
 * constructor reads fields in the same order writeToParcel writes them.
 */
package com.calnevia.live.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import com.calnevia.live.core.model.PureLiveAbstractMedia
import androidx.annotation.Keep

@Keep
data class SourceMedia @JvmOverloads
constructor(val pureLiveMedia: PureLiveAbstractMedia? = null
			, val mediaId: String? = null
			, val mediaType: String? = null
			, val tags: List<String>? = null
			, val originalName: String? = null) : Parcelable {

	// The nested media is read with this class's class loader. writeStringList and
	// createStringArrayList carry null through, so a null tags list reads back as null.
	constructor(parcel: Parcel) : this(
			parcel.readParcelable(SourceMedia::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.createStringArrayList(),
			parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(pureLiveMedia, flags)
		parcel.writeString(mediaId)
		parcel.writeString(mediaType)
		parcel.writeStringList(tags)
		parcel.writeString(originalName)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SourceMedia> {
		override fun createFromParcel(parcel: Parcel): SourceMedia {
			return SourceMedia(parcel)
		}

		override fun newArray(size: Int): Array<SourceMedia?> {
			return arrayOfNulls(size)
		}
	}
}
