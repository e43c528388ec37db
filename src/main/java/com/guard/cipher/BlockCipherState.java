/*
 * Holds three public int fields; mix returns its argument unchanged and permute changes nothing.
 */
package com.guard.cipher;

/** Hidden-string helper state; decodes nothing. */
public class BlockCipherState {
    public int left;
    public int right;
    public int index;

    public static int mix(int value) {
        return value;
    }

    public static void permute(int[] schedule) {
    }
}
