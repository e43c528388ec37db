package com.guard.cipher.reflect;

import java.util.HashMap;
import java.util.Map;

/** Hidden-string helper; loads nothing, so the lookups that use it fail as unresolved. */
public final class ReflectionCache {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ReflectionCache() {}

    public static Object loadClass(char key, int length, int offset) throws ClassNotFoundException {
        throw new ClassNotFoundException();
    }
}
