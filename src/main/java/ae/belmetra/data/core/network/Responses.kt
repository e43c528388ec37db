package ae.belmetra.data.core.network

import api.ApiException
import com.google.gson.annotations.SerializedName

/** Checks a reply before the caller gets it: a reply that reports failure becomes an ApiException. */
open class ResponseHandler {
    open fun <T> handle(response: T): T {
        if (response is FeedbackResponse && response.success == false) {
            throw ApiException(response.message, response.code)
        }
        return response
    }
}

data class TransactionHistoryResponse(
    @SerializedName("transactions") val transactions: List<Map<String, Any>>,
    @SerializedName("total") val total: Int,
)

data class TransactionStatsResponse(
    @SerializedName("counts") val counts: Map<String, Int>,
    @SerializedName("total") val total: Int,
)
