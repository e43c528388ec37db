/*
 * Holds the portraits gathered for the best-face step, the chosen index, a quality value and a
 * capture status, and flattens them to a Parcel and back. writeToParcel and the Parcel constructor
 * must keep the same field order: portrait list, index, quality, status.
 */
package com.zendebex.mflsdk.face.bestface;

import android.os.Parcel;
import android.os.Parcelable;

import feedback.CaptureStatus;

import java.util.ArrayList;
import java.util.List;

public class BestFaceResult implements Parcelable {
    public List<Portrait> portraits = new ArrayList<>();
    public int bestIndex = 0;
    public float quality = 0;
    /**
     * PENDING is the starting value, and clear() sets it back to PENDING.
     */
    public CaptureStatus status = CaptureStatus.PENDING;

    /**
     * <p>
     * Clears the portraits and resets index, quality and status.
     * </p>
     */
    public void clear() {
        portraits.clear();
        bestIndex = 0;
        quality = 0;
        status = CaptureStatus.PENDING;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(portraits);
        dest.writeInt(this.bestIndex);
        dest.writeFloat(this.quality);
        // A null status is written as -1 and read back as null. Any other status travels as its
        // ordinal, so reordering the CaptureStatus constants changes what an existing parcel
        // decodes to.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    private BestFaceResult(Parcel in) {
        this.portraits = in.createTypedArrayList(Portrait.CREATOR);
        this.bestIndex = in.readInt();
        this.quality = in.readFloat();
        int tmpStatus = in.readInt();
        // A stored ordinal indexes values(). For example, 2 becomes the third constant, and an
        // ordinal beyond the enum's size throws ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : CaptureStatus.values()[tmpStatus];
    }

    public static final Creator<BestFaceResult> CREATOR = new Creator<BestFaceResult>() {
        @Override
        public BestFaceResult createFromParcel(Parcel source) {
            return new BestFaceResult(source);
        }

        @Override
        public BestFaceResult[] newArray(int size) {
            return new BestFaceResult[size];
        }
    };

    public BestFaceResult() {

    }
}
