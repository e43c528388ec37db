/*
 * Carries one analysis outcome as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Each nullable value is preceded by an int flag, 0 for null and
 * 1 for present. The nested SourceMedia is written inline rather than as a separate parcelable.
 */
package com.calnevia.live.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendebex.mflsdk.face.pl.AnalysisStatus as Resolution

@Keep
data class ResultMedia @JvmOverloads constructor(val resolution: Resolution?, val type: Analysis.Type, val isOnDevice: Boolean, val sourceMedia: SourceMedia, val confidenceScore: Float? = null) : Parcelable {

	/**
	 * Enums are read back with valueOf on the written name, so reordering these reads or renaming
	 * a constant makes reading throw.
	 */
	constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) null else Resolution.valueOf(parcel.readString()!!),
			Analysis.Type.valueOf(parcel.readString()!!),
			parcel.readInt() != 0,
			SourceMedia(parcel),
			if (parcel.readInt() == 0) null else parcel.readFloat()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The flag is written before the name so the reader knows whether a string follows; a null
		// resolution writes only the 0.
		if (resolution == null) {
			parcel.writeInt(0)
		}
		else {
			parcel.writeInt(1)
			parcel.writeString(resolution.name)
		}
		parcel.writeString(type.name)
		parcel.writeInt(if (isOnDevice) 1 else 0)
		sourceMedia.writeToParcel(parcel, flags)
		if (confidenceScore == null) {
			parcel.writeInt(0)
		}
		else {
			parcel.writeInt(1)
			parcel.writeFloat(confidenceScore)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResultMedia> {
		override fun createFromParcel(parcel: Parcel): ResultMedia {
			return ResultMedia(parcel)
		}

		override fun newArray(size: Int): Array<ResultMedia?> {
			return arrayOfNulls(size)
		}
	}
}
