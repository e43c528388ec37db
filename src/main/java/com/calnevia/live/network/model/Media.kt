/*
 * Describes one media item decoded from JSON, mapping snake_case wire names to camelCase Kotlin
 * properties.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so any key absent from the JSON stays null rather than failing;
 * timeCreated and timeUpdated are Double, so fractional numbers parse whole.
 */
@Keep
data class Media(
	@SerializedName("time_created") val timeCreated: Double? = null,
	@SerializedName("time_updated") val timeUpdated: Double? = null,
	@SerializedName("meta_data") val metaData: MetaData? = null,
	@SerializedName("media_id") val mediaId: String? = null,
	@SerializedName("media_type") val mediaType: String? = null,
	@SerializedName("info") val info: Info? = null,
	@SerializedName("tags") val tags: List<String>? = null,
	@SerializedName("original_name") val originalName: String? = null,
	@SerializedName("video_id") val videoId: String? = null,
	@SerializedName("video_url") val videoUrl: String? = null,
	@SerializedName("preview_url") val previewUrl: String? = null,
	@SerializedName("image_id") val imageId: String? = null,
	@SerializedName("original_url") val originalUrl: String? = null,
	@SerializedName("thumb_url") val thumbUrl: String? = null,
)
