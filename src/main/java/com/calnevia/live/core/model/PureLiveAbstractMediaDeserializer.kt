/*
 * Turns a JSON object into one of three PureLiveAbstractMedia subtypes. deserialize checks that
 * the element is an object, reads its "type" string and hands the object to the matching parse
 * method. Each parse method pulls fields through the Gson context and throws JsonParseException
 * when a required field is missing or null. It reads the same "type" values and field names that
 * PureLiveAbstractMediaSerializer writes.
 */
package com.calnevia.live.core.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class PureLiveAbstractMediaDeserializer : JsonDeserializer<PureLiveAbstractMedia> {

    /**
     * Requires tag, photoPath and additionalTags. A missing additionalTags key fails rather than
     * defaulting to an empty list.
     */
    private fun parseDocumentPhoto(
        context: JsonDeserializationContext?,
        json: JsonObject,
    ): PureLiveAbstractMedia.PureLiveDocumentPhoto {
        // The safe call sends a null context to the exception, so the later calls use context
        // without ?.
        val tag = context?.deserialize<PureLiveMediaTag>(
            json["tag"],
            PureLiveMediaTag::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveDocumentPhoto tag is required")

        val photoPath = context.deserialize<String>(
            json["photoPath"],
            String::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveDocumentPhoto photoPath is required")

        // The List<String> type is built with TypeToken.getParameterized because generic element
        // types are erased at runtime. The explicit Type tells Gson to produce a list of strings.
        val additionalTags = context.deserialize<List<String>?>(
            json["additionalTags"],
            TypeToken.getParameterized(
                List::class.java,
                String::class.java
            ).type
        )
            ?: throw JsonParseException("Cannot parse PureLiveDocumentPhoto additionalTags is required")

        return PureLiveAbstractMedia.PureLiveDocumentPhoto(
            tag = tag,
            photoPath = photoPath,
            additionalTags = additionalTags
        )
    }

    /**
     * Requires tag, archivePath and additionalTags; only hash is optional.
     */
    private fun parseShotSet(
        context: JsonDeserializationContext?,
        json: JsonObject,
    ): PureLiveAbstractMedia.PureLiveShotSet {
        val tag = context?.deserialize<PureLiveMediaTag>(
            json["tag"],
            PureLiveMediaTag::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveShotSet tag is required")

        val archivePath = context.deserialize<String>(
            json["archivePath"],
            String::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveShotSet archivePath is required")

        val additionalTags = context.deserialize<List<String>?>(
            json["additionalTags"],
            TypeToken.getParameterized(
                List::class.java,
                String::class.java
            ).type
        )
            ?: throw JsonParseException("Cannot parse PureLiveShotSet additionalTags is required")

        // There is no elvis here, so a missing or null "hash" yields a null hash instead of an
        // error.
        val hash = context.deserialize<String?>(
            json["hash"],
            String::class.java
        )

        return PureLiveAbstractMedia.PureLiveShotSet(
            tag = tag,
            archivePath = archivePath,
            additionalTags = additionalTags,
            hash = hash
        )
    }

    /**
     * Requires only tag, videoPath and additionalTags; bestShotPath, preferredMediaPath and hash
     * stay null when absent.
     */
    private fun parseVideo(
        context: JsonDeserializationContext?,
        json: JsonObject,
    ): PureLiveAbstractMedia.PureLiveVideo {
        val tag = context?.deserialize<PureLiveMediaTag>(
            json["tag"],
            PureLiveMediaTag::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveVideo tag is required")

        val videoPath = context.deserialize<String>(
            json["videoPath"],
            String::class.java
        )
            ?: throw JsonParseException("Cannot parse PureLiveVideo videoPath is required")

        val bestShotPath = context.deserialize<String?>(
            json["bestShotPath"],
            String::class.java
        )

        val preferredMediaPath = context.deserialize<String?>(
            json["preferredMediaPath"],
            String::class.java
        )

        val hash = context.deserialize<String?>(
            json["hash"],
            String::class.java
        )

        val additionalTags = context.deserialize<List<String>?>(
            json["additionalTags"],
            TypeToken.getParameterized(
                List::class.java,
                String::class.java
            ).type
        )
            ?: throw JsonParseException("Cannot parse PureLiveVideo additionalTags is required")

        return PureLiveAbstractMedia.PureLiveVideo(
            tag = tag,
            videoPath = videoPath,
            bestShotPath = bestShotPath,
            preferredMediaPath = preferredMediaPath,
            hash = hash,
            additionalTags = additionalTags
        )
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): PureLiveAbstractMedia {
        // Anything but a JSON object is rejected here, including JSON null.
        val jsonObject = json as? JsonObject
            ?: throw JsonParseException("Cannot parse PureLiveAbstractMedia")

        // For example, an object with "type":"shot" and tag, archivePath and additionalTags set
        // goes to parseShotSet with hash null. An unknown value such as "audio" throws.
        return when (jsonObject["type"].asString) {
            "video" -> parseVideo(context, jsonObject)
            "photo" -> parseDocumentPhoto(context, jsonObject)
            "shot" -> parseShotSet(context, jsonObject)
            else -> throw JsonParseException("Cannot parse PureLiveAbstractMedia")
        }
    }
}
