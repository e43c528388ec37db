/*
 * Drives the face-liveness flow through the process-wide SDK object, MainActivity's liveness
 * fragment and CameraActivity. Before each test, the SDK's result, steps and fragment listeners
 * are reset, a feedback collector and a FaceCaptureHandler are installed, and then the activity is
 * launched. go() starts liveness through the SDK and returns the capture intent the fragment
 * launched. cameraResult runs CameraActivity on that intent to get its result, which the test
 * hands to the fragment's onActivityResult. Assertions read the final state from
 * SDK.getInstance().result, the collected messages and the handler.
 */
package com.zendebex.mflsdk.face

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import com.calnevia.live.core.CoreComponent
import com.calnevia.live.stub.CameraActivity
import com.jaldavel.digitalvault.ui.MainActivity
import com.google.gson.Gson
import com.zendebex.mflsdk.face.model.LivenessCheckState
import com.zendebex.mflsdk.face.model.LivenessConfiguration
import com.zendebex.mflsdk.face.model.Pose
import feedback.CaptureStatus
import feedback.FaceDetectionStatus
import feedback.FeedbackMessage
import liveness.LivenessActionType
import liveness.LivenessStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LivenessFlowTest {
    /**
     * Collects every FeedbackMessage the SDK posts during a test, in order.
     */
    private val messages = mutableListOf<FeedbackMessage>()
    private lateinit var activity: MainActivity
    private lateinit var handler: SDK.FaceCaptureHandler

    @Before
    fun start() {
        SDK.getInstance().result.clear()
        SDK.getInstance().liveness.setSteps(LivenessStep(LivenessActionType.BEST_SHOT, 10))
        // The SDK is one per process: forget the fragments of earlier tests.
        (SDK.Liveness::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(SDK.getInstance().liveness) as MutableList<*>).clear()
        // The handlers are set before the activity is built, because the first message, PENDING,
        // is expected to be posted during setup.
        SDK.getInstance().setFeedbackHandler { messages.add(it) }
        handler = SDK.FaceCaptureHandler()
        SDK.getInstance().setFaceCaptureActionListener(handler)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Running the main looper lets the fragment be attached before any test calls fragment().
        ShadowLooper.idleMainLooper()
    }

    /**
     * The !! makes a missing fragment fail the test at once.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentByTag("fragment_pl_liveness")!!

    private fun go(): Intent {
        SDK.getInstance().liveness.go()
        // The fragment reacts to go() only once the main looper runs; its capture intent is then
        // read from the host activity.
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun cameraResult(intent: Intent): Intent {
        // Building the activity runs its onCreate, which finishes at once with a result when the
        // intent carries a photo or an error; resultIntent reads that result.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        return shadowOf(camera).resultIntent
    }

    @Test
    fun goEventPostsInProgressAndStartsTheCameraForTheFirstStep() {
        // This message was posted during start(), before go() ran.
        assertEquals(CaptureStatus.PENDING, messages.first().livenessState.status)
        val intent = go()
        assertEquals(CaptureStatus.INPROGRESS, messages.last().livenessState.status)
        assertEquals(CoreComponent.ACTION_CAPTURE, intent.action)
        assertTrue(SDK.getInstance().getCurrentActivity() === activity)
    }

    private fun capture(photo: Bitmap) {
        // The bitmap is saved as a JPEG file because the camera result carries a file path, not
        // pixels.
        val file = File.createTempFile("face", ".jpg")
        photo.compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        val data = cameraResult(go().putExtra(CameraActivity.EXTRA_PHOTO, file.path))
        // Robolectric does not deliver the camera's result by itself, so the test hands it to the
        // fragment.
        fragment().onActivityResult(6546, Activity.RESULT_OK, data)
        // The work finishes asynchronously, so the test polls up to 50 × 100 ms = 5 s, idling the
        // main looper each time so that posted callbacks can mark the handler finished.
        repeat(50) { if (!handler.finished) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        assertTrue(handler.finished)
    }

    @Test
    fun photoWithAFaceEndsWithItsCrop() {
        // A dark grey 640×480 frame holds a skin-coloured oval 120 px wide (380 − 260) and 160 px
        // tall (300 − 140), centred at (320, 220).
        val photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.DKGRAY)
            drawOval(260f, 140f, 380f, 300f, Paint().apply { color = Color.rgb(230, 180, 150) })
        }
        capture(photo)
        val result = SDK.getInstance().result
        assertEquals(CaptureStatus.PASSED, result.bestFace.status)
        assertEquals(1, result.bestFace.portraits.size)
        assertEquals(0.075f, result.bestFace.portraits[0].eyesDistanceRatio, 0.01f)
        val portrait = result.bestFace.portraits[0].jpeg
        assertEquals(176, BitmapFactory.decodeByteArray(portrait, 0, portrait.size).width)
        assertEquals(FaceDetectionStatus.OK, result.statuses[0])
        assertEquals(1, handler.media.size)
    }

    @Test
    fun photoWithoutAFaceEndsInPartialFaceDetected() {
        // A blank bitmap with nothing drawn is expected to give PARTIAL_FACE_DETECTED for the step
        // and FAILED overall, while the check still records the BEST_SHOT step.
        capture(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))
        val result = SDK.getInstance().result
        assertEquals(FaceDetectionStatus.PARTIAL_FACE_DETECTED, result.statuses[0])
        assertEquals(CaptureStatus.FAILED, result.bestFace.status)
        assertEquals(LivenessActionType.BEST_SHOT, result.liveness.checks[0].type)
    }

    @Test
    fun attemptsExhaustedEndsInTimeout() {
        go()
        // A result code other than RESULT_OK and RESULT_CANCELED, with no data, is expected to end
        // the flow at once as TIMEOUT with ACTION_NOT_DETECTED.
        fragment().onActivityResult(6546, 4, null)
        assertEquals(CaptureStatus.TIMEOUT, SDK.getInstance().result.bestFace.status)
        assertEquals(FaceDetectionStatus.ACTION_NOT_DETECTED, SDK.getInstance().result.statuses[0])
        assertTrue(SDK.getInstance().result.bestFace.quality < 1f)
        assertTrue(handler.finished)
    }

    @Test
    fun cancelWithoutTheCameraStopsAndWithItRestartsUntilItTimesOut() {
        // This test lowers the step's second argument from 10 to 1 before go().
        SDK.getInstance().liveness.setSteps(LivenessStep(LivenessActionType.BEST_SHOT, 1))
        go()
        // With no camera permission granted, a cancel stops the flow as STOPPED with
        // CAMERA_ACCESS_DENIED.
        fragment().onActivityResult(6546, Activity.RESULT_CANCELED, null)
        assertEquals(CaptureStatus.STOPPED, SDK.getInstance().result.bestFace.status)
        assertEquals(FaceDetectionStatus.CAMERA_ACCESS_DENIED, SDK.getInstance().result.statuses[0])
        // Once the permission is granted, the same cancel restarts capture instead: the status
        // goes back to PENDING and a new capture intent starts after the looper runs.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        fragment().onActivityResult(6546, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(CaptureStatus.PENDING, SDK.getInstance().result.bestFace.status)
        val restarted = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CoreComponent.ACTION_CAPTURE, restarted.action)
        // This intent carries neither a photo nor an error, so CameraActivity stays open; within
        // 1.5 s plus a looper idle, something outside it is expected to close it.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, restarted).setup().get()
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper()
        assertTrue(camera.isFinishing)
        // A cancel after that restart ends the flow as TIMEOUT.
        fragment().onActivityResult(6546, Activity.RESULT_CANCELED, null)
        assertEquals(CaptureStatus.TIMEOUT, SDK.getInstance().result.bestFace.status)
    }

    @Test
    fun coreErrorEndsInFailureWithoutAFeedbackHandler() {
        val data = cameraResult(go().putExtra(CoreComponent.EXTRA_ERROR, "core failed"))
        // The handler is removed only after go(), so the failure must still be recorded when no
        // feedback handler is set.
        SDK.getInstance().setFeedbackHandler(null)
        fragment().onActivityResult(6546, Activity.RESULT_OK, data)
        assertEquals(CaptureStatus.FAILED, SDK.getInstance().result.bestFace.status)
    }

    @Test
    fun livenessConfigurationReadsFromJson() {
        // The key spelled configuartion must match the model's field name exactly as spelled,
        // since Gson maps fields by name.
        val json = """{"configuartion":{"bundleIds":["com.jaldavel.digitalvault"],"imageMaxCount":3,
            "imageMinCount":1,"status":"ACTIVE","videoMaxCount":2,"videoMinCount":1},
            "license":{"enc_public_key":"k","payload_b64":"cA==","signature":"s"}}"""
        val read = Gson().fromJson(json, LivenessConfiguration::class.java)
        assertEquals(3, read.configuartion.imageMaxCount)
        assertEquals(listOf("com.jaldavel.digitalvault"), read.configuartion.bundleIds)
        assertEquals("cA==", read.license.payload_b64)
    }

    @Test
    fun resultRoundTripsAParcelAndClears() {
        val result = Result()
        result.bestFace.quality = 0.5f
        result.bestFace.status = CaptureStatus.PASSED
        result.liveness.checks.add(LivenessCheckState(LivenessActionType.SMILE, 3, 0.9f, CaptureStatus.PASSED))
        val parcel = Parcel.obtain()
        // Two parcelables are written back to back, so Result must read exactly its own bytes for
        // Pose to read correctly after it.
        parcel.writeParcelable(result, 0)
        parcel.writeParcelable(Pose(1f, 2f), 0)
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<Result>(Result::class.java.classLoader)!!
        assertEquals(0.5f, read.bestFace.quality)
        assertEquals(CaptureStatus.PASSED, read.bestFace.status)
        assertEquals(LivenessActionType.SMILE, read.liveness.checks[0].type)
        // A Pose built from two values is expected to read back with confidence -1.
        assertEquals(-1f, parcel.readParcelable<Pose>(Pose::class.java.classLoader)!!.confidence)
        // clear() resets the object in place, which start() relies on to reset the shared SDK
        // result.
        read.clear()
        assertEquals(CaptureStatus.PENDING, read.bestFace.status)
        assertTrue(read.liveness.checks.isEmpty())
    }
}
