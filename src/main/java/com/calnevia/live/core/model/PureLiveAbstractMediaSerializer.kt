/*
 * Writes each PureLiveAbstractMedia subtype as a JSON object. A "type" discriminator ("video",
 * "photo" or "shot") comes first, then the fields under the names
 * PureLiveAbstractMediaDeserializer reads. Every field goes through the Gson context, and a null
 * source becomes JSON null.
 */
package com.calnevia.live.core.model

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PureLiveAbstractMediaSerializer : JsonSerializer<PureLiveAbstractMedia> {

    private fun serializeDocumentPhoto(
        context: JsonSerializationContext?,
        photo: PureLiveAbstractMedia.PureLiveDocumentPhoto,
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("type", "photo")

        // Only tag has an explicit JsonNull fallback for a null context. JsonObject.add stores
        // JsonNull for a null value anyway, so the other fields end the same way.
        json.add(
            "tag",
            context?.serialize(photo.tag) ?: JsonNull.INSTANCE
        )
        json.add(
            "photoPath",
            context?.serialize(photo.photoPath)
        )
        json.add(
            "additionalTags",
            context?.serialize(photo.additionalTags)
        )

        return json
    }

    private fun serializeShotSet(
        context: JsonSerializationContext?,
        shot: PureLiveAbstractMedia.PureLiveShotSet,
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("type", "shot")

        json.add(
            "tag",
            context?.serialize(shot.tag) ?: JsonNull.INSTANCE
        )
        json.add(
            "archivePath",
            context?.serialize(shot.archivePath)
        )
        json.add(
            "additionalTags",
            context?.serialize(shot.additionalTags)
        )
        // A null hash becomes a JsonNull member, which the deserializer reads back as a null hash.
        json.add(
            "hash",
            context?.serialize(shot.hash)
        )

        return json
    }

    /**
     * Video is the only subtype carrying bestShotPath and preferredMediaPath; both may be null
     * here.
     */
    private fun serializeVideo(
        context: JsonSerializationContext?,
        video: PureLiveAbstractMedia.PureLiveVideo,
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("type", "video")

        json.add(
            "tag",
            context?.serialize(video.tag) ?: JsonNull.INSTANCE
        )
        json.add(
            "videoPath",
            context?.serialize(video.videoPath)
        )
        json.add(
            "bestShotPath",
            context?.serialize(video.bestShotPath)
        )
        json.add(
            "preferredMediaPath",
            context?.serialize(video.preferredMediaPath)
        )
        json.add(
            "additionalTags",
            context?.serialize(video.additionalTags)
        )
        json.add(
            "hash",
            context?.serialize(video.hash)
        )

        return json
    }

    override fun serialize(
        src: PureLiveAbstractMedia?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // Adding a subtype needs a branch here and a matching "type" case in the deserializer, or
        // its JSON cannot be read back.
        return when (src) {
            is PureLiveAbstractMedia.PureLiveVideo -> serializeVideo(context, src)
            is PureLiveAbstractMedia.PureLiveDocumentPhoto -> serializeDocumentPhoto(context, src)
            is PureLiveAbstractMedia.PureLiveShotSet -> serializeShotSet(context, src)
            null -> JsonNull.INSTANCE
        }
    }
}
