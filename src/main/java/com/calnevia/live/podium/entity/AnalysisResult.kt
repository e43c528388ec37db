/*
 * Models each outcome an analysis run can report as one sealed hierarchy, so a when over
 * AnalysisResult can cover every case. Variants with a payload are data classes; states without
 * one are singleton objects compared by identity.
 */
package com.calnevia.live.podium.entity

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.annotation.StringRes
import icons.Icon

@Keep
sealed class AnalysisResult {
    data class Hint(@StringRes val messageResId: Int, val icon: Icon? = null) : AnalysisResult()
    data class Restart(val rule: Rule? = null) : AnalysisResult()
    data class Failure(val throwable: Throwable) : AnalysisResult()
    data class OneShotSuccess(val bitmap: Bitmap) : AnalysisResult()
    object Idle : AnalysisResult()
    object Pending : AnalysisResult()
    object Running : AnalysisResult()
    object Paused : AnalysisResult()
    object Stopped : AnalysisResult()
    object Finished : AnalysisResult()
    object Cancelled : AnalysisResult()
    object Empty : AnalysisResult()
}
