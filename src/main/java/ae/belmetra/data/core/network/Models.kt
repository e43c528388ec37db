/*
 * An empty open request base, and a feedback reply whose fields stay null when the reply omits
 * them.
 */
package ae.belmetra.data.core.network

import com.google.gson.annotations.SerializedName

open class BaseRequest

data class FeedbackResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null,
)
