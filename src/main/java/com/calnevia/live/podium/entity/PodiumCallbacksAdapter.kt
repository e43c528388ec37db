/*
 * Reads a JSON array of strings, resolves each via KeyResolver.resolve and keeps those matching a
 * PodiumCallback key; the rest are dropped, and writing outputs nothing.
 */
package com.calnevia.live.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.calnevia.live.utils.KeyResolver

class PodiumCallbacksAdapter : TypeAdapter<List<PodiumCallback>>() {
    override fun write(out: JsonWriter?, value: List<PodiumCallback>?) {}
    override fun read(reader: JsonReader): List<PodiumCallback> {
        reader.beginArray()
        val result = generateSequence { if (reader.hasNext()) reader.nextString() else null }
            .mapNotNull { field -> KeyResolver.resolve("callback", field) }
            .mapNotNull { value -> PodiumCallback.entries.find { it.key == value } }
            .toList()
        // Runs only after toList has drained the lazy sequence.
        reader.endArray()
        return result
    }
}
