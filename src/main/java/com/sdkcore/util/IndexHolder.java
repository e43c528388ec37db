package com.sdkcore.util;

/** Hidden-string helper: a cursor. Only what the callers compile and run against. */
public class IndexHolder {
    public int index;
}
