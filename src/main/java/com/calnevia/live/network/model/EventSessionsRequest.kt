package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The journal entries of one session, sent as they are. */
@Keep
data class EventSessionsRequest(
    @SerializedName("events") val events: List<Any>,
)
