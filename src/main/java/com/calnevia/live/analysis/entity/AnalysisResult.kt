/*
 * Carries the outcome of one analysis (its resolution, per-media results, optional score, error
 * and raw response) and moves it across Android Parcels by hand. Two secondary constructors build
 * it either from a success or decline decision with optional per-media scores, or from a thrown
 * exception. Each of them derives one ResultMedia per item of the analysis's media list.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order, and
 * each nullable non-string field is preceded by an int flag, 0 for absent and 1 for present.
 * AnalysisError uses the same flag scheme and is nested inside the outer stream.
 */
package com.calnevia.live.analysis.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import api.ApiException
import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.zendebex.mflsdk.face.pl.AnalysisStatus as Resolution

@Keep
public data class AnalysisResult(
    val resolution: Resolution,
    val type: Analysis.Type,
    val mode: Analysis.Mode,
    val resultMedia: List<ResultMedia>,
    val confidenceScore: Float? = null,
    val analysis: Analysis? = null,
    val analysisId: String? = null,
    val params: Map<String, Any>? = null,
    val error: AnalysisError? = null,
    val serverRawResponse: String? = null
) : Parcelable {

    /**
     * Builds a completed result: isSuccess picks SUCCESS or DECLINED for the whole result,
     * totalScore becomes confidenceScore, and analysisId and serverRawResponse stay null.
     */
    public constructor(
        isSuccess: Boolean,
        analysis: Analysis,
        totalScore: Float?,
        scores: Map<PureLiveAbstractMedia, Pair<Boolean, Float>>?
    ) : this(
        if(isSuccess) Resolution.SUCCESS else Resolution.DECLINED,
        analysis.type,
        analysis.mode,
        resultMedia = mediaResults(isSuccess, analysis, scores),
        confidenceScore = totalScore,
        analysis = analysis,
        params = analysis.params
    )

    /**
     * Builds a FAILED result in which every media item is marked FAILED. The error keeps the
     * throwable's message, plus apiErrorCode only when the throwable is an ApiException; otherwise
     * the code is null.
     */
    public constructor(
        throwable: Throwable,
        analysis: Analysis
    ) : this(
        resolution = Resolution.FAILED,
        type = analysis.type,
        mode = analysis.mode,
        resultMedia = failedMediaResults(analysis),
        analysis = analysis,
        params = analysis.params,
        error = AnalysisError(throwable.message, (throwable as? ApiException)?.apiErrorCode)
    )

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by name and restored with valueOf, so renaming an enum constant makes
        // parcels written under the old name fail to read.
        dest.writeString(resolution.name)
        dest.writeString(type.name)
        dest.writeString(mode.name)
        // The count comes first so the reader knows how many ResultMedia records to parse before
        // the next field.
        dest.writeInt(resultMedia.size)
        resultMedia.forEach { it.writeToParcel(dest, flags) }
        // The 0 or 1 flag tells the reader whether a float follows, since a bare float cannot
        // encode null.
        if (confidenceScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(confidenceScore)
        }
        if (analysis == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analysis.writeToParcel(dest, flags)
        }
        // writeString accepts null itself, so analysisId and serverRawResponse need no presence
        // flag.
        dest.writeString(analysisId)
        if (params == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the flag, the map is laid out as its size followed by alternating key strings
            // and values; each value must be a type Parcel.writeValue supports.
            dest.writeInt(params.size)
            params.forEach { (k, v) ->
                dest.writeString(k)
                dest.writeValue(v)
            }
        }
        if(error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeString(serverRawResponse)
    }

    @Keep
    public data class AnalysisError @JvmOverloads constructor(
        val message: String? = null,
        val apiErrorCode: Int? = null
    ) : Parcelable {

        public override fun describeContents(): Int = 0

        /**
         * message needs no flag because writeString accepts null, while apiErrorCode uses the 0/1
         * flag.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            if (apiErrorCode == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(apiErrorCode)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AnalysisError> {
                public override fun createFromParcel(source: Parcel): AnalysisError {
                    return AnalysisError(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt()
                    )
                }

                public override fun newArray(size: Int): Array<out AnalysisError?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalysisResult> {

            override fun createFromParcel(source: Parcel): AnalysisResult {
                // The !! relies on writeToParcel always writing these three names from non-null
                // enum values.
                val resolution = Resolution.valueOf(source.readString()!!)
                val type = Analysis.Type.valueOf(source.readString()!!)
                val mode = Analysis.Mode.valueOf(source.readString()!!)
                // For example, a count of 2 makes the loop call ResultMedia.CREATOR twice,
                // consuming both records in the order written.
                val resultMediaCt = source.readInt()
                val resultMediaList = mutableListOf<ResultMedia>()
                for (i in 0 until resultMediaCt) {
                    resultMediaList.add(ResultMedia.CREATOR.createFromParcel(source))
                }
                val confidenceScore = if (source.readInt() == 0) null else source.readFloat()
                val analysis =
                    if (source.readInt() == 0) null else Analysis.CREATOR.createFromParcel(source)
                val analysisId = source.readString()
                // readValue is given this class's loader so stored Parcelable values can be
                // resolved, and keys and values are consumed in the order they were written.
                val params = if (source.readInt() == 0) null else{
                    val ct = source.readInt()
                    val map = mutableMapOf<String?, Any?>()
                    for(i in 0 until ct){
                        val key = source.readString()
                        val v = source.readValue(AnalysisResult::class.java.classLoader)
                        map.put(key, v)
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, Any>
                }
                // Any nonzero flag means an AnalysisError record follows.
                val error = if(source.readInt() != 0) AnalysisError.CREATOR.createFromParcel(source) else null
                val serverRawResponse = source.readString()
                return AnalysisResult(
                    resolution,
                    type,
                    mode,
                    resultMediaList,
                    confidenceScore,
                    analysis,
                    analysisId,
                    params,
                    error,
                    serverRawResponse
                )
            }

            override fun newArray(size: Int): Array<AnalysisResult?> {
                return arrayOfNulls<AnalysisResult?>(size)
            }
        }

        /**
         * For each media item, an entry in scores supplies that item's own decision and score.
         * Items missing from scores, or every item when scores is null, fall back to isSuccess
         * with a null score. Example: with isSuccess false and scores mapping media A to (true,
         * 0.9), A becomes SUCCESS with 0.9 and every other item becomes DECLINED with no score.
         */
        private fun mediaResults(
            isSuccess: Boolean,
            analysis: Analysis,
            scores: Map<PureLiveAbstractMedia, Pair<Boolean, Float>>?
        ): List<ResultMedia> = analysis.mediaList.map {
            val (decision, score) = scores?.get(it) ?: Pair(isSuccess, null)
            val res = if (decision) Resolution.SUCCESS else Resolution.DECLINED
            ResultMedia(res, analysis.type, true, SourceMedia(it), score)
        }

        /**
         * Every media item gets FAILED and no score.
         */
        private fun failedMediaResults(analysis: Analysis): List<ResultMedia> =
            analysis.mediaList.map {
                ResultMedia(Resolution.FAILED, analysis.type, true, SourceMedia(it))
            }
    }

}
