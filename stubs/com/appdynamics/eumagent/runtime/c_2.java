/*
 * Each hook appends one event name and its target's simple class name to calls, so a null target
 * throws from getClass.
 */
package com.appdynamics.eumagent.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the monitoring agent's runtime (not served by a registry): records each call it
 * gets, as "name:ClassOfTarget", in calls.
 */
public final class c_2 {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private c_2() {}

    private static void record(String name, Object target) {
        calls.add(name + ":" + target.getClass().getSimpleName());
    }

    public static void a(Object activity, Object event) { record("touch", activity); }
    public static void n(Object activity, Object configuration) { record("configurationChanged", activity); }
    public static void o(Object activity, Object bundle) { record("create", activity); }
    public static void p(Object activity) { record("destroy", activity); }
    public static void r(Object activity) { record("pause", activity); }
    public static void t(Object activity) { record("restart", activity); }
    public static void u(Object activity) { record("resume", activity); }
    public static void w(Object activity) { record("start", activity); }
    public static void z(Object activity) { record("stop", activity); }
    public static void s(Object fragment) { record("pause", fragment); }
    public static void v(Object fragment) { record("resume", fragment); }
    public static void y(Object fragment) { record("start", fragment); }
    public static void B(Object fragment) { record("stop", fragment); }
}
