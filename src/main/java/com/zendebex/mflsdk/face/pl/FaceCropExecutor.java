/*
 * Decodes a captured JPEG on one background thread and rotates it by its EXIF orientation. It then
 * finds a single face with Android's FaceDetector on a downscaled copy and cuts a face box from
 * the image into the given CroppedFace. cropAsync queues each job on a single-thread executor, so
 * jobs run one at a time in submission order. cropFace posts its outcome to the main thread, where
 * notifyFaceCropFinished hands the crop to the SDK's capture listener, or marks the SDK result and
 * fragment feedback as failed. The first EXIF orientation read is cached and reused for later jobs
 * on the same instance.
 */
package com.zendebex.mflsdk.face.pl;

import crop.CroppedFace;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.zendebex.mflsdk.face.SDK;

import feedback.CaptureStatus;
import feedback.FaceDetectionStatus;
import feedback.FeedbackMessage;

import util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs face crop operations on a background thread.
 */
class FaceCropExecutor {
    /**
     * The executor has one thread, so exifOrientation is read and written by that worker thread
     * only.
     */
    private ExecutorService worker;
    private Handler mainHandler;
    /**
     * -1 means the orientation has not been read yet. After a successful read, the value is kept
     * for every later crop.
     */
    private int exifOrientation;

    public FaceCropExecutor() {
        worker = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        this.exifOrientation = -1;
    }

    /**
     * Returns at once, and the callback fires later on the main thread.
     */
    public final void cropAsync(FaceCropCallback faceCropCallback, CroppedFace face) {
        // Each job crops the face it was given.
        worker.execute(() -> cropFace(faceCropCallback, face));
    }

    private void cropFace(FaceCropCallback callback, CroppedFace target) {
        CroppedFace pendingFace = target;
        Bitmap jpeg = null;
        byte[] jpegBytes = pendingFace.jpegData;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Android's FaceDetector only accepts RGB_565 bitmaps, and this config also uses half
            // the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // decodeByteArray returns null for data it cannot decode. The getWidth call below then
            // throws NullPointerException, which is caught, and jpeg stays null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
            if (this.exifOrientation == -1) {
                try {
                    // If this throws IOException, exifOrientation stays -1 and the next job tries
                    // the read again.
                    ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(jpegBytes));
                    // When the tag is missing, ORIENTATION_NORMAL is returned and cached as well,
                    // so later images never have their own tag read.
                    exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debug("Exif rotation - Exception");
                }
            }

            int rotationDegrees = 0;
            // Only the three pure rotations are handled. NORMAL, the mirrored orientations and
            // anything else give 0 degrees.
            switch (this.exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }

            Matrix matrix = new Matrix();

            matrix.postRotate(rotationDegrees);
            jpeg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        // A null jpeg means decoding or rotating failed. An error is logged and target is posted
        // without a crop.
        if (jpeg != null) {
            //scale bitmap to 320x240
            int originalWidth = jpeg.getWidth();
            int originalHeight = jpeg.getHeight();
            // scaleBitmap keeps the aspect ratio. For example, a 1080x1920 image is limited by
            // height 240, giving width 135, which is rounded up to 136.
            int targetWidth = 320;
            int targetHeight = 240;
            //scale to find face
            Bitmap scaledBitmap = scaleBitmap(jpeg, targetWidth, targetHeight);

            // maxFaces is 1, so at most one face is found, whichever one the detector reports.
            FaceDetector faceDetector = new FaceDetector(scaledBitmap.getWidth(), scaledBitmap.getHeight(), 1);
            FaceDetector.Face[] faceArray = new FaceDetector.Face[1];

            faceDetector.findFaces(scaledBitmap, faceArray);

            FaceDetector.Face face = faceArray[0];

            // A null face means nothing was found. In that case no crop is made and target is
            // posted unchanged.
            if (face != null) {
                // Converts the eye distance to full-image pixels. With 136/1080 ≈ 0.126, an eye
                // distance of 29 px in the copy is about 230 px in the full image.
                float xScale = (float) scaledBitmap.getWidth() / originalWidth;
                float distanceBetweenEyes = face.eyesDistance() / xScale;

                //eyes too far apart: downscale so the eye distance is about 115 px
                if (distanceBetweenEyes > 120) {
                    float divisionValue = 115;
                    targetWidth = ( (int) (originalWidth / (distanceBetweenEyes / divisionValue)));
                    targetHeight = ( (int) (originalHeight / (distanceBetweenEyes / divisionValue)));

                    // jpeg now refers to the smaller copy, so the crop below comes from this
                    // reduced image.
                    jpeg = scaleBitmap(jpeg, targetWidth, targetHeight);
                    //rescale bitmap to find again
                    //change to 400x300
                    targetWidth = 400;
                    targetHeight = 300;

                    // A 540x960 image fits 400x300 at height 300 and width int(300 × 0.5625) =
                    // 168.
                    scaledBitmap = scaleBitmap(jpeg, targetWidth, targetHeight);
                    faceDetector = new FaceDetector(scaledBitmap.getWidth(), scaledBitmap.getHeight(), 1);
                    faceArray = new FaceDetector.Face[1];
                    faceDetector.findFaces(scaledBitmap, faceArray);
                    face = faceArray[0];
                    if (face == null) {
                        // No face on the downscaled copy: the callback reports the crop as failed.
                        mainHandler.post(() -> notifyFaceCropFinished(callback, target));
                        return;
                    }
                    // This distance is in the second detection copy's pixels, the same space as
                    // the midpoint used below.
                    distanceBetweenEyes = face.eyesDistance();
                } else {
                    // The box is placed in the detection copy, so it takes the copy's eye distance.
                    distanceBetweenEyes = face.eyesDistance();
                }

                // The box width is four times the eye distance, and the height is width divided by
                // 0.75. For example, 30 px between the eyes gives a 120x160 box.
                float facebox_width = (float) (distanceBetweenEyes / 0.25); // face box width from the eye distance
                PointF midPoint = new PointF();
                face.getMidPoint(midPoint);

                // Both edges are clamped at 0. The box is centred horizontally on the midpoint,
                // and its top sits 0.6 × width + 1 above it: a midpoint at y 100 with width 120
                // gives top 100 − 73 = 27.
                int facebox_left = Math.max( (int) (midPoint.x - facebox_width / 2), 0);
                int facebox_top = Math.max( (int) (midPoint.y - ( (int) (facebox_width * 0.6 + 1))), 0);

                float facebox_height = (float) (facebox_width / 0.75); // 0.75 width to height ratio

                // Check facebox limit is outside of photo
                if (facebox_left + facebox_width > scaledBitmap.getWidth()) {
                    facebox_width = scaledBitmap.getWidth();
                }
                if (facebox_top + facebox_height > scaledBitmap.getHeight()) {
                    facebox_height = scaledBitmap.getHeight();
                }

                // Both dimensions are rounded down to a multiple of 8. For example, 120 stays 120
                // and 163.3 becomes 160.
                float remainderWidth = facebox_width % 8.0F;
                float remainderHeight = facebox_height % 8.0F;

                facebox_width = remainderWidth != 0 ? facebox_width - remainderWidth : facebox_width;
                facebox_height = remainderHeight != 0 ? facebox_height - remainderHeight : facebox_height;

                //map the face box back to the full-size bitmap
                int srcRoiLeft = facebox_left * jpeg.getWidth() / scaledBitmap.getWidth();
                int srcRoiWidth = (int) (facebox_width * jpeg.getWidth() / scaledBitmap.getWidth());
                int srcRoiTop = facebox_top * jpeg.getHeight() / scaledBitmap.getHeight();
                int srcRoiHeight = (int) (facebox_height * jpeg.getHeight() / scaledBitmap.getHeight());
                //prevent roi from going outside of photo
                if (srcRoiTop + srcRoiHeight > jpeg.getHeight()) {
                    srcRoiHeight -= (srcRoiTop + srcRoiHeight - jpeg.getHeight());
                }

                if (srcRoiLeft + srcRoiWidth > jpeg.getWidth()) {
                    srcRoiWidth -= (srcRoiLeft + srcRoiWidth - jpeg.getWidth());
                }

                try {
                    pendingFace.croppedBitmap = Bitmap.createBitmap(jpeg, srcRoiLeft, srcRoiTop, srcRoiWidth, srcRoiHeight);
                    // The eye distance as a fraction of the detection copy's width. For example,
                    // 30 / 168 ≈ 0.18.
                    pendingFace.eyesDistanceRatio = distanceBetweenEyes / scaledBitmap.getWidth();
                    pendingFace.face = face;
                } catch (IllegalArgumentException exception) {
                    // Setting pendingFace to null only skips the eye-point assignment below.
                    // target, which is what gets posted, is still the same object.
                    pendingFace = null;
                    exception.printStackTrace();
                }

                if (pendingFace != null) {
                    // No eye coordinates are computed here, so both eyes are set to (-1, -1).
                    pendingFace.leftEye = new PointF(-1, -1);
                    pendingFace.rightEye = new PointF(-1, -1);
                }
            }
        } else {
            Logger.error();
        }
        mainHandler.post(() -> notifyFaceCropFinished(callback, target));
    }

    /**
     * Scales the bitmap to fit the given size, keeping its aspect ratio and even dimensions.
     */
    private static Bitmap scaleBitmap(Bitmap sourceBitmap, int maxWidth, int maxHeight) {
        // Non-positive limits, or an IllegalArgumentException from createScaledBitmap, return the
        // source bitmap unscaled.
        if (maxHeight > 0 && maxWidth > 0) {
            try {
                int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight(), newWidth, newHeight;
                float sourceAspectRatio = (float) width / height;
                float maxAspectRatio = (float) maxWidth / maxHeight;
                // The side that limits the fit is set to its maximum. For example, a portrait
                // source (aspect 0.5625) in a 320x240 box is limited by height.
                if (maxAspectRatio > sourceAspectRatio) {
                    newHeight = maxHeight;
                    newWidth = (int) (newHeight * sourceAspectRatio);
                } else {
                    newWidth = maxWidth;
                    newHeight = (int) (newWidth / sourceAspectRatio);
                }
                // Odd sizes are rounded up to even, so the result can exceed the limit by one
                // pixel.
                if (newWidth % 2 == 1) {
                    newWidth++;
                }
                if (newHeight % 2 == 1) {
                    newHeight++;
                }
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return sourceBitmap;
    }

    /**
     * Casts the callback to FragmentCropCallback. Any other type throws ClassCastException.
     */
    public static void notifyFaceCropFinished(FaceCropCallback callback, CroppedFace pendingFace) {
        FragmentCropCallback cropCallback = (FragmentCropCallback) callback;
        Logger.debug("onFaceCropFinished-> face crop completed.");
        List<CroppedFace> faces = new ArrayList<>();
        // A crop counts as successful only if croppedBitmap is set. It is then tagged with a
        // single OK status.
        if (pendingFace != null && pendingFace.croppedBitmap != null) {
            pendingFace.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.OK};
            faces.add(pendingFace);
        }
        if (faces.size() == 0) {
            Logger.debug("onFaceCropFinished-> face crop list size is zero,probably partial face in image");
            // On failure, the SDK result records a partial-face status. The fragment gets a FAILED
            // liveness feedback that carries its elapsed seconds cast to short, then the best-face
            // status is set to FAILED and onCaptureFailed fires.
            SDK.getInstance().result.statuses = new FaceDetectionStatus[] {FaceDetectionStatus.PARTIAL_FACE_DETECTED};
            VideoPhotoLivenessFragment fragment = cropCallback.fragment;
            FeedbackMessage.Builder builder = FeedbackMessage.builder();
            builder.livenessState = VideoPhotoLivenessFragment.createLivenessState(fragment, CaptureStatus.FAILED, (short) VideoPhotoLivenessFragment.getElapsedSeconds(fragment));
            VideoPhotoLivenessFragment.postFeedback(fragment, builder.build());
            SDK.getInstance().result.bestFace.status = CaptureStatus.FAILED;
            SDK.getInstance().getFaceCaptureActionListener().onCaptureFailed();
        } else {
            // On success, the listener receives the fragment's media list and the one-element face
            // list.
            SDK.getInstance().getFaceCaptureActionListener()
                    .onCaptureFinished(VideoPhotoLivenessFragment.getMediaList(cropCallback.fragment), faces);
        }
    }
}
