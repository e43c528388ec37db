/*
 * Tracks the activity most recently created, started or resumed, by registering as application
 * lifecycle callbacks and storing it in a public field. No callback clears the field, so it keeps
 * its last activity even after that activity is paused, stopped or destroyed.
 */
package com.zendebex.mflsdk.face;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ClientActivityStateListener implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

}
