/*
 * Runs one face liveness step by launching the core camera activity and turning its result into
 * SDK results and feedback messages. The step is the first entry of the SDK's liveness steps; it
 * is mapped to a core action, launched for a result, and guarded by a timer that closes the camera
 * activity when the step's timeout passes without a result. onActivityResult sorts each outcome
 * into success, attempts exhausted, timeout, camera permission denied or restart. On success, the
 * first returned media with an image path is re-encoded as JPEG and handed to an asynchronous face
 * crop. Fields are shared with package helpers through static accessors, and feedback is published
 * through the SDK's feedback handler.
 */
package com.zendebex.mflsdk.face.pl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.zendebex.mflsdk.face.FrameShape;
import com.zendebex.mflsdk.face.SDK;
import com.zendebex.mflsdk.face.model.LivenessCheckState;
import com.calnevia.live.core.CoreComponent;
import com.calnevia.live.core.model.PureLiveAbstractMedia;
import com.calnevia.live.core.model.PureLiveAction;
import com.calnevia.live.core.model.PureLiveMediaTag;
import com.calnevia.live.logging.CoreLogListener;
import com.calnevia.live.logging.LoggingOptions;

import crop.CroppedFace;
import liveness.CallbackHolder;
import liveness.LivenessActionType;
import liveness.LivenessStep;
import feedback.CaptureStatus;
import feedback.FaceDetectionStatus;
import feedback.FeedbackMessage;
import util.CompatibilityChecker;
import util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ui.BackgroundStyle;
import ui.CameraConfig;
import ui.ColorValue;
import ui.FrameStyle;
import ui.HintStyle;
import ui.MaskStyle;
import ui.ScreenLayout;
import ui.StrokeShape;
import ui.TopBarStyle;

public class VideoPhotoLivenessFragment extends Fragment {

    /**
     * Set when the camera activity returns and checked by the timer task, so a late timeout does
     * not close an activity that has already delivered its result.
     */
    private boolean activityResultReceived = false;
    private Timer timer;
    /**
     * Null until a successful capture result has been processed.
     */
    private List<PureLiveAbstractMedia> mediaList;
    /**
     * Assigned only by buildLivenessState(), to the first liveness step; computeElapsedSeconds()
     * reads its timeout as the upper bound.
     */
    private LivenessStep currentAction;
    /**
     * Written only through setStartTime(); elapsed time is measured from this millisecond
     * timestamp.
     */
    private long startTime;
    /**
     * True only when the timer closed the camera activity, which lets a cancelled result be told
     * apart from a user cancel.
     */
    private boolean finished;
    /**
     * Elapsed seconds at the first core log line containing "action finished"; 0 means no such
     * line has been seen yet.
     */
    private float actionFinishedTime;
    private final String tag;
    private final FaceCropCallback cropCallback;
    private final CallbackHolder.Listener listener;

    /**
     * The Timer is created here so the first cancel() in onActivityResult() or
     * startInternalTimer() always has an object to act on.
     */
    public VideoPhotoLivenessFragment() {
        timer = new Timer();
        tag = "fragment_pl_liveness";
        cropCallback = new FragmentCropCallback(this);
        listener = new PhotoLivenessCheck(this);
    }

    /**
     * Package-level static accessors that let helper objects built with this fragment reach its
     * private state and methods.
     */
    static void setStartTime(VideoPhotoLivenessFragment fragment, long startTime) {
        fragment.startTime = startTime;
    }

    static LivenessCheckState createLivenessState(VideoPhotoLivenessFragment fragment, CaptureStatus status, float score) {
        return fragment.buildLivenessState(status, score);
    }

    /**
     * The fragment argument is not used; the message goes to the static postFeedback().
     */
    static void postFeedback(VideoPhotoLivenessFragment fragment, FeedbackMessage msg) {
        postFeedback(msg);
    }

    static void startPureLiveAction(VideoPhotoLivenessFragment fragment) {
        fragment.startPureLiveLivenessAction();
    }

    static float getElapsedSeconds(VideoPhotoLivenessFragment fragment) {
        return fragment.computeElapsedSeconds();
    }

    static List<PureLiveAbstractMedia> getMediaList(VideoPhotoLivenessFragment fragment) {
        return fragment.mediaList;
    }

    static void setTimedOut(VideoPhotoLivenessFragment fragment, boolean timedOut) {
        fragment.finished = timedOut;
    }

    static boolean isActivityResultReceived(VideoPhotoLivenessFragment fragment) {
        return fragment.activityResultReceived;
    }

    /**
     * Takes the activity from the SDK singleton rather than from the fragment's own host.
     */
    Activity getHostActivity() {
        return SDK.getInstance().getCurrentActivity();
    }

    /**
     * Clamps the elapsed time to the current step's timeout. Example: with a timeout of 10 and a
     * start 12.5 s ago, elapsed is 12.5 and 10 is returned. With no current step, the bound is 0,
     * so any positive elapsed time gives 0.
     */
    private float computeElapsedSeconds() {
        byte timeout = currentAction != null ? currentAction.getTimeoutSeconds() : 0;
        float elapsed = (System.currentTimeMillis() - startTime) / 1000f;
        return elapsed > timeout ? timeout : elapsed;
    }

    /**
     * Has a side effect: currentAction is set to the first step before the elapsed time is read,
     * so the clamp inside computeElapsedSeconds() already uses that step's timeout. With no steps,
     * the action type is null and currentAction keeps its earlier value.
     */
    private LivenessCheckState buildLivenessState(CaptureStatus captureStatus, float livenessScore) {
        LivenessActionType actionType = null;
        LivenessStep[] steps = SDK.getInstance().liveness.getSteps();
        if (steps != null && steps.length > 0) {
            currentAction = steps[0];
            actionType = currentAction.getActionType();
        }
        // Truncated to whole seconds by the byte cast, so 7.8 s becomes 7.
        return new LivenessCheckState(actionType, (byte) computeElapsedSeconds(), livenessScore, captureStatus);
    }

    /**
     * Posts nothing when no feedback handler is set. Otherwise publishing is deferred to the main
     * thread, which makes this usable from the timer thread or from crop callbacks.
     */
    private static void postFeedback(FeedbackMessage msg) {
        if (SDK.getInstance().getFeedbackHandler() != null) {
            new Handler(Looper.getMainLooper()).post(() -> notifyFeedback(msg));
        }
    }

    private static void notifyFeedback(FeedbackMessage msg) {
        SDK.getInstance().getFeedbackHandler().publish(msg);
    }

    private void onCoreLog(String str) {
        // Case-insensitive match. Only the first matching line sets the value, because later lines
        // see a nonzero time.
        if (str.toLowerCase().contains("action finished") && actionFinishedTime == 0f) {
            actionFinishedTime = computeElapsedSeconds();
        }
    }

    public static VideoPhotoLivenessFragment newInstance() {
        return new VideoPhotoLivenessFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flag is set before the timer is cancelled, so a timeout task that is already running
        // skips finishActivity(). Each launch schedules on a new Timer.
        activityResultReceived = true;
        // Stops the pending timeout task. A task that is already running still sees the flag set
        // on the line above.
        timer.cancel();
        Logger.log("plActivityResultLauncher-> activity result received from pure live camera activity.");
        // Branches in order: success, attempts exhausted (code 4), cancelled after our timer
        // fired, then every other code.
        if (resultCode == Activity.RESULT_OK) {
            Logger.log("plActivityResultLauncher-> activity result is=Activity.RESULT_OK");
            processPureLiveFaceCaptureResult(data);
        } else if (resultCode == 4) {
            // Result code of the pure live camera activity when its attempts are exhausted
            Logger.log("plActivityResultLauncher-> activity result is=Activity.ATTEMPTS_EXHAUSTED_ERROR");
            SDK.getInstance().result.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.ACTION_NOT_DETECTED};
            SDK.getInstance().result.bestFace.status = CaptureStatus.TIMEOUT;
            // The quality field of the best face receives the clamped elapsed seconds here and in
            // the other failure branches.
            SDK.getInstance().result.bestFace.quality = computeElapsedSeconds();
            // The score argument is the elapsed time truncated by the short cast, so 7.8 s gives
            // 7.0.
            FeedbackMessage timedOut = FeedbackMessage.builder()
                    .withState(buildLivenessState(CaptureStatus.TIMEOUT, (short) computeElapsedSeconds()))
                    .build();
            postFeedback(timedOut);
            SDK.getInstance().getFaceCaptureActionListener().finishCapture();
        } else if (resultCode == Activity.RESULT_CANCELED && finished) {
            Logger.log("plActivityResultLauncher-> activity result is=mfl sdk timed out");
            SDK.getInstance().result.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.ACTION_NOT_DETECTED};
            SDK.getInstance().result.bestFace.status = CaptureStatus.TIMEOUT;
            SDK.getInstance().result.bestFace.quality = computeElapsedSeconds();
            FeedbackMessage timedOut = FeedbackMessage.builder()
                    .withState(buildLivenessState(CaptureStatus.TIMEOUT, (short) computeElapsedSeconds()))
                    .build();
            postFeedback(timedOut);
            SDK.getInstance().getFaceCaptureActionListener().finishCapture();
        } else {
            Logger.log("plActivityResultLauncher-> activity result is=" + resultCode);
            // Any other non-OK result with the camera permission granted restarts capture.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                SDK.getInstance().result.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.CAMERA_ACCESS_DENIED};
                SDK.getInstance().result.bestFace.status = CaptureStatus.STOPPED;
                SDK.getInstance().result.bestFace.quality = computeElapsedSeconds();
                FeedbackMessage error = FeedbackMessage.builder()
                        .withState(buildLivenessState(CaptureStatus.STOPPED, (short) computeElapsedSeconds()))
                        .build();
                postFeedback(error);
                SDK.getInstance().getFaceCaptureActionListener().finishCapture();
            } else {
                SDK.getInstance().getFaceCaptureActionListener().restartCapture();
            }
        }
    }

    private void processPureLiveFaceCaptureResult(Intent data) {
        Logger.log("processPureLiveFaceCaptureResult() invoked.");
        FeedbackMessage processing = FeedbackMessage.builder()
                .withState(buildLivenessState(CaptureStatus.PROCESSING, 0f))
                .build();
        // Unlike postFeedback(), this publishes on the calling thread, when a feedback handler is
        // set.
        if (SDK.getInstance().getFeedbackHandler() != null) {
            SDK.getInstance().getFeedbackHandler().publish(
                    processing
            );
        }

        // Recorded before the error check, so both the failure and the success path carry the
        // elapsed time.
        SDK.getInstance().result.bestFace.quality = computeElapsedSeconds();

        String errorMsg = CoreComponent.getErrorMessage(data);
        // An error message from the core ends capture. The compatibility check decides whether the
        // failure is reported as FAILED or as STOPPED with INCOMPATIBLE_HARDWARE.
        if (errorMsg != null) {
            Logger.log("processPureLiveFaceCaptureResult-> error from pure live core= " + errorMsg);
            if (CompatibilityChecker.isCompatible()){
                SDK.getInstance().result.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.ACTION_NOT_DETECTED};
                SDK.getInstance().result.bestFace.status = CaptureStatus.FAILED;
                FeedbackMessage feedbackMsg = FeedbackMessage.builder()
                        .withState(buildLivenessState(CaptureStatus.FAILED, (short) computeElapsedSeconds()))
                        .build();
                postFeedback(feedbackMsg);
            } else {
                SDK.getInstance().result.statuses = new FaceDetectionStatus[]{FaceDetectionStatus.INCOMPATIBLE_HARDWARE};
                SDK.getInstance().result.bestFace.status = CaptureStatus.STOPPED;
                FeedbackMessage feedbackMsg = FeedbackMessage.builder()
                        .withState(buildLivenessState(CaptureStatus.STOPPED, (short) computeElapsedSeconds()))
                        .build();
                postFeedback(feedbackMsg);
            }
            SDK.getInstance().getFaceCaptureActionListener().finishCapture();
            return;
        }

        // Kept in a field so package helpers can read it through getMediaList() after this method
        // returns.
        mediaList = CoreComponent.getMedia(data);
        // PASSED is posted before any crop starts, so listeners learn of the pass before the face
        // image is ready.
        FeedbackMessage liveness = FeedbackMessage.builder()
                .withState(buildLivenessState(CaptureStatus.PASSED, (short) computeElapsedSeconds()))
                .build();
        postFeedback(liveness);
        // Each item is cast to the video type. Items without an image path are skipped, and the
        // break at the end means only the first item with a path is checked and cropped.
        for (PureLiveAbstractMedia media : mediaList) {
            PureLiveAbstractMedia.PureLiveVideo purelivePic = (PureLiveAbstractMedia.PureLiveVideo) media;
            if (purelivePic.getImagePath() == null) {
                continue;
            }

            LivenessCheckState livenessCheckState;
            PureLiveMediaTag mediaTag = media.getTag();
            // An untagged item adds no liveness check but is still cropped. A tagged item maps its
            // tag to the matching action type, and its check is built from the current step's
            // timeout and actionFinishedTime.
            if (mediaTag != null) {
                switch (mediaTag) {
                    case VideoSelfieLeft:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.TURN_HEAD_TO_LEFT, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case VideoSelfieRight:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.TURN_HEAD_TO_RIGHT, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case VideoSelfieDown:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.LOWER_HEAD_DOWN, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case VideoSelfieHigh:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.RAISE_HEAD_UP, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case VideoSelfieSmile:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.SMILE, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case VideoSelfieEyes:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.CLOSE_EYES_AND_OPEN, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    case Blank:
                        livenessCheckState = new LivenessCheckState(LivenessActionType.BEST_SHOT, currentAction.getTimeoutSeconds(), actionFinishedTime, CaptureStatus.PASSED);
                        break;
                    default:
                        // A tag outside the seven mapped ones throws here, before any crop is
                        // started.
                        throw new IllegalStateException("Unexpected pure live Media TAG, value: " + mediaTag);
                }
                SDK.getInstance().result.liveness.checks.add(livenessCheckState);
            }
            // The image is decoded from its path and re-encoded as JPEG at quality 100; only the
            // JPEG bytes are passed on, and the bitmap field is left null.
            Bitmap bitmap = BitmapFactory.decodeFile(purelivePic.getImagePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            CroppedFace croppedFace = new CroppedFace();
            croppedFace.bitmap = null;
            croppedFace.jpegData = stream.toByteArray();
            croppedFace.margin = 20;
            Logger.log("processPureLiveFaceCaptureResult-> FaceCropExecutor executed.");
            // The crop runs asynchronously, and cropCallback receives the result on behalf of this
            // fragment.
            new FaceCropExecutor().cropAsync(cropCallback, croppedFace);
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate() invoked.");
        // On a recreation after onSaveInstanceState, the saved flag skips these steps, so the
        // listener is not added again and PENDING is not posted a second time.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("instance_reload", false)) {

            SDK.getInstance().liveness.addListener(listener);
            FeedbackMessage clickSnapButton = FeedbackMessage.builder().withState(buildLivenessState(CaptureStatus.PENDING, 0f)).build();
            postFeedback(clickSnapButton);

            // The camera configuration is applied before any later launch, so a core camera
            // activity opened afterwards uses it.
            customizePureLiveCameraFrame();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate() to tell a restored instance from a fresh one.
        outState.putBoolean("instance_reload", true);

    }

    @Override
    public void onPause() {
        com.appdynamics.eumagent.runtime.c_2.s(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        com.appdynamics.eumagent.runtime.c_2.v(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.appdynamics.eumagent.runtime.c_2.y(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.appdynamics.eumagent.runtime.c_2.B(this);
        super.onStop();
    }

    private void startPureLiveLivenessAction() {
        Logger.log("startPureLiveLivenessAction() invoked.");
        List<PureLiveAction> pureLiveActionsList = new ArrayList<>();
        LivenessStep[] steps = SDK.getInstance().liveness.getSteps();
        if (steps != null && steps.length > 0) {
            // Maps the first step's action type to one core action. With no steps, the list stays
            // empty.
            switch (steps[0].getActionType()) {
                case SMILE: {
                    pureLiveActionsList.add(PureLiveAction.Smile);
                    break;
                }
                case TURN_HEAD_TO_LEFT: {
                    pureLiveActionsList.add(PureLiveAction.HeadLeft);
                    break;
                }
                case TURN_HEAD_TO_RIGHT: {
                    pureLiveActionsList.add(PureLiveAction.HeadRight);
                    break;
                }
                case CLOSE_EYES_AND_OPEN: {
                    pureLiveActionsList.add(PureLiveAction.EyeBlink);
                    break;
                }
                case RAISE_HEAD_UP: {
                    pureLiveActionsList.add(PureLiveAction.HeadUp);
                    break;
                }
                case LOWER_HEAD_DOWN: {
                    pureLiveActionsList.add(PureLiveAction.HeadDown);
                    break;
                }
                case BEST_SHOT: {
                    pureLiveActionsList.add(PureLiveAction.Blank);
                    break;
                }
            }
        }

        // Launched for a result, so the outcome arrives in onActivityResult() under this request
        // code.
        startActivityForResult(CoreComponent.createIntent(pureLiveActionsList), 6546);

        // The timeout of the first step sets the timer delay.
        byte timeoutSeconds = steps[0].getTimeoutSeconds();
        startInternalTimer(timeoutSeconds);

        // The log listener feeds onCoreLog(), which records when the core reports the action as
        // finished.
        CoreLogListener coreLogListener = this::onCoreLog;
        LoggingOptions loggingOptions = new LoggingOptions(true, true, coreLogListener);
        CoreComponent.getInstance().setLoggingOptions(loggingOptions);
    }

    /**
     * A byte timeout caps the delay at 127 s. Example: 10 gives a delay of 10000 ms. A negative
     * value would make Timer.schedule() throw an IllegalArgumentException.
     */
    private void startInternalTimer(byte timeoutSeconds) {
        Logger.log("startInternalTimer() invoked.");
        // The earlier Timer is done with: cancel it so its thread ends, and schedule on a new one.
        // The flags start afresh for this launch.
        timer.cancel();
        timer = new Timer();
        activityResultReceived = false;
        finished = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. It marks the timeout before closing the
                // activity, so the cancelled result that arrives afterwards takes the timeout
                // branch in onActivityResult().
                if (!activityResultReceived) {
                    finished = true;
                    CoreComponent.finishActivity();
                }
            }
        }, timeoutSeconds * 1000L);
    }

    /**
     * Builds the core camera configuration from the styling values held by the SDK singleton.
     */
    private void customizePureLiveCameraFrame() {
        Logger.log("customizePureLiveCameraFrame() invoked.");
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setColor(new ColorValue.Hex("#FFFFFF"));
        backgroundStyle.setBackground(new ColorValue.Resource(android.R.color.transparent));
        backgroundStyle.setAlpha(0);
        backgroundStyle.setText("");


        HintStyle hintStyle = new HintStyle();
        hintStyle.setVerticalPosition(SDK.getInstance().hintVerticalPosition);
        hintStyle.setGravity(0);

        MaskStyle maskStyle = new MaskStyle();

        FrameStyle frameStyle = new FrameStyle();
        frameStyle.setWarningColor(new ColorValue.Feedback(SDK.getInstance().frameColorWarningFeedbackMessage));
        frameStyle.setNeutralColor(new ColorValue.Feedback(SDK.getInstance().frameColorNeutralFeedbackMessage));
        frameStyle.setStrokeWidth((int) SDK.getInstance().frameStrokeWidth);
        // Only the rectangle shape gets rounded corners, with the radius truncated to int. Every
        // other shape gets a plain stroke.
        if (SDK.getInstance().frameShape == FrameShape.RECTANGLE) {
            frameStyle.setShape(new StrokeShape.Rounded((int)SDK.getInstance().frameCornerRadius));
        } else {
            frameStyle.setShape(StrokeShape.Plain.INSTANCE);
        }

        ScreenLayout screenLayout = new ScreenLayout();

        TopBarStyle topBarStyle = new TopBarStyle();
        topBarStyle.setVisibility(0);


        CameraConfig config = new CameraConfig(backgroundStyle, hintStyle, maskStyle, frameStyle, screenLayout,
                topBarStyle, true, 0);



        // Stored on the core singleton, where it applies to every camera activity launched after
        // this call.
        CoreComponent.getInstance().setCameraConfig(config);
    }

}
