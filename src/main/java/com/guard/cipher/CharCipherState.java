package com.guard.cipher;

/** Hidden-string helper state; decodes nothing. */
public class CharCipherState {
    public int key;
    public int index;
}
