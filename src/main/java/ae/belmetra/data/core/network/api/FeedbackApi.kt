/*
 * Declares a Retrofit call that posts a user's rating and note as JSON to the feedback endpoint,
 * sending two authentication headers with it.
 */
package ae.belmetra.data.core.network.api

import ae.belmetra.data.core.network.BaseRequest
import ae.belmetra.data.core.network.FeedbackResponse

import com.google.gson.annotations.SerializedName

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface FeedbackApi {
    @Headers("Content-type: application/json")
    @POST("/api/v1/happiness-meter/feedback")
    suspend fun updateUserFeedback(
        @Header("X-UP-AccessToken") accessToken: String,
        @Header("Authorization") token: String, @Body request: UserFeedBack
    ): FeedbackResponse

    /**
     * Defaults let callers pass only what they have: an omitted rating sends 0 and an omitted note
     * an empty string, while platform and appType stay ANDROID and SMARTAPP.
     */
    data class UserFeedBack(
        @SerializedName(value = "rating")
        val rating: Int = 0,
        @SerializedName(value = "note")
        val note: String = "",
        @SerializedName(value= "platform")
        val platform: String="ANDROID" ,
        @SerializedName(value= "appType")
        val appType: String="SMARTAPP"
    ) : BaseRequest()
}
