/*
 * Holds a Media item's meta_data object; with no SerializedName, its key matches the property
 * name.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep

@Keep
data class MetaData(
	val property: String?,
)
