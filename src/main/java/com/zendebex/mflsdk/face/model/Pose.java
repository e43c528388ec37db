/*
 * Holds a yaw, a pitch and a confidence value, and parcels them as three floats in that order.
 */
package com.zendebex.mflsdk.face.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Pose implements Parcelable {
        public float yaw;
        public float pitch;
        /**
         * The two-argument and no-argument constructors leave confidence at -1. Only the
         * three-argument and Parcel constructors overwrite it.
         */
        public float confidence = -1;

        public Pose(float yaw, float pitch, float confidence) {
                super();

                this.yaw = yaw;
                this.pitch = pitch;
                this.confidence = confidence;
        }

        public Pose(float yaw, float pitch) {
                super();

                this.yaw = yaw;
                this.pitch = pitch;
        }

        public Pose() {
                super();
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeFloat(this.yaw);
                dest.writeFloat(this.pitch);
                dest.writeFloat(this.confidence);
        }

        /**
         * The constructor is public but mainly serves CREATOR. It reads yaw, pitch and confidence
         * in writeToParcel's order, so a -1 confidence comes back as -1.
         */
        public Pose(Parcel in) {
                this.yaw = in.readFloat();
                this.pitch = in.readFloat();
                this.confidence = in.readFloat();
        }

        public static final Creator<Pose> CREATOR = new Creator<Pose>() {
                @Override
                public Pose createFromParcel(Parcel source) {
                        return new Pose(source);
                }

                @Override
                public Pose[] newArray(int size) {
                        return new Pose[size];
                }
        };
}
