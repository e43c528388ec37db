/*
 * Marker interface with no methods. FaceCropExecutor casts it to FragmentCropCallback.
 */
package com.zendebex.mflsdk.face.pl;

public interface FaceCropCallback {

}
