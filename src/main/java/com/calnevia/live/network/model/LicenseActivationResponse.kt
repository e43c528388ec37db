/*
 * Holds the parsed reply to a license activation: a token, a message and a code.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LicenseActivationResponse(
    @SerializedName("activationToken") val activationToken: String,
    @SerializedName("message") val message: String,
    @SerializedName("code") val code: String,
)
