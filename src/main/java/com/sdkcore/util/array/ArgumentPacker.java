/*
 * Static only; unpack returns a one-element array holding exactly the object given.
 */
package com.sdkcore.util.array;

/** Hidden-string helper; decodes nothing. */
public final class ArgumentPacker {
    private ArgumentPacker() {}

    public static Object[] unpack(Object holder) {
        return new Object[]{holder};
    }
}
