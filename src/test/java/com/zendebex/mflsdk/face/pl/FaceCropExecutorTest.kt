/*
 * Sends two crop requests to one FaceCropExecutor and checks that each reaches the capture
 * listener with its own CroppedFace. Both faces carry the same JPEG of a drawn oval, and the
 * finished list must equal the sent one, in send order. The listener is set on the process-wide
 * SDK, and the test polls for up to 5 s, idling the main looper so posted callbacks can run.
 */
package com.zendebex.mflsdk.face.pl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.zendebex.mflsdk.face.SDK
import crop.CroppedFace
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class FaceCropExecutorTest {
    @Test
    fun eachCropRequestCropsItsOwnFace() {
        val finished = mutableListOf<CroppedFace>()
        SDK.getInstance().setFaceCaptureActionListener(object : SDK.FaceCaptureHandler() {
            override fun onCaptureFinished(media: List<PureLiveAbstractMedia>?, faces: List<CroppedFace>) {
                finished.addAll(faces)
            }
        })
        val photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.DKGRAY)
            drawOval(260f, 140f, 380f, 300f, Paint().apply { color = Color.rgb(230, 180, 150) })
        }
        val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val faces = List(2) { CroppedFace().apply { jpegData = jpeg } }
        val executor = FaceCropExecutor()
        // Each request gets a callback wrapping its own new fragment instance.
        faces.forEach { executor.cropAsync(FragmentCropCallback(VideoPhotoLivenessFragment.newInstance()), it) }
        repeat(50) { if (finished.size < 2) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        assertEquals(faces, finished)
    }
}
