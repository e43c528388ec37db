/*
 * The face SDK builds portraits from cropped faces compressed to JPEG and stores them in its
 * result. In a parcel the bytes go first, then the ratio.
 */
package com.zendebex.mflsdk.face.bestface;

import android.os.Parcel;
import android.os.Parcelable;

/** A cropped face as JPEG bytes with the eye distance relative to the photo width. */
public class Portrait implements Parcelable {
    public byte[] jpeg;
    public float eyesDistanceRatio;

    public Portrait(byte[] jpeg, float eyesDistanceRatio) {
        this.jpeg = jpeg;
        this.eyesDistanceRatio = eyesDistanceRatio;
    }

    private Portrait(Parcel in) {
        // Reads in the order writeToParcel writes; swapping the two calls would misread both
        // fields.
        jpeg = in.createByteArray();
        eyesDistanceRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(jpeg);
        dest.writeFloat(eyesDistanceRatio);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild portraits.
     */
    public static final Creator<Portrait> CREATOR = new Creator<Portrait>() {
        @Override
        public Portrait createFromParcel(Parcel in) {
            return new Portrait(in);
        }

        @Override
        public Portrait[] newArray(int size) {
            return new Portrait[size];
        }
    };
}
