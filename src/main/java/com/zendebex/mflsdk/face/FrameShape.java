/*
 * Frame outline choices; the SDK's frameShape defaults to RECTANGLE.
 */
package com.zendebex.mflsdk.face;

public enum FrameShape {
    RECTANGLE, OVAL
}
