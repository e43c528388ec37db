/*
 * A FrameLayout that hosts the liveness fragment. startLivenessActivity attaches the hosting
 * activity to the SDK singleton, then replaces this view's content with a new
 * VideoPhotoLivenessFragment through the activity's support fragment manager. requestLayout is
 * overridden to also post a manual measure and layout pass, which sizes the children to this
 * view's current bounds on a later main-loop turn.
 */
package com.zendebex.mflsdk.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zendebex.mflsdk.face.pl.VideoPhotoLivenessFragment;

import util.Logger;

/**
 * View that hosts VideoPhotoLivenessFragment.
 */
public class MFLView extends FrameLayout {
    /**
     * One runnable is reused, so each requestLayout posts the same task instead of allocating a
     * new one.
     */
    private final Runnable requestLayoutTask = () -> {
        measureAndLayout();
    };

    /**
     * The EXACTLY specs use the current width and height, and layout reuses the current edges, so
     * this view keeps its size and only its children are measured and placed again.
     */
    private void measureAndLayout() {
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(this.getHeight(), View.MeasureSpec.EXACTLY);
        measure(measuredWidth, measuredHeight);
        layout(getLeft(), getTop(), getRight(), getBottom());
    }

    public MFLView(Context context) {
        super(context);
    }

    public MFLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * <p>
     * Starts the liveness flow by placing a VideoPhotoLivenessFragment into this view.
     * </p>
     *
     * @see VideoPhotoLivenessFragment
     */
    public void startLivenessActivity() {
        Logger.debug("startLivenessActivity() invoked.");
        try {
            // Both casts require the view's context to be an AppCompatActivity. Any other context
            // throws ClassCastException, which the catch below does not handle.
            SDK.getInstance().attach((AppCompatActivity) getContext());
            FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
            VideoPhotoLivenessFragment fragment = VideoPhotoLivenessFragment.newInstance();
            // The container is this view's own id, and the tag lets the fragment be looked up
            // later as "fragment_pl_liveness".
            fragmentTransaction.replace(getId(), fragment, "fragment_pl_liveness");
            fragmentTransaction.commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.debug("startLivenessActivity() -> exception=" + e.getMessage());
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The framework's request goes through first. The posted pass then runs after the current
        // call returns, on the main thread.
        post(requestLayoutTask);
    }

}
