package util;

import android.os.Build;

/** Tells whether the device can run the liveness core: a supported ABI on Android 5 or later. */
public final class CompatibilityChecker {
    private static final String[] SUPPORTED_ABIS = {"arm64-v8a", "armeabi-v7a", "x86_64", "x86"};

    private CompatibilityChecker() {}

    public static boolean isCompatible() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        for (String abi : Build.SUPPORTED_ABIS) {
            for (String supported : SUPPORTED_ABIS) {
                if (supported.equals(abi)) return true;
            }
        }
        return false;
    }
}
