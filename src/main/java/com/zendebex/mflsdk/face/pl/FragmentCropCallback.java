package com.zendebex.mflsdk.face.pl;

/** Carries the fragment that started a crop to the crop's result. */
class FragmentCropCallback implements FaceCropCallback {
    final VideoPhotoLivenessFragment fragment;

    FragmentCropCallback(VideoPhotoLivenessFragment fragment) {
        this.fragment = fragment;
    }
}
