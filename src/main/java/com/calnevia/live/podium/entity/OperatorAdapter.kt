package com.calnevia.live.podium.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class OperatorAdapter : TypeAdapter<Operator>() {
    override fun write(out: JsonWriter?, value: Operator?) {}
    override fun read(reader: JsonReader?): Operator? {
        // The token is read once, then matched against the operator keys
        val key = reader?.nextString()
        // Unknown keys give null instead of throwing, so the field can end up null.
        return Operator.entries.find { it.key == key }
    }
}
