/*
 * Reads a JSON array of key strings into Transformation entries for Gson, and writing is left
 * empty.
 */
package com.calnevia.live.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("SameParameterValue")
class TransformationsAdapter : TypeAdapter<List<Transformation>?>() {
    override fun write(writer: JsonWriter?, transformations: List<Transformation>?) {
        // not needed
    }

    override fun read(reader: JsonReader): List<Transformation> {
        reader.beginArray()
        // The sequence ends at the first null, when the array has no more elements, and keys that
        // match no entry are dropped.
        return generateSequence {
            if (reader.hasNext())
                reader.nextString()
            else null
        }.mapNotNull { key ->
            Transformation
                .values()
                .find { it.key == key }
        }.toList()
            .apply {
                // This runs after toList has drained the lazy sequence, so the closing bracket is
                // consumed only after every element.
                reader.endArray()
            }
    }
}
