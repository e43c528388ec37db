/*
 * Immutable triple of Float values with data-class equality and copy.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

@Keep
data class Frame(val start: Float, val reset: Float, val gesture: Float)
