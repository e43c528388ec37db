/*
 * Media size and duration; each stays null when the reply omits it.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep

@Keep
data class Info(
    val width: Int? = null,
    val height: Int? = null,
    val duration: Double? = null,
)
