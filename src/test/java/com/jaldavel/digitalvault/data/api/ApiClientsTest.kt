/*
 * Runs the app's API clients against a local HTTP server, started for each test, and checks both
 * the replies and what the server recorded. The base URL is written to shared preferences before
 * any client is built, so the clients reach the server's port. Within a test, calls are chained so
 * that later checks depend on earlier ones: a refreshed token, a folder id, or credential requests
 * that history and partner queries then report. Failures are checked by type and code: retrofit's
 * HttpException for HTTP errors, and ApiException where the feedback client raises it.
 */
package com.jaldavel.digitalvault.data.api

import ae.belmetra.data.core.network.api.FeedbackApi
import api.ApiException
import com.calnevia.live.network.model.AnalysesRequest
import com.calnevia.live.network.model.AuthRequest
import com.calnevia.live.network.model.EventSessionsRequest
import com.calnevia.live.network.model.Payload
import com.calnevia.live.network.model.RefreshTokenRequest
import com.jaldavel.digitalvault.stub.StandInServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, stopped in stop()
     * after the test.
     */
    private val server = StandInServer().start()
    /**
     * Property initialisers run in order, so the URL is committed before pureLive is built on the
     * next line; commit() writes synchronously, so a client built afterwards can read it.
     */
    private val context = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ApiClients.SETTINGS, 0).edit()
            .putString(ApiClients.BASE_URL, "http://localhost:${server.port}/").commit()
    }
    private val pureLive = ApiClients.pureLive(context)

    @After
    fun stop() = server.stop()

    /**
     * A plain text form field, used to send the payload JSON as the part named "payload".
     */
    private fun part(name: String, text: String) = MultipartBody.Part.createFormData(name, text)

    @Test
    fun authThenRefreshGivesANewTokenAndEventsAreKept() = runBlocking {
        val auth = pureLive.auth(AuthRequest(AuthRequest.Credentials("a@b.c", "secret")))
        val refreshed = pureLive.refreshToken(auth.accessToken, RefreshTokenRequest(auth.expireToken!!))
        assertNotEquals(auth.accessToken, refreshed.accessToken)
        // Reusing the same tokens must give 401, so each refresh token works only once; a wrong
        // password also gives 401.
        val stale = runCatching { pureLive.refreshToken(auth.accessToken, RefreshTokenRequest(auth.expireToken!!)) }
        assertEquals(401, (stale.exceptionOrNull() as HttpException).code())
        val wrong = runCatching { pureLive.auth(AuthRequest(AuthRequest.Credentials("a@b.c", "guess"))) }
        assertEquals(401, (wrong.exceptionOrNull() as HttpException).code())
        pureLive.uploadEvents(EventSessionsRequest(listOf("started")))
        assertEquals(listOf("started"), server.events)
    }

    @Test
    fun folderGetsMediaAndAnalysesAndIsDeleted() = runBlocking {
        val payload = Payload(
            type = "video", metaData = Payload.MetaData(frontCamera = "true"),
            mediaTags = mapOf("selfie.mp4" to mutableListOf("video_selfie")),
        )
        // The payload is serialised with the client's own Gson, and the same JSON goes both with
        // the folder creation and with the media upload.
        val payloadJson = ApiClients.pureLiveGson.toJson(payload)
        val id = pureLive.addFolder(part("payload", payloadJson)).folderId
        val video = MultipartBody.Part.createFormData(
            "media", "selfie.mp4", byteArrayOf(1, 2, 3).toRequestBody("video/mp4".toMediaType()))
        val media = pureLive.uploadMediaToFolderWithSpecificId(id, video, part("payload", payloadJson))
        // The tag expected here is the one listed under selfie.mp4 in mediaTags, which is also the
        // file name of the uploaded part.
        assertEquals(listOf("video_selfie"), media.single().tags)
        assertEquals(media, pureLive.getFolder(id).media)
        assertEquals(media, pureLive.getFolderMedia(id))

        // The first analysis names the uploaded media and the second names an id that does not
        // exist; the expected resolutions, SUCCESS then DECLINED, follow that order.
        val added = pureLive.addFolderAnalyzes(id, AnalysesRequest(listOf(
            AnalysesRequest.AnalyseRequest("QUALITY", sourceMedia = listOf(media.single().mediaId!!)),
            AnalysesRequest.AnalyseRequest("BIOMETRY", sourceMedia = listOf("missing")),
        )))
        assertEquals(listOf("SUCCESS", "DECLINED"), added.map { it.resolution })
        assertEquals(added, pureLive.getAnalyzesForFolder(id))
        assertEquals(media.single().mediaId, pureLive.getAnalysis(added[0].analyseId!!).sourceMedia!!.single().mediaId)

        // After deleteFolder, getFolder on the same id must fail with 404.
        pureLive.deleteFolder(id)
        val gone = runCatching { pureLive.getFolder(id) }
        assertEquals(404, (gone.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun abFlagsParse() = runBlocking {
        // Resolution gives only a width, and the missing height is expected to read back as 0.
        server.abFlags = """{"attempts_count":{"common":3,"single":1},"camerax_enabled":true,
            "record_settings":{"bitrate":900,"resolution":{"width":640}}}"""
        val flags = pureLive.getABTestingConfiguration()
        assertEquals(3, flags.attemptsCount!!.common)
        assertEquals(true, flags.cameraXEnabled)
        assertEquals(0, flags.recordSettings!!.resolution!!.height)
    }

    @Test
    fun feedbackGoesThroughItsHandlerAndAFailedReplyThrows() = runBlocking {
        val feedback = ApiClients.feedback(context)
        val reply = feedback.updateUserFeedback("access", "Bearer t", FeedbackApi.UserFeedBack(5, "good"))
        assertEquals(true, reply.success)
        assertEquals("good", server.feedback.single()["note"])
        // Feedback with no rating is refused with 400, which this client raises as ApiException
        // carrying apiErrorCode; empty access and bearer strings instead give a plain 401
        // HttpException.
        val refused = runCatching { feedback.updateUserFeedback("access", "Bearer t", FeedbackApi.UserFeedBack()) }
        assertEquals(400, (refused.exceptionOrNull() as ApiException).apiErrorCode)
        val unsigned = runCatching { feedback.updateUserFeedback("", "", FeedbackApi.UserFeedBack(4)) }
        assertEquals(401, (unsigned.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun historyAndStatsAnswerTheMapsSent() = runBlocking {
        // One feedback and one credential request are made first, so history and stats have known
        // contents: type FEEDBACK narrows the history to one row, page 1 with size 1 gives one
        // row, and an empty map counts both types.
        ApiClients.feedback(context).updateUserFeedback("access", "Bearer t", FeedbackApi.UserFeedBack(3))
        ApiClients.issuer(context).postRequestcredentials(
            """{"partnerId":"p1","documentTypeId":7}""".toRequestBody("application/json".toMediaType()), "en")!!.execute()
        val history = ApiClients.transactionHistory(context)
        val feedbackOnly = history.fetchHistoryDetailStats("access", "Bearer t", hashMapOf("type" to "FEEDBACK"))
        assertEquals(1, feedbackOnly.total)
        assertEquals("FEEDBACK", feedbackOnly.transactions.single()["type"])
        assertEquals(1, history.fetchHistoryDetailStats("access", "Bearer t", hashMapOf("page" to 1, "size" to 1)).transactions.size)
        val stats = history.fetchHistoryStats("access", "Bearer t", hashMapOf())
        assertEquals(mapOf("FEEDBACK" to 1, "CREDENTIAL_REQUEST" to 1), stats.counts)
        // 2 = 1 FEEDBACK + 1 CREDENTIAL_REQUEST.
        assertEquals(2, stats.total)
    }

    @Test
    fun credentialRequestsMakeThePartnerReports() {
        // No runBlocking here, since the issuer methods return retrofit Call objects that are run
        // with execute().
        val issuer = ApiClients.issuer(context)
        fun request(body: String) = issuer.postRequestcredentials(
            body.toRequestBody("application/json".toMediaType()), "en")!!.execute().body()!!
        // Three requests are made: p2 twice (document types 7 and 8) and p1 once (type 9); the
        // reply to the first is kept so its credentialRequestId can be used later.
        val first = request("""{"partnerId":"p2","partnerName":"Zeta Registry","documentTypeId":7,"parameters":{"idNumber":"784"}}""")
        request("""{"partnerId":"p1","partnerName":"Alpha Authority","documentTypeId":9}""")
        request("""{"partnerId":"p2","partnerName":"Zeta Registry","documentTypeId":8}""")

        val sorted = issuer.getSortPartnerList("en", "PartnerName", "desc")!!.execute().body()!!
        // Sorted by PartnerName descending, Zeta Registry comes before Alpha Authority, and p2
        // appears once despite its two requests.
        assertEquals(listOf("Zeta Registry", "Alpha Authority"), sorted.map { it.partnerName })
        assertEquals(listOf(7L, 8L), issuer.getPartnerList("p2", "en")!!.execute().body()!!.single().documentTypeIds)
        // The lowercase search "alpha" finds Alpha Authority, so the match ignores case.
        assertEquals("p1", issuer.getSearchedPartnerList("en", "alpha")!!.execute().body()!!.single().partnerId)
        assertEquals(listOf("p2"), issuer.getIssuerList(null, null, null).execute().body()!!.first().partnerIds)
        val id = first["credentialRequestId"].asString
        assertEquals("ISSUED", issuer.getPartnerStatus(id, "en")!!.execute().body()!!["status"].asString)
        // The parameter names come from the parameters object of p2's request for type 7.
        assertEquals(listOf("idNumber"), issuer.getRequestcredentialsDetails("p2", 7, "en")!!.execute().body()!!.parameters)
        assertEquals(listOf(7L), issuer.getSecondaryDocRequestDetails("p2", 8, "en")!!.execute().body()!!.primaryDocIds)
        // The revocation request yields a new record whose previousVersionId points back to the
        // first request.
        val renewed = issuer.postRevocationDocumentRequest(id, 1, "u-1", "en")!!.execute().body()!!
        assertEquals(id, renewed["previousVersionId"].asString)
        // With execute(), an error status gives a response carrying the code instead of throwing,
        // unlike the suspend calls in the other tests.
        assertEquals(404, issuer.getPartnerStatus("none", "en")!!.execute().code())
    }
}
