package com.calnevia.live.stub

import android.graphics.Bitmap
import android.graphics.Color
import android.media.FaceDetector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device's face detector (android.media.FaceDetector), native code that Robolectric
 * does not run; robolectric.properties switches it on for every run. It takes the shape that stands
 * out from the photo's background for the face: its width gives the eye distance.
 */
@Implements(FaceDetector::class)
class ShapeFaceDetector {
    @RealObject lateinit var detector: FaceDetector

    @Implementation
    fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
        val background = bitmap.getPixel(0, 0)
        val xs = mutableListOf<Int>()
        val ys = mutableListOf<Int>()
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val pixel = bitmap.getPixel(x, y)
            if (Math.abs(Color.red(pixel) - Color.red(background)) + Math.abs(Color.green(pixel) - Color.green(background)) +
                Math.abs(Color.blue(pixel) - Color.blue(background)) > 60) { xs.add(x); ys.add(y) }
        }
        if (xs.isEmpty()) return 0
        val face = ReflectionHelpers.callConstructor(FaceDetector.Face::class.java, ClassParameter.from(FaceDetector::class.java, detector))
        ReflectionHelpers.setField(face, "mConfidence", 0.5f)
        ReflectionHelpers.setField(face, "mMidPointX", (xs.min() + xs.max()) / 2f)
        ReflectionHelpers.setField(face, "mMidPointY", ys.min() + (ys.max() - ys.min()) * 0.4f)
        ReflectionHelpers.setField(face, "mEyesDist", (xs.max() - xs.min()) * 0.4f)
        faces[0] = face
        return 1
    }
}
