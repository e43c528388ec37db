/*
 * Defines the JSON body sent to activate a license, with each property mapped to its wire field
 * name through Gson's SerializedName.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LicenseActivationRequest(
    @SerializedName("os") val os: String? = null,
    @SerializedName("osVersion") val osVersion: String? = null,
    @SerializedName("fingerprint") val fingerprint: String? = null,
    @SerializedName("hostname") val hostname: String? = null,
    @SerializedName("userHash") val userHash: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("releaseVersion") val releaseVersion: String? = null,
    @SerializedName("releaseChannel") val releaseChannel: String? = null,
    @SerializedName("releasePlatform") val releasePlatform: String? = null,
)
