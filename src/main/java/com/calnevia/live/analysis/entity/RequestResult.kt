/*
 * Groups the analysis results of one request with an optional folder id and an overall resolution,
 * and passes them through Parcels. The list is written as a count followed by each
 * AnalysisResult's own parcel layout, and CREATOR reads the fields back in the same order.
 */
package com.calnevia.live.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendebex.mflsdk.face.pl.AnalysisStatus as Resolution

@Keep
public data class  RequestResult(
    val folderId: String?,
    val resolution: Resolution,
    val analysisResults: List<AnalysisResult>
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(folderId)
        // Stored by name and restored with valueOf, which needs this non-null name.
        dest.writeString(resolution.name)
        dest.writeInt(analysisResults.size)
        analysisResults.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestResult> {

            override fun createFromParcel(source: Parcel): RequestResult {
                val folderId = source.readString()
                val resolution = Resolution.valueOf(source.readString()!!)
                // The count decides how many nested AnalysisResult records are consumed, and a
                // count of zero reads back as an empty list.
                val ct = source.readInt()
                val analysisResults = mutableListOf<AnalysisResult>()
                for (i in 0 until ct) {
                    analysisResults.add(AnalysisResult.CREATOR.createFromParcel(source))
                }
                return RequestResult(folderId, resolution, analysisResults)
            }

            override fun newArray(size: Int): Array<RequestResult?> {
                return arrayOfNulls<RequestResult?>(size)
            }
        }
    }

}
