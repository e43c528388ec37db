/*
 * Collects the liveness check states of a session and parcels them as a typed list. clear empties
 * the same list object in place, so any other holder of that list sees it emptied as well.
 */
package com.zendebex.mflsdk.face.liveness;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendebex.mflsdk.face.model.LivenessCheckState;

import java.util.ArrayList;
import java.util.List;

public class LivenessResult implements Parcelable {
    public List<LivenessCheckState> checks = new ArrayList<>();

    /**
     * <p>
     * Remove all the objects
     * </p>
     */
    public void clear() {
        checks.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.checks);
    }

    private LivenessResult(Parcel in) {
        // createTypedArrayList builds a new ArrayList through LivenessCheckState.CREATOR. This
        // mirrors the writeTypedList call in writeToParcel.
        this.checks = in.createTypedArrayList(LivenessCheckState.CREATOR);
    }

    public static final Creator<LivenessResult> CREATOR = new Creator<LivenessResult>() {
        @Override
        public LivenessResult createFromParcel(Parcel source) {
            return new LivenessResult(source);
        }

        @Override
        public LivenessResult[] newArray(int size) {
            return new LivenessResult[size];
        }
    };

    public LivenessResult() {

    }
}
