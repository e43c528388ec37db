/*
 * Gson reads the access token and an optional expiry from the auth reply's snake_case keys.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expire_token") val expireToken: String? = null,
)
