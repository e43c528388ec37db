/*
 * Records the outcome of one liveness action: its type, a byte code, a score and a capture status.
 * It can be written to a Parcel and read back. Both enums travel as ordinals, with -1 standing for
 * null.
 */
package com.zendebex.mflsdk.face.model;

import android.os.Parcel;
import android.os.Parcelable;

import liveness.LivenessActionType;

import feedback.CaptureStatus;

public class LivenessCheckState implements Parcelable {
    public LivenessActionType type;
    public byte code;
    public float score;
    public CaptureStatus status;

    public LivenessCheckState(LivenessActionType type, byte code, float score, CaptureStatus status) {
        this.type = type;
        this.code = code;
        this.score = score;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, code, score, status, and the Parcel constructor reads in that
        // same order. Changing one side without the other shifts every field that follows.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.code);
        dest.writeFloat(this.score);
        dest.writeInt(this.status != null ? this.status.ordinal() : -1);
    }

    /**
     * Private, so it is reached only through CREATOR.
     */
    private LivenessCheckState(Parcel in) {
        int tmpType = in.readInt();
        // -1 maps back to null. Any other value indexes values(), so an ordinal beyond the current
        // enum size throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : LivenessActionType.values()[tmpType];
        this.code = in.readByte();
        this.score = in.readFloat();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : CaptureStatus.values()[tmpStatus];
    }

    public static final Creator<LivenessCheckState> CREATOR = new Creator<LivenessCheckState>() {
        @Override
        public LivenessCheckState createFromParcel(Parcel source) {
            return new LivenessCheckState(source);
        }

        @Override
        public LivenessCheckState[] newArray(int size) {
            return new LivenessCheckState[size];
        }
    };
}
