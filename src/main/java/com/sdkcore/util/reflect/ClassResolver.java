package com.sdkcore.util.reflect;

import java.util.HashMap;
import java.util.Map;

/** Hidden-string helper; resolves nothing, so the lookups that use it fail as unresolved. */
public final class ClassResolver {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ClassResolver() {}

    public static Object resolve(char key, int length, int offset) throws ClassNotFoundException {
        throw new ClassNotFoundException();
    }
}
