/*
 * Login body; Gson nests email and password under a credentials key.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep

@Keep
data class AuthRequest(
    val credentials: Credentials?
) {
    @Keep
    data class Credentials(
        val email: String?,
        val password: String?
    )
}
