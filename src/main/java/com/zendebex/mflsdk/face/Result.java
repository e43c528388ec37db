package com.zendebex.mflsdk.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendebex.mflsdk.face.bestface.BestFaceResult;
import com.zendebex.mflsdk.face.liveness.LivenessResult;

import feedback.FaceDetectionStatus;

/**
 * <p>
 *  Holds the best face and liveness results of a session.
 * </p>
 *  @see BestFaceResult
 *  @see LivenessResult
 */
public class Result implements Parcelable {
    /**
     * clear() resets these objects in place rather than replacing them.
     */
    public BestFaceResult bestFace = new BestFaceResult();
    public LivenessResult liveness = new LivenessResult();
    public FaceDetectionStatus[] statuses;

    /**
     * <p>
     * Clears the best face and liveness results and the detection statuses.
     * </p>
     */
    public void clear() {
        bestFace.clear();
        liveness.clear();
        statuses = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only bestFace and liveness are parcelled, in this order. statuses is not written, so it
        // is null on a Result read from a Parcel.
        dest.writeParcelable(bestFace, flags);
        dest.writeParcelable(liveness, flags);
    }

    private Result(Parcel in) {
        bestFace = in.readParcelable(BestFaceResult.class.getClassLoader());
        liveness = in.readParcelable(LivenessResult.class.getClassLoader());
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public Result() {

    }
}
