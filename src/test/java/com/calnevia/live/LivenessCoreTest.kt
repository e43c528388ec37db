/*
 * Robolectric tests of the liveness core: rules JSON parsing, parcel round trips, media JSON
 * through the app's Gson, model output decoding, widget measuring and drawing, log routing and
 * levels, journal text, and localization fallbacks. The video fixture serves the analysis and
 * media tests.
 */
package com.calnevia.live

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Parcel
import android.view.View
import com.calnevia.live.podium.entity.PodiumOutputInfo
import com.calnevia.live.widgets.AutoFitTextureView
import com.calnevia.live.widgets.FaceFrameView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.calnevia.live.analysis.entity.Analysis
import com.calnevia.live.analysis.entity.AnalysisResult
import com.calnevia.live.analysis.entity.RequestResult
import com.calnevia.live.core.CoreComponent
import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.calnevia.live.core.model.PureLiveAction
import com.calnevia.live.core.model.PureLiveMediaTag
import com.calnevia.live.core.model.PureLiveLocalizationCode
import com.calnevia.live.logging.JournalEntry
import com.calnevia.live.logging.LogHelper
import com.calnevia.live.logging.LogLevel
import com.calnevia.live.logging.LoggingOptions
import com.calnevia.live.podium.entity.ActionRulesContainer
import com.calnevia.live.podium.entity.PodiumCallback
import com.calnevia.live.podium.entity.Transformation
import com.calnevia.live.podium.entity.UnionOperator
import com.google.gson.Gson
import com.jaldavel.digitalvault.data.api.ApiClients
import com.zendebex.mflsdk.face.pl.AnalysisStatus
import feedback.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.Strings.StringId
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LivenessCoreTest {
    private val video = PureLiveAbstractMedia.PureLiveVideo(PureLiveMediaTag.VideoSelfieSmile, "/v.mp4", "/best.jpg")

    /**
     * Each stage lists the positive actions success, callback:restart and an unknown name, so the
     * parse assertion below shows that unknown names are dropped.
     */
    private fun stage(rule: String) = """{"union_operation":"and","actions":{"positive":["success","callback:restart","unknown"],
        "negative":[]},"rules":[$rule]}"""

    @Test
    fun rulesJsonParsesAndRuleGivesItsHint() {
        // The transformation list holds one unknown name, nope, which parsing drops, leaving only
        // abs_degrees.
        val rule = """{"output":["yaw"],"transformation":["abs_degrees","nope"],"operator":">=","threshold":0.5,
            "message_key":"too_close","animation_key":"zoom_out","sub_rules":null}"""
        val json = """{"podium_version":"1","rules_version":"2","action":"smile","constants":{"a":1},"callbacks":[],
            "stages":{"start":${stage(rule)},"reset":${stage(rule)},"gesture":${stage(rule)}},
            "capture":[{"output":"yaw","insert_policy":"last","transformation":["mean"]}]}"""
        val rules = Gson().fromJson(json, ActionRulesContainer::class.java)
        val start = rules.stages.start
        assertEquals(UnionOperator.AND, start.operation)
        assertEquals(listOf(PodiumCallback.SUCCESS, PodiumCallback.RESTART), start.actions.positive)
        val parsed = start.rules[0]
        assertEquals(listOf(Transformation.ABS_DEGREES), parsed.transformation)
        assertEquals(true, parsed.operator!!.validate(0.6f, parsed.threshold))
        // A one-element input of -0.5 must give 40 under abs_degrees; the assertion pins that
        // result.
        assertEquals(40f, parsed.transformation[0].apply(floatArrayOf(-0.5f)))
        assertEquals(R.string.feedback_too_close, parsed.getHintOutput()!!.messageResId)
        // A copy with a message key that has no mapping yields no hint.
        assertNull(parsed.copy(message_key = "other").getHintOutput())
    }

    @Test
    fun analysisResultsRoundTripAParcel() {
        val analysis = Analysis(Analysis.Type.BIOMETRY, Analysis.Mode.SERVER_BASED, listOf(video), mapOf("k" to "v"))
        // The second result wraps an ApiException with code 503; after the parcel round trip it
        // must read as FAILED and keep the code.
        val results = listOf(
            AnalysisResult(true, analysis, 0.9f, null),
            AnalysisResult(api.ApiException("down", 503), analysis),
        )
        val request = RequestResult("folder", AnalysisStatus.SUCCESS, results)
        val parcel = Parcel.obtain()
        request.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first written byte; otherwise reading begins
        // past the data.
        parcel.setDataPosition(0)
        val read = RequestResult.CREATOR.createFromParcel(parcel)
        assertEquals(request, read)
        assertEquals(AnalysisStatus.FAILED, read.analysisResults[1].resolution)
        assertEquals(503, read.analysisResults[1].error!!.apiErrorCode)
    }

    @Test
    fun mediaRoundTripsJsonAndRejectsMissingFields() {
        // Uses the app's Gson so the registered media adapters are the ones under test.
        val gson = ApiClients.pureLiveGson
        val photo = PureLiveAbstractMedia.PureLiveDocumentPhoto(PureLiveMediaTag.Blank, "/p.jpg", listOf("x"))
        val shot = PureLiveAbstractMedia.PureLiveShotSet(PureLiveMediaTag.VideoSelfieScan, "/a.zip")
        for (media in listOf(video, photo, shot)) {
            assertEquals(media, gson.fromJson(gson.toJson(media), PureLiveAbstractMedia::class.java))
        }
        // A photo without photoPath must fail, and the exact message is asserted, so a change of
        // wording breaks the test.
        val error = runCatching { gson.fromJson("""{"type":"photo","tag":"Blank"}""", PureLiveAbstractMedia::class.java) }
        assertEquals("Cannot parse PureLiveDocumentPhoto photoPath is required", error.exceptionOrNull()!!.message)
    }

    @Test
    fun actionMapsTagsAndGivesHints() {
        // Mapping HeadLeft to its server tag name and back must give HeadLeft.
        assertEquals(PureLiveAction.HeadLeft, PureLiveAction.fromTagName(PureLiveAction.HeadLeft.pureLiveMediaTag.tagName()))
        // The one-shot tag has no matching action.
        assertNull(PureLiveAction.fromMediaTag(PureLiveMediaTag.VideoSelfieOneShot))
        assertEquals(StringId.smileHint, PureLiveAction.Smile.hint.messageResId)
        val parcel = Parcel.obtain()
        PureLiveAction.EyeBlink.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(PureLiveAction.EyeBlink, PureLiveAction.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun modelOutputsAllocateAndDecode() {
        // An INT_32 output of shape [1, 4] allocates an IntArray of four values, which the test
        // fills with 1 to 4 and expects formatted as two box corners.
        val info = PodiumOutputInfo(0, listOf(1, 4), PodiumOutputInfo.DataType.INT_32)
        val buffer = info.toPodiumOutput() as Array<*>
        (buffer[0] as IntArray).apply { this[0] = 1; this[1] = 2; this[2] = 3; this[3] = 4 }
        assertEquals("x1 = 1 y1 = 2 x2 = 3 y2 = 4", info.getAnalysisOutput(buffer)!!.string)
    }

    @Test
    fun widgetsMeasureToTheirRatioAndDrawTheFrame() {
        val context = RuntimeEnvironment.getApplication()
        val texture = AutoFitTextureView(context)
        // Given exactly 1080 by 2000, the view measures to height 1440, that is 1080 × 4 / 3.
        texture.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        assertEquals(1440, texture.measuredHeight)
        val frame = FaceFrameView(context, Robolectric.buildAttributeSet().build())
        frame.layout(0, 0, 1080, 2000)
        // Marking the face fitted must switch the stroke paint to green.
        frame.faceFitted = true
        assertEquals(Color.GREEN, frame.strokePaint.color)
        frame.draw(Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888)))
        // A frame view built with no attributes must use a hardware layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, FaceFrameView(context).layerType)
    }

    @Test
    fun coreLogLinesReachTheListener() {
        val lines = mutableListOf<String>()
        // With logcat off and the listener on, LogHelper passes each line only to the lambda
        // listener.
        CoreComponent.getInstance().setLoggingOptions(LoggingOptions(false, true) { lines.add(it) })
        LogHelper.log("tag", "Action finished")
        assertEquals(listOf("Action finished"), lines)
        // With INFO as the receiver, DEBUG is refused and ERROR accepted.
        assertFalse(LogLevel.INFO.shouldLog(LogLevel.DEBUG))
        assertTrue(LogLevel.INFO.shouldLog(LogLevel.ERROR))
        assertEquals(LogLevel.ERROR, LogLevel.parse("error"))
        assertNull(LogLevel.parse("loud"))
        val context = JournalEntry.Context(message = "m")
        // An entry with context prints its readable event name, a newline and context: followed by
        // the context. Without context only the name and a newline remain, e.g. action_finish
        // becomes Action finished.
        assertEquals("Log\ncontext:$context", JournalEntry("1", 0, "log", context, "s").toString())
        assertEquals("Action finished\n", JournalEntry("2", 0, "action_finish", null, "s").toString())
    }

    @Test
    fun localizationCodesComeFromNamesAndLocales() {
        assertEquals(PureLiveLocalizationCode.PT, PureLiveLocalizationCode.fromName("pt"))
        // An unsupported name or locale falls back to EN, as de and German show.
        assertEquals(PureLiveLocalizationCode.EN, PureLiveLocalizationCode.fromName("de"))
        assertEquals(PureLiveLocalizationCode.KK, PureLiveLocalizationCode.fromLocale(Locale("kk", "KZ")))
        assertEquals(PureLiveLocalizationCode.EN, PureLiveLocalizationCode.fromLocale(Locale.GERMAN))
    }
}
