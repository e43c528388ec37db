/*
 * Reacts to the client's go event by stamping a start time on the fragment, posting an in-progress
 * feedback message and starting the live action, in that order. It also offers static methods that
 * clear the shared SDK.getValue flag, and private helpers that build strings from the key arrays
 * that initKeyBytes and initStringKeyTwo fill in.
 */
package com.zendebex.mflsdk.face.pl;

import com.zendebex.mflsdk.face.SDK;

import liveness.CallbackHolder;

import feedback.CaptureStatus;

import feedback.FeedbackMessage;

import util.Logger;

// Listens for the go event sent by the client application and starts the liveness flow.
// Also holds the static helpers that decode this class's strings.
public class PhotoLivenessCheck implements CallbackHolder.GoListener {

    private static byte[] keyBytes;
    private static int keyBytesSeed;
    private static byte[] stringKeyTwo;
    private static int stringKeyTwoSeed;
    private static int dispatchSeed;
    /**
     * The public methods step dispatchCount and dispatchIndex modulo 128, so both stay within 0 to
     * 127.
     */
    private static int dispatchCount;
    private static int dispatchIndex;
    private static long dispatchStamp;
    private VideoPhotoLivenessFragment mVideoPhotoLivenessFragment;

    PhotoLivenessCheck(VideoPhotoLivenessFragment fragment) {
        mVideoPhotoLivenessFragment = fragment;
    }

    static void initKeyBytes() {
        keyBytes = new byte[]{84, 48, -87, -50, -28, -6, 31, -30, -1, -21, -31, 20, -8, -26, -20};
        keyBytesSeed = 94;
    }

    static void initStringKeyTwo() {
        stringKeyTwo = new byte[]{38, 116, 64, -40};
        stringKeyTwoSeed = 110;
    }

    @Override
    public final void onGoEvent() {
        // For example, dispatchCount 120 gives step 139, so dispatchIndex becomes 11.
        int step = dispatchCount + 19;
        dispatchIndex = step % 128;
        int parity = step % 2;
        Logger.debug("taskGOListener-> go event received from client application.");
        // The start time is stamped first, before the feedback is posted and the live action
        // starts.
        VideoPhotoLivenessFragment.setStartTime(this.mVideoPhotoLivenessFragment, System.currentTimeMillis());
        VideoPhotoLivenessFragment fragment = this.mVideoPhotoLivenessFragment;
        FeedbackMessage.Builder builder = FeedbackMessage.builder();
        // INPROGRESS with progress 0.0F marks the start of the capture in the posted feedback.
        builder.livenessState = VideoPhotoLivenessFragment.createLivenessState(this.mVideoPhotoLivenessFragment, CaptureStatus.INPROGRESS, 0.0F);
        VideoPhotoLivenessFragment.postFeedback(fragment, builder.build());
        VideoPhotoLivenessFragment.startPureLiveAction(this.mVideoPhotoLivenessFragment);
        int nextStep = dispatchIndex + 99;
        dispatchCount = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Clears the shared SDK.getValue flag, stepping only dispatchIndex.
     */
    public static void resetSdkValue(long first, long second) {
        int step = dispatchCount + 117;
        dispatchIndex = step % 128;
        int parity = step % 2;
        SDK.getValue = false;
        int nextStep = dispatchCount + 21;
        dispatchIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Clears the same flag as resetSdkValue, but steps dispatchCount from dispatchIndex instead.
     */
    public static void clearSdkValue(long first, long second) {
        int step = dispatchIndex + 53;
        dispatchCount = step % 128;
        int parity = step % 2;
        SDK.getValue = false;
    }

    // Builds a string by adding successive key bytes to a running value; the result goes to out[0].
    private static void decodeKeyString(byte base, byte offset, int lengthDelta, Object[] out) {
        // keyIndex is incremented before each read, so the reads run from key[6 - 2*offset]
        // upward; with offset 0 and length 10 that is indices 6 to 14.
        int keyIndex = 5 - offset * 2;
        byte[] key = PhotoLivenessCheck.keyBytes;
        int value = base + 70;
        // For example, lengthDelta 3 gives 7 characters, which need 6 key reads.
        int length = 10 - lengthDelta;
        byte[] chars = new byte[length];
        int pos;
        if (key == null) {
            value = length + value + 13;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            keyIndex++;
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == length) {
                // With a high byte of 0, each byte becomes a char from 0 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            // The running int can grow past a byte, but the (byte) cast keeps only its low 8 bits.
            value = value + key[keyIndex] + 13;
            pos = next;
        }
    }

    // Builds a string by subtracting successive key bytes from a running value; the result goes to out[0].
    private static void decodeShortString(byte base, int quarterLength, short offset, Object[] out) {
        // The first read is key[4 - 2*offset], after chars[0] is written; last + 1 characters take
        // last reads.
        int keyIndex = 4 - offset * 2;
        byte[] key = PhotoLivenessCheck.stringKeyTwo;
        // For example, quarterLength 1 gives last 4, which means five characters and four key
        // reads.
        int last = quarterLength * 4;
        int value = base + 97;
        byte[] chars = new byte[last + 1];
        int pos;
        if (key == null) {
            value = last + -keyIndex;
            keyIndex++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            chars[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(chars, 0);
                return;
            }
            pos++;
            value += -key[keyIndex];
            keyIndex++;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without the caller
     * declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
