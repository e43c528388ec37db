/*
 * Request body that Gson writes as JSON, using keys that match the property names.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Callers that leave out increment send 1.
 */
@Keep
data class IncrementAttributesRequest(
    @SerializedName("activationId")
    val activationId: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("increment")
    val increment: Int = 1,
)
