package crop;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import feedback.FaceDetectionStatus;

/** A photo to crop and, once cropped, the face found in it. */
public class CroppedFace {
    public Bitmap bitmap;
    public byte[] jpegData;
    public int margin;
    public Bitmap croppedBitmap;
    public float eyesDistanceRatio;
    public FaceDetector.Face face;
    public PointF leftEye;
    public PointF rightEye;
    public FaceDetectionStatus[] statuses;
}
