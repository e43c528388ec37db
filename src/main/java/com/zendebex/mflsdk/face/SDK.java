package com.zendebex.mflsdk.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnevia.live.core.model.PureLiveAbstractMedia;
import com.zendebex.mflsdk.face.bestface.Portrait;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import crop.CroppedFace;
import feedback.CaptureStatus;
import feedback.FeedbackMessage;
import liveness.CallbackHolder;
import liveness.LivenessActionType;
import liveness.LivenessStep;

/** The face SDK: its liveness steps and listeners, the session's result, the frame settings and the handlers the client sets. */
public class SDK {
    private static final SDK INSTANCE = new SDK();

    public static boolean getValue = true;

    public final Liveness liveness = new Liveness();
    public final Result result = new Result();
    public int hintVerticalPosition = 0;
    public int frameColorWarningFeedbackMessage = Color.RED;
    public int frameColorNeutralFeedbackMessage = Color.WHITE;
    public float frameStrokeWidth = 4f;
    public FrameShape frameShape = FrameShape.RECTANGLE;
    public float frameCornerRadius = 16f;

    private final ClientActivityStateListener activityStateListener = new ClientActivityStateListener();
    private FeedbackHandler feedbackHandler;
    private FaceCaptureHandler faceCaptureHandler = new FaceCaptureHandler();

    public static SDK getInstance() {
        return INSTANCE;
    }

    /** Registers the activity listener on the activity's application, so the current activity is known. */
    public void attach(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(activityStateListener);
        activity.getApplication().registerActivityLifecycleCallbacks(activityStateListener);
        activityStateListener.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return activityStateListener.currentActivity;
    }

    public FeedbackHandler getFeedbackHandler() {
        return feedbackHandler;
    }

    public void setFeedbackHandler(FeedbackHandler feedbackHandler) {
        this.feedbackHandler = feedbackHandler;
    }

    public FaceCaptureHandler getFaceCaptureActionListener() {
        return faceCaptureHandler;
    }

    public void setFaceCaptureActionListener(FaceCaptureHandler handler) {
        faceCaptureHandler = handler;
    }

    /** Ends the session: the capture is marked STOPPED and the handler told that it finished. */
    public void stopProcess() {
        result.bestFace.status = CaptureStatus.STOPPED;
        faceCaptureHandler.finishCapture();
    }

    public interface FeedbackHandler {
        void publish(FeedbackMessage message);
    }

    /** The liveness steps and the listeners that the go event reaches. */
    public static class Liveness {
        private LivenessStep[] steps = {new LivenessStep(LivenessActionType.BEST_SHOT, (byte) 10)};
        private final List<CallbackHolder.Listener> listeners = new ArrayList<>();

        public LivenessStep[] getSteps() {
            return steps;
        }

        public void setSteps(LivenessStep... steps) {
            this.steps = steps;
        }

        public void addListener(CallbackHolder.Listener listener) {
            listeners.add(listener);
        }

        /** The client application's go event: starts the flow of each registered listener. */
        public void go() {
            for (CallbackHolder.Listener listener : new ArrayList<>(listeners)) {
                if (listener instanceof CallbackHolder.GoListener) {
                    ((CallbackHolder.GoListener) listener).onGoEvent();
                }
            }
        }
    }

    /** Takes the capture's outcome into the result; a client may extend it to be told. */
    public static class FaceCaptureHandler {
        public List<PureLiveAbstractMedia> media = new ArrayList<>();
        public boolean finished;

        public void onCaptureFinished(List<PureLiveAbstractMedia> media, List<CroppedFace> faces) {
            this.media = media;
            Result result = getInstance().result;
            result.bestFace.portraits.clear();
            for (CroppedFace face : faces) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                face.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                result.bestFace.portraits.add(new Portrait(jpeg.toByteArray(), face.eyesDistanceRatio));
            }
            result.bestFace.bestIndex = 0;
            result.statuses = faces.get(0).statuses;
            result.bestFace.status = CaptureStatus.PASSED;
            finishCapture();
        }

        public void onCaptureFailed() {
            finishCapture();
        }

        public void finishCapture() {
            finished = true;
        }

        /** Starts the flow again with a fresh result. */
        public void restartCapture() {
            finished = false;
            getInstance().result.clear();
            getInstance().liveness.go();
        }
    }
}
