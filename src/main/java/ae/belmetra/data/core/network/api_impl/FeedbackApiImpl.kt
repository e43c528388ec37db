/*
 * Wraps the Retrofit-generated feedback service so its response passes through an injected
 * ResponseHandler before reaching the caller. setDelegate must run before updateUserFeedback, or
 * reading the lateinit handler throws UninitializedPropertyAccessException.
 */
package ae.belmetra.data.core.network.api_impl

import ae.belmetra.data.core.network.FeedbackResponse
import ae.belmetra.data.core.network.api.FeedbackApi

import ae.belmetra.data.core.network.ResponseHandler

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header

class FeedbackApiImpl constructor(
    retrofitClient: Retrofit
) : FeedbackApi {
    private lateinit var delegate: ResponseHandler

    /**
     * Built on first access, so constructing this class does no Retrofit proxy creation.
     */
    private val feedBackApi: FeedbackApi by lazy {
        retrofitClient.create(FeedbackApi::class.java)
    }

    fun setDelegate(delegate: ResponseHandler) {
        this.delegate = delegate
    }

    override suspend fun updateUserFeedback(
        @Header("X-UP-AccessToken") accessToken: String,
        @Header("Authorization") token: String,
        @Body request: FeedbackApi.UserFeedBack
    ): FeedbackResponse =
        delegate.handle(
            feedBackApi.updateUserFeedback(
                accessToken, token, request
            )
        )


}
