/*
 * Declares two Retrofit calls for transaction history, both authenticated by the same pair of
 * headers. The detail call posts its map as a JSON body, while the stats call turns the same kind
 * of map into URL query parameters.
 */
package ae.belmetra.data.core.network.api

import java.util.HashMap

import ae.belmetra.data.core.network.TransactionHistoryResponse
import ae.belmetra.data.core.network.TransactionStatsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface TransactionHistoryApi {
    @Headers("Content-type: application/json")
    @POST("/api/v1/transaction-history")
    suspend fun fetchHistoryDetailStats(
        @Header("X-UP-AccessToken") accessToken: String,
        @Header("Authorization") token: String,
        @Body request: HashMap<String, Any>
    ): TransactionHistoryResponse

    /**
     * Unlike the POST above, each map entry here is sent as a query parameter with its value in
     * string form, not as JSON.
     */
    @GET("/api/v1/transaction-history/stats")
    @Headers("Content-type: application/json")
    suspend fun fetchHistoryStats(
        @Header("X-UP-AccessToken") accessToken: String, @Header(
            "Authorization"
        ) token: String,
        @QueryMap request: HashMap<String, Any>
    ): TransactionStatsResponse
}
