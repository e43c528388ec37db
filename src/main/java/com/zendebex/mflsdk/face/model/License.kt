/*
 * Groups three required string fields: key, payload and signature.
 */
package com.zendebex.mflsdk.face.model

data class License(
    val enc_public_key: String,
    val payload_b64: String,
    val signature: String
)
