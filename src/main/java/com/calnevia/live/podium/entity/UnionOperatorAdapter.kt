/*
 * A Gson adapter that turns a JSON string into the UnionOperator with the same key; write does
 * nothing.
 */
package com.calnevia.live.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("SameParameterValue")
class UnionOperatorAdapter : TypeAdapter<UnionOperator?>() {
    override fun write(writer: JsonWriter?, value: UnionOperator?) {
        // not needed
    }

    override fun read(reader: JsonReader?): UnionOperator? {
        // An unknown key, or a null reader, yields null instead of an exception.
        return reader?.nextString()
            .let { key ->
                UnionOperator
                    .values()
                    .find { it.key == key }
            }
    }

}
