/*
 * Gson-mapped body holding one expire_token string, which defaults to empty.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenRequest(
    @SerializedName("expire_token")
    var expireToken: String = ""
)
