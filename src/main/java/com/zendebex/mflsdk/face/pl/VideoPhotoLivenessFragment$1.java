/*
 * Handles the moment an internal timer expires for a liveness fragment. When run() fires it logs
 * the stop, marks the fragment as timed out, and continues only if no activity result has arrived
 * and the fragment still has a host activity. The follow-up work goes to the UI thread and runs
 * two checks in turn. Each check loads a cached Object[] from a static field, or rebuilds it when
 * its stored timestamp is unset or old, and compares two of its int entries; a mismatch is
 * reported through a reflectively found method, and then a listener method is called either way.
 * SDK.getInstance().stopProcess() runs between the two checks. Class and method names for
 * reflection are rebuilt at run time by the private decode helpers, resolved methods are kept in
 * ClassResolver.methodCache under fixed integer keys, and failures are rethrown unchecked through
 * sneakyThrow.
 */
package com.zendebex.mflsdk.face.pl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zendebex.mflsdk.face.SDK;
import com.sdkcore.util.IndexHolder;
import com.sdkcore.util.array.ArgumentPacker;
import com.sdkcore.util.reflect.ClassResolver;

import util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * All decode tables and counters are static, so every instance shares them, and both the timer
 * thread in run() and the UI-thread lambda update the same counter fields.
 */
class VideoPhotoLivenessFragment$1 extends TimerTask {
    /**
     * Byte table read by decodeMemberName. run() also reads entries 7, 17 and 33 directly to build
     * the arguments for that decoder, so the table has to hold at least 34 bytes before the UI
     * work runs.
     */
    private static byte[] nameData = null;
    private static int nameDataKey = 0;
    /**
     * Byte table read by decodeReflectName. run() reads entries 0, 6, 12, 17, 32, 33, 38 and 44
     * from it to build decoder arguments, so it must hold at least 45 bytes.
     */
    private static byte[] reflectNameData = null;
    /**
     * Masked with 0x15e to make one decodeReflectName argument. With the 233 set by
     * initReflectNameData, 233 & 0x15e gives 0x48, which is 72 as a byte.
     */
    private static int reflectNameKey;
    /**
     * Byte table read by decodeMethodName. decodeChars calls that decoder to name the two-int
     * cipher method and the cursor-advancing method.
     */
    private static byte[] methodNameData;
    private static int methodNameKey = 0;
    /**
     * charCounter and charCounterSeed are written only inside decodeChars, each time as a sum
     * taken modulo 128, so they stay within 0..127 as long as the sums are non-negative. The
     * parity of charCounter + 55 decides whether decodeChars throws at entry.
     */
    private static int charCounter;
    private static int charCounterSeed;
    /**
     * uiCounter and uiCounterSeed are updated in run() and its UI lambda in the same modulo-128
     * way. The value of uiCounterSeed + 75 at the stop step picks which branch the second check
     * takes.
     */
    private static int uiCounter;
    private static int uiCounterSeed;
    /**
     * Character table that decodeChars maps element by element through a reflective char method on
     * every call, then slices with the offset and length from params.
     */
    private static char[] encodedChars;
    /**
     * The fragment whose timeout this task reports. run() passes it to
     * VideoPhotoLivenessFragment's static helpers and reads its attachment state.
     */
    private VideoPhotoLivenessFragment fragment;

    static {
        reflectNameKey = 0;
        methodNameData = null;
        // The tables must be filled here in the static initializer, which runs before any
        // constructor or decode call, because every decode helper reads these static fields
        // without checking whether they are set.
        initMethodNameData();
        charCounter = 0;
        charCounterSeed = 1;
        initReflectNameData();
        initMemberNameData();
        uiCounter = 0;
        uiCounterSeed = 1;
        encodedChars = new char[]{};
    }

    /**
     * Keeps only the fragment reference. All other state is static and was set up when the class
     * was initialised.
     */
    public VideoPhotoLivenessFragment$1(VideoPhotoLivenessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Decodes a string from the shared char table using offset, length, shift and rotation from params.
    private static void decodeChars(boolean reverse, String encoded, int[] params, Object[] out) {
        try {
            Object source = encoded;
            // Advances the shared counter pair on every call. When charCounter + 55 is even, throw
            // null raises a NullPointerException, which the outer catch passes to the caller
            // through sneakyThrow.
            int step = VideoPhotoLivenessFragment$1.charCounter + 55;
            charCounterSeed = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // Gives one flag byte per input char, since ISO-8859-1 maps each char to a single
            // byte. A null input leaves flags null, and the per-position mixing stage below is
            // then skipped.
            byte[] flags = (byte[]) (encoded != null ? encoded.getBytes("ISO-8859-1") : source);
            IndexHolder cursor = new IndexHolder();
            // params holds offset, length, shift and rotation in that order. offset + length must
            // not exceed the table length, or the slice copy below throws
            // ArrayIndexOutOfBoundsException.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = VideoPhotoLivenessFragment$1.encodedChars;
            Throwable failure;
            decode: {
                // Maps a fresh copy of the shared table, so encodedChars is never changed in
                // place. Each call pays for one reflective invocation per table element.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char ch = table[index];
                        char decoded;
                        try {
                            Object[] args = {(int) ch};
                            // The resolved char-mapping method is cached under key 669715054, so
                            // ClassResolver.resolve and getMethod run only on the first call.
                            // Every call after that reuses the stored Method.
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(669715054);
                            if (method == null) {
                                method = ((Class) ClassResolver.resolve((char) (MotionEvent.axisFromString("") + 16110),
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 42,
                                        ImageFormat.getBitsPerPixel(0) + 1)).getMethod("", int.class);
                                cache.put(669715054, method);
                            }
                            // Method.invoke wraps an exception from the target in
                            // InvocationTargetException. break decode hands it to the unwrapping
                            // code after the block, so the caller sees the original cause.
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedTable[index] = decoded;
                    }
                    table = decodedTable;
                }
                // Takes the slice [offset, offset + length) of the mapped table. Every later stage
                // works on these length chars.
                char[] result = new char[length];
                System.arraycopy(table, offset, result, 0, length);
                if (flags != null) {
                    char[] mixed = new char[length];
                    cursor.index = 0;
                    // Chaining state: each output char is computed from the current input char and
                    // the output char produced just before it. The first position is paired with
                    // '\0'.
                    char previous = '\0';
                    while (true) {
                        int position = cursor.index;
                        if (position >= length) {
                            result = mixed;
                            break;
                        }
                        // A flag byte of exactly 1 sends the position through the method cached
                        // under -1189135655. Any other byte value sends it through the one cached
                        // under 920588064. Both take (current, previous) as two ints.
                        if (flags[position] == 1) {
                            // Only moves the shared counters. The parity value it computes is not
                            // used in this branch.
                            int tick = VideoPhotoLivenessFragment$1.charCounter + 81;
                            charCounterSeed = tick % 128;
                            int parity = tick % 2;
                            char current = result[position];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(-1189135655);
                                if (method == null) {
                                    // The method name for this two-int cipher comes from
                                    // decodeMethodName with three zero arguments, and it is
                                    // resolved only when the cache misses.
                                    Class cipherClass = (Class) ClassResolver.resolve((char) (32381 - ImageFormat.getBitsPerPixel(0)),
                                            56 - TextUtils.indexOf("", "", 0), 644 - Color.argb(0, 0, 0, 0));
                                    byte seed = (byte) 0;
                                    byte seedCopy = (byte) seed;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(seed, seedCopy, (byte) seedCopy, nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = cipherClass.getMethod(methodName, paramTypes);
                                    cache.put(-1189135655, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            mixed[position] = decoded;
                        } else {
                            char current = result[position];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(920588064);
                                if (method == null) {
                                    Class cipherClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16)
                                            + 46039), (ViewConfiguration.getScrollBarSize() >> 8) + 29,
                                            1886 - ExpandableListView.getPackedPositionType(0L));
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = cipherClass.getMethod("", paramTypes);
                                    cache.put(920588064, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            mixed[position] = decoded;
                            int tick = VideoPhotoLivenessFragment$1.charCounter + 13;
                            charCounterSeed = tick % 128;
                            int parity = tick % 2;
                        }
                        // previous is taken from the output array, not the input, so a change at
                        // one position flows into every position after it.
                        previous = mixed[cursor.index];
                        try {
                            // Nothing else in this loop changes cursor.index. The loop ends only
                            // if this reflective call, which receives the cursor twice, advances
                            // the index.
                            Object[] args = {cursor, cursor};
                            Map cache = ClassResolver.methodCache;
                            // The cursor method is cached under 350990854. Its name is decoded
                            // with the arguments (0, 1, 0), unlike the cipher lookup, which uses
                            // (0, 0, 0).
                            Object method = cache.get(350990854);
                            if (method == null) {
                                Class counterClass = (Class) ClassResolver.resolve((char) (View.MeasureSpec.getMode(0) + 64668),
                                        (ViewConfiguration.getTouchSlop() >> 8) + 27,
                                        1616 - android.os.Process.getGidForName(""));
                                byte seed = (byte) 0;
                                byte seedNext = (byte) (seed + 1);
                                Object[] nameOut = new Object[1];
                                decodeMethodName(seed, seedNext, (byte) (seedNext - 1), nameOut);
                                method = counterClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(350990854, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                }
                // Rotates left by rotation places. For example, "abcde" with rotation 2 gives
                // split 3; "ab" moves to positions 3..4 and "cde" to 0..2, which yields "cdeab".
                // rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                }
                // Writes the chars back to front, so "abc" becomes "cba". This runs after the
                // rotation, so the order of the two steps changes the result.
                if (!!reverse) {
                    char[] reversed = new char[length];
                    cursor.index = 0;
                    while (true) {
                        int position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = result[length - position - 1];
                        position++;
                        cursor.index = position;
                    }
                    result = reversed;
                }
                // Subtracts the shift from each char. For example, with shift 3 the char 'd'
                // becomes 'a'. The loop starts at index 1 when tick is odd and at index 0 when it
                // is even.
                if (shift > 0) {
                    int tick = charCounterSeed + 53;
                    VideoPhotoLivenessFragment$1.charCounter = tick % 128;
                    int position;
                    if (tick % 2 != 0) {
                        position = 1;
                    } else {
                        position = 0;
                    }
                    while (true) {
                        cursor.index = position;
                        position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        int next = VideoPhotoLivenessFragment$1.charCounter + 53;
                        charCounterSeed = next % 128;
                        int parity = next % 2;
                        // This reads params[2] again rather than the local shift; the two hold the
                        // same value. Char subtraction wraps modulo 65536 when it goes below zero.
                        result[position] -= params[2];
                        position++;
                    }
                }
                // Callers read the decoded text from out[0]. Nothing is returned directly.
                out[0] = new String(result);
                return;
            }
            // Reached only through break decode. The cause of a reflective failure is thrown when
            // there is one; otherwise the failure itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // The outer catch turns every throwable, including the NullPointerException raised at
            // entry, into an undeclared throw, so decodeChars needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the table and key used for member names. Called from the static block before any
     * decode.
     */
    static void initMemberNameData() {
        nameData = new byte[]{};
        nameDataKey = 185;
    }

    /**
     * Fills the table and key used by decodeReflectName. The key replaces the 0 assigned earlier
     * in the static block.
     */
    static void initReflectNameData() {
        reflectNameData = new byte[]{};
        reflectNameKey = 233;
    }

    /**
     * Fills the table used by decodeMethodName. The static block calls it first, before
     * charCounter is reset.
     */
    static void initMethodNameData() {
        methodNameData = new byte[]{};
        methodNameKey = 128;
    }

    @Override
    public final void run() {
        Logger.log("startInternalTimer(): TIMER STOPPED.");
        // The timed-out flag is set before any other check, so the fragment is marked even when it
        // is detached or a result has already arrived.
        VideoPhotoLivenessFragment.setTimedOut(fragment, true);
        // If an activity result was already received, run() ends here silently, with no UI work
        // and no log line.
        if (!VideoPhotoLivenessFragment.isActivityResultReceived(fragment)) {
            // requireActivity() throws IllegalStateException when the fragment is not attached.
            // Checking the host activity and isAdded() first keeps that call from failing.
            if (fragment.getHostActivity() != null && !!fragment.isAdded()) {
                int tick = uiCounterSeed + 91;
                uiCounter = tick % 128;
                int parity = tick % 2;
                // When runOnUiThread is called off the UI thread it only queues the lambda, so
                // every step inside runs later, on the main thread.
                fragment.requireActivity().runOnUiThread(() -> {
                    try {
                        int uiTick = uiCounterSeed + 75;
                        VideoPhotoLivenessFragment$1.uiCounter = uiTick % 128;
                        int uiParity = uiTick % 2;
                        // failure collects any reflective error from the labelled blocks below.
                        // Leaving checkFailed sends it to the unwrapping code at the end of the
                        // lambda.
                        Throwable failure;
                        checkFailed: {
                            byte[] data;
                            Object[] state;
                            stateReady: {
                                // The cached state is reused unless it is missing or stale.
                                refreshState: {
                                    try {
                                        // Reads the stored timestamp of the first state from a
                                        // static long field whose name comes from decodeMemberName
                                        // with arguments derived from nameData[33] and
                                        // nameData[17].
                                        char keyChar = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        Class holderClass = (Class) ClassResolver.resolve(keyChar, 45 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                                View.MeasureSpec.getMode(0) + 300);
                                        data = VideoPhotoLivenessFragment$1.nameData;
                                        byte first = (byte) (data[33] + 1);
                                        byte second = data[17];
                                        Object[] nameOut = new Object[1];
                                        decodeMemberName(first, (byte) (second + 1), (byte) -second, nameOut);
                                        long timestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                        // A stored value of -1 means no state has been saved yet,
                                        // so control jumps to the rebuild code after refreshState.
                                        if (timestamp == -1L) {
                                            break refreshState;
                                        }
                                        int[] classParams = {};
                                        Object[] classNameOut = new Object[1];
                                        decodeChars(false, "",
                                                classParams, classNameOut);
                                        Class<?> clockClass = Class.forName((String) classNameOut[0]);
                                        int[] methodParams = {};
                                        Object[] methodNameOut = new Object[1];
                                        decodeChars(true, null, methodParams, methodNameOut);
                                        // The state counts as stale once now is past timestamp +
                                        // 1856. For example, a stored 10000 with now at 12000
                                        // gives 11856 < 12000, so it is rebuilt; with now at 11000
                                        // the cached state is kept.
                                        if (timestamp + 1856L < ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null))
                                                .longValue()) {
                                            break refreshState;
                                        }
                                    } catch (Exception ignored) {
                                        // Any Exception here is replaced by a new RuntimeException
                                        // with no cause, so the original error does not reach the
                                        // caller.
                                        throw new RuntimeException();
                                    }
                                    int cachedStep = uiCounterSeed + 81;
                                    VideoPhotoLivenessFragment$1.uiCounter = cachedStep % 128;
                                    int cachedParity = cachedStep % 2;
                                    // The fresh path reads the cached state object from a
                                    // different static field; its name is decoded from
                                    // nameData[33], a shifted copy of it and the negated
                                    // nameData[17].
                                    Class holderClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                            45 - View.getDefaultSize(0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 300);
                                    byte first = (byte) data[33];
                                    byte second = (byte) -data[17];
                                    Object[] nameOut = new Object[1];
                                    decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                    Object cached = holderClass.getField((String) nameOut[0]).get(null);
                                    try {
                                        Object[] args = new Object[3];
                                        // The index method takes three ints. This call passes
                                        // 333890115, 0 and 17; the entry-based calls later pass a
                                        // state value instead of the first constant.
                                        args[2] = 17;
                                        args[1] = 0;
                                        args[0] = 333890115;
                                        Map cache = ClassResolver.methodCache;
                                        // Key -1015112114 is shared by three later lookups.
                                        // Whichever block resolves it first fills the cache, so
                                        // the fallback code in the other blocks is skipped from
                                        // then on.
                                        Object method = cache.get(-1015112114);
                                        if (method == null) {
                                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                            Class resolvedClass = (Class) ClassResolver.resolve((char) (1 - (elapsedRealtimeNanos < 0L ? -1
                                                    : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                                    45 - (ViewConfiguration.getEdgeSlop() >> 16),
                                                    (ViewConfiguration.getTouchSlop() >> 8) + 300);
                                            byte nameFirst = (byte) data[33];
                                            byte nameSecond = (byte) -data[17];
                                            Object[] methodNameOut = new Object[1];
                                            decodeMemberName(nameFirst, (byte) (nameFirst >>> 2), nameSecond, methodNameOut);
                                            String methodName = (String) methodNameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            Class<Integer> intType = int.class;
                                            paramTypes[0] = intType;
                                            paramTypes[1] = intType;
                                            paramTypes[2] = intType;
                                            method = resolvedClass.getMethod(methodName, paramTypes);
                                            cache.put(-1015112114, method);
                                        }
                                        // The int returned here is paired with the cached object
                                        // as the two arguments of the accessor cached under
                                        // 830734001. The accessor's Object[] result becomes state.
                                        int index = (Integer) ((Method) method).invoke(null, args);
                                        Object[] accessorArgs = new Object[2];
                                        accessorArgs[1] = index;
                                        accessorArgs[0] = cached;
                                        Object accessor = cache.get(830734001);
                                        if (accessor == null) {
                                            accessor = ((Class) ClassResolver.resolve((char) TextUtils.getOffsetAfter("", 0),
                                                    44 - TextUtils.indexOf("", '0'),
                                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1784))
                                                    .getMethod("ClientActivityStateListener", Object[].class, int.class);
                                            cache.put(830734001, accessor);
                                        }
                                        state = (Object[]) ((Method) accessor).invoke(null, accessorArgs);
                                        // Skips the rebuild and goes straight to the comparison
                                        // with the cached state.
                                        break stateReady;
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                }
                                int[] classParams = {};
                                Object[] classNameOut = new Object[1];
                                decodeChars(true, "",
                                        classParams, classNameOut);
                                // The rebuild path first obtains a Context from a static
                                // no-argument method on a class named by decodeChars. invoke(null,
                                // null) passes no arguments.
                                Class<?> contextSource = Class.forName((String) classNameOut[0]);
                                int[] methodParams = {};
                                Object[] methodNameOut = new Object[1];
                                decodeChars(true, null, methodParams, methodNameOut);
                                Context context = (Context) contextSource.getMethod((String) methodNameOut[0]).invoke(null, null);
                                // A null Context is allowed and passed on as null; otherwise the
                                // application context is used, so the state does not keep a
                                // reference to an activity.
                                Context appContext = context != null ? context.getApplicationContext() : context;
                                try {
                                    Object[] args = new Object[4];
                                    // The state factory takes (Context, int, int, int). Here it
                                    // gets the application context, 0, 4 and the same 333890115
                                    // that the fresh path passes to its index method.
                                    args[3] = 333890115;
                                    args[2] = 4;
                                    args[1] = 0;
                                    args[0] = appContext;
                                    byte[] reflectData = VideoPhotoLivenessFragment$1.reflectNameData;
                                    byte first = (byte) -reflectData[38];
                                    // The class name's decode arguments come from
                                    // reflectNameData[38], reflectNameKey masked with 0x15e, and
                                    // reflectNameData[33]. The method name's come from entries 0,
                                    // 6 and 44.
                                    byte second = (byte) (reflectNameKey & 0x15e);
                                    byte third = (byte) -reflectData[33];
                                    Object[] classOut = new Object[1];
                                    decodeReflectName(first, second, third, classOut);
                                    Class<?> stateClass = Class.forName((String) classOut[0]);
                                    byte nameFirst = (byte) (reflectData[0] - 1);
                                    byte nameSecond = (byte) (reflectData[6] + 1);
                                    byte nameThird = (byte) -reflectData[44];
                                    Object[] methodOut = new Object[1];
                                    decodeReflectName(nameFirst, nameSecond, nameThird, methodOut);
                                    String methodName = (String) methodOut[0];
                                    Class[] paramTypes = new Class[4];
                                    paramTypes[0] = Context.class;
                                    Class<Integer> intType = int.class;
                                    paramTypes[1] = intType;
                                    paramTypes[2] = intType;
                                    paramTypes[3] = intType;
                                    state = (Object[]) stateClass.getMethod(methodName, paramTypes).invoke(null, args);
                                } catch (Throwable thrown) {
                                    // Errors from the factory are unwrapped and thrown straight
                                    // away, instead of going through failure. The lambda's outer
                                    // catch then rethrows them.
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class holderClass = (Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos < 0L ? -1
                                        : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), TextUtils.indexOf("", '0') + 46,
                                        348 - AndroidCharacter.getMirror('0'));
                                byte first = (byte) data[33];
                                byte second = (byte) -data[17];
                                Object[] nameOut = new Object[1];
                                decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                // The new state is stored before the time is read. If reading the
                                // time fails, the field keeps the new state while the timestamp
                                // field still holds the old value.
                                holderClass.getField((String) nameOut[0]).set(null, state);
                                long now;
                                try {
                                    int[] clockParams = {};
                                    Object[] clockClassOut = new Object[1];
                                    decodeChars(false, "",
                                            clockParams, clockClassOut);
                                    Class<?> clockClass = Class.forName((String) clockClassOut[0]);
                                    int[] clockMethodParams = {};
                                    Object[] clockMethodOut = new Object[1];
                                    decodeChars(true, null, clockMethodParams, clockMethodOut);
                                    // The same clock lookup as the freshness check, so stored and
                                    // compared timestamps come from the same source.
                                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0]).invoke(null)).longValue();
                                } catch (Exception ignored) {
                                    throw new RuntimeException();
                                }
                                Long timestamp = now;
                                Class timeHolderClass = (Class) ClassResolver.resolve((char) TextUtils.getOffsetAfter("", 0),
                                        45 - View.combineMeasuredStates(0, 0),
                                        300 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                byte timeFirst = (byte) (data[33] + 1);
                                byte timeSecond = data[17];
                                Object[] timeNameOut = new Object[1];
                                decodeMemberName(timeFirst, (byte) (timeSecond + 1), (byte) -timeSecond, timeNameOut);
                                // The timestamp is boxed into a Long because Field.set takes an
                                // Object. The field is the one the freshness check read with
                                // getLong.
                                timeHolderClass.getField((String) timeNameOut[0]).set(null, timestamp);
                            }
                            // The first check passes when state[0][0] equals state[1][0]. Both
                            // entries must be int arrays of length at least 1, or the casts and
                            // indexing throw.
                            int checkValue = ((int[]) state[1])[0];
                            int stateValue = ((int[]) state[0])[0];
                            Throwable reportFailure;
                            reportFailed: {
                                if (stateValue == checkValue) {
                                    int matchStep = VideoPhotoLivenessFragment$1.uiCounter + 45;
                                    uiCounterSeed = matchStep % 128;
                                    int matchParity = matchStep % 2;
                                    // On a match, state[4][0] replaces the fixed first argument of
                                    // the index method, and the accessor is then called with state
                                    // itself. Its result is discarded.
                                    int entry = ((int[]) state[4])[0];
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 17;
                                        args[1] = 0;
                                        args[0] = entry;
                                        Map cache = ClassResolver.methodCache;
                                        Object method = cache.get(-1015112114);
                                        if (method == null) {
                                            Class resolvedClass = (Class) ClassResolver.resolve((char) (KeyEvent.getMaxKeyCode() >> 16),
                                                    44 - TextUtils.lastIndexOf("", '0', 0, 0), 300 - Color.blue(0));
                                            byte first = (byte) data[33];
                                            byte second = (byte) -data[17];
                                            Object[] nameOut = new Object[1];
                                            decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                            String methodName = (String) nameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            Class<Integer> intType = int.class;
                                            paramTypes[0] = intType;
                                            paramTypes[1] = intType;
                                            paramTypes[2] = intType;
                                            method = resolvedClass.getMethod(methodName, paramTypes);
                                            cache.put(-1015112114, method);
                                        }
                                        int index = (Integer) ((Method) method).invoke(null, args);
                                        Object[] accessorArgs = new Object[2];
                                        accessorArgs[1] = index;
                                        accessorArgs[0] = state;
                                        Object accessor = cache.get(830734001);
                                        if (accessor == null) {
                                            accessor = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getMaximumFlingVelocity()
                                                    >> 16), (ViewConfiguration.getLongPressTimeout() >> 16) + 45,
                                                    (ViewConfiguration.getTapTimeout() >> 16) + 1784))
                                                    .getMethod("ClientActivityStateListener", Object[].class, int.class);
                                            cache.put(830734001, accessor);
                                        }
                                        ((Method) accessor).invoke(null, accessorArgs);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                } else {
                                    // On a mismatch, the results of the static getValue and
                                    // valueOf methods, each called with state, are collected into
                                    // a local list before reporting.
                                    List list = new ArrayList<>();
                                    Map cache;
                                    Object firstPart;
                                    try {
                                        Object[] args = {state};
                                        cache = ClassResolver.methodCache;
                                        Object method = cache.get(-373485528);
                                        if (method == null) {
                                            method = ((Class) ClassResolver.resolve((char) (android.os.Process.myTid() >> 22),
                                                    View.resolveSizeAndState(0, 0, 0) + 45,
                                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1784))
                                                    .getMethod("getValue", Object[].class);
                                            cache.put(-373485528, method);
                                        }
                                        firstPart = ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                    list.add(firstPart);
                                    Object secondPart;
                                    try {
                                        Object[] args = {state};
                                        Object method = cache.get(1997365847);
                                        if (method == null) {
                                            method = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop() >> 16),
                                                    45 - ExpandableListView.getPackedPositionType(0L),
                                                    1784 - View.getDefaultSize(0, 0)))
                                                    .getMethod("valueOf", Object[].class);
                                            cache.put(1997365847, method);
                                        }
                                        secondPart = ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                    list.add(secondPart);
                                    // The ints are sign-extended to long before the XOR. With
                                    // check 5 and state 3 the low bits become 6, giving
                                    // 0x9ae8b1000000006. A negative result would also flip the
                                    // constant's high bits.
                                    long report = checkValue ^ stateValue ^ 0x9ae8b1000000000L;
                                    int reportStep = uiCounterSeed + 33;
                                    VideoPhotoLivenessFragment$1.uiCounter = reportStep % 128;
                                    int reportParity = reportStep % 2;
                                    try {
                                        Object[] args = new Object[2];
                                        // The report method takes two longs: the mixed value and
                                        // 162433816. Its class name uses reflectNameData[38] and
                                        // [12], and its method name uses [32] and [17].
                                        args[1] = 162433816L;
                                        args[0] = report;
                                        byte[] reflectData = VideoPhotoLivenessFragment$1.reflectNameData;
                                        byte first = (byte) -reflectData[38];
                                        byte third = (byte) reflectData[12];
                                        Object[] classOut = new Object[1];
                                        decodeReflectName(first, (byte) (first & 0xf4), third, classOut);
                                        Class<?> reportClass = Class.forName((String) classOut[0]);
                                        byte nameFirst = reflectData[32];
                                        byte nameSecond = (byte) reflectData[17];
                                        Object[] methodOut = new Object[1];
                                        decodeReflectName((byte) nameFirst, nameSecond, (byte) nameFirst, methodOut);
                                        String methodName = (String) methodOut[0];
                                        Class[] paramTypes = new Class[2];
                                        paramTypes[1] = paramTypes[0] = long.class;
                                        reportClass.getMethod(methodName, paramTypes).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        // A report failure goes to reportFailed, not to
                                        // checkFailed, but both paths end by unwrapping the cause
                                        // and rethrowing it.
                                        reportFailure = thrown;
                                        break reportFailed;
                                    }
                                    // After reporting, the same entry and accessor calls as in the
                                    // match branch run. So the listener method is called whether
                                    // or not the values agreed.
                                    int entry = ((int[]) state[4])[0];
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 17;
                                        args[1] = 0;
                                        args[0] = entry;
                                        Object method = cache.get(-1015112114);
                                        if (method == null) {
                                            Class resolvedClass = (Class) ClassResolver.resolve((char) View.resolveSizeAndState(0, 0, 0),
                                                    45 - TextUtils.getOffsetAfter("", 0),
                                                    299 - TextUtils.lastIndexOf("", '0', 0, 0));
                                            byte first = (byte) data[33];
                                            byte second = (byte) -data[17];
                                            Object[] nameOut = new Object[1];
                                            decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                            String methodName = (String) nameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            Class<Integer> intType = int.class;
                                            paramTypes[0] = intType;
                                            paramTypes[1] = intType;
                                            paramTypes[2] = intType;
                                            method = resolvedClass.getMethod(methodName, paramTypes);
                                            cache.put(-1015112114, method);
                                        }
                                        int index = (Integer) ((Method) method).invoke(null, args);
                                        Object[] accessorArgs = new Object[2];
                                        accessorArgs[1] = index;
                                        accessorArgs[0] = state;
                                        Object accessor = cache.get(830734001);
                                        if (accessor == null) {
                                            accessor = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0),
                                                    44 - MotionEvent.axisFromString(""),
                                                    1784 - TextUtils.indexOf("", "")))
                                                    .getMethod("ClientActivityStateListener", Object[].class, int.class);
                                            cache.put(830734001, accessor);
                                        }
                                        ((Method) accessor).invoke(null, accessorArgs);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                }
                                // stopProcess runs only after the first check has finished its
                                // listener call without error. Any failure before this point
                                // leaves the lambda with an exception.
                                SDK.getInstance().stopProcess();
                                // stopParity comes from uiCounterSeed + 75, and the value 0
                                // selects the path that reads the second state's timestamp at 621.
                                int stopStep = uiCounterSeed + 75;
                                VideoPhotoLivenessFragment$1.uiCounter = stopStep % 128;
                                int stopParity = stopStep % 2;
                                Object[] photoState;
                                photoReady: {
                                    photoRefresh: {
                                        photoError: {
                                            long photoTimestamp;
                                            Exception error;
                                            photoCached: {
                                                try {
                                                    if (stopParity == 0) {
                                                        float complexToFloat = TypedValue.complexToFloat(0);
                                                        Class holderClass = (Class) ClassResolver.resolve((char) (complexToFloat > 0.0F ? 1
                                                                : complexToFloat == 0.0F ? 0 : -1),
                                                                (ViewConfiguration.getTapTimeout() >> 16) + 25,
                                                                393 - Gravity.getAbsoluteGravity(0, 0));
                                                        // The second state uses nameData[17] and [7] for its
                                                        // timestamp field name, with a first and third
                                                        // argument of nameData[17] + 1, unlike the first
                                                        // state's arguments.
                                                        byte first = data[17];
                                                        byte second = (byte) data[7];
                                                        Object[] nameOut = new Object[1];
                                                        decodeMemberName((byte) (first + 1), second, (byte) (first + 1), nameOut);
                                                        photoTimestamp = holderClass.getField((String) nameOut[0]).getLong(null);
                                                        // As in the first check, -1 sends control to the
                                                        // rebuild code after photoRefresh, and any other
                                                        // value goes on to the freshness comparison.
                                                        if (photoTimestamp != -1L) {
                                                            break photoCached;
                                                        }
                                                        break photoRefresh;
                                                    }
                                                    Class holderClass = (Class) ClassResolver.resolve((char) View.combineMeasuredStates(0, 0),
                                                            KeyEvent.keyCodeFromString("") + 25,
                                                            View.combineMeasuredStates(0, 0) + 393);
                                                    byte first = data[17];
                                                    byte second = (byte) data[7];
                                                    Object[] nameOut = new Object[1];
                                                    decodeMemberName((byte) (first + 1), second, (byte) (first + 1), nameOut);
                                                    holderClass.getField((String) nameOut[0]).getLong(null);
                                                } catch (Exception thrown) {
                                                    error = thrown;
                                                    break photoError;
                                                }
                                                try {
                                                    try {
                                                        throw null;
                                                    } catch (Exception thrown) {
                                                        error = thrown;
                                                        break photoError;
                                                    }
                                                } catch (Throwable thrown) {
                                                    throw thrown;
                                                }
                                            }
                                            // photoParity chooses between two freshness tests. The
                                            // even case below refreshes once now is past
                                            // photoTimestamp + 1963. For example, a stored 5000
                                            // with now at 7000 gives 6963 < 7000, so the state is
                                            // rebuilt.
                                            int photoStep = uiCounterSeed + 47;
                                            VideoPhotoLivenessFragment$1.uiCounter = photoStep % 128;
                                            int photoParity = photoStep % 2;
                                            try {
                                                if (photoParity != 0) {
                                                    int[] classParams = {};
                                                    Object[] classNameOut = new Object[1];
                                                    decodeChars(false, "",
                                                            classParams, classNameOut);
                                                    Class<?> clockClass = Class.forName((String) classNameOut[0]);
                                                    int[] methodParams = {};
                                                    Object[] methodNameOut = new Object[1];
                                                    decodeChars(false, null, methodParams, methodNameOut);
                                                    if ((photoTimestamp ^ 0x7abL) < ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0],
                                                            new Class[1]).invoke(null)).longValue()) {
                                                        break photoRefresh;
                                                    }
                                                } else {
                                                    int[] classParams = {};
                                                    Object[] classNameOut = new Object[1];
                                                    decodeChars(false, "",
                                                            classParams, classNameOut);
                                                    Class<?> clockClass = Class.forName((String) classNameOut[0]);
                                                    int[] methodParams = {};
                                                    Object[] methodNameOut = new Object[1];
                                                    decodeChars(true, null, methodParams, methodNameOut);
                                                    // The margin here is 1963, compared with 1856 for
                                                    // the first state, so the two states go stale at
                                                    // different ages.
                                                    if (photoTimestamp + 1963L < ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0])
                                                            .invoke(null)).longValue()) {
                                                        break photoRefresh;
                                                    }
                                                }
                                            } catch (Exception thrown) {
                                                error = thrown;
                                                break photoError;
                                            }
                                            // The cached second state is read from its own static
                                            // field and then passed through the accessor cached
                                            // under 1937003461, with an index from the method
                                            // cached under 1299265422.
                                            char keyChar = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                            Class holderClass = (Class) ClassResolver.resolve(keyChar,
                                                    26 - (elapsedRealtimeNanos < 0L ? -1
                                                    : elapsedRealtimeNanos == 0L ? 0 : 1),
                                                    393 - TextUtils.indexOf("", "", 0));
                                            byte first = (byte) data[33];
                                            byte second = (byte) -data[17];
                                            Object[] nameOut = new Object[1];
                                            decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                            Object cached = holderClass.getField((String) nameOut[0]).get(null);
                                            try {
                                                Object[] args = new Object[3];
                                                // The index method for the second state is called
                                                // with -788478044, 0 and 11. These differ from the
                                                // first state's constants, so its cache key is
                                                // separate.
                                                args[2] = 11;
                                                args[1] = 0;
                                                args[0] = -788478044;
                                                Map cache = ClassResolver.methodCache;
                                                Object method = cache.get(1299265422);
                                                if (method == null) {
                                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                                    Class resolvedClass = (Class) ClassResolver.resolve((char) (1
                                                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                                            25 - View.resolveSize(0, 0),
                                                            393 - View.resolveSizeAndState(0, 0, 0));
                                                    byte nameFirst = (byte) (data[33] + 1);
                                                    byte nameSecond = data[17];
                                                    Object[] methodNameOut = new Object[1];
                                                    decodeMemberName(nameFirst, (byte) (nameSecond + 1), (byte) -nameSecond, methodNameOut);
                                                    String methodName = (String) methodNameOut[0];
                                                    Class[] paramTypes = new Class[3];
                                                    Class<Integer> intType = int.class;
                                                    paramTypes[0] = intType;
                                                    paramTypes[1] = intType;
                                                    paramTypes[2] = intType;
                                                    method = resolvedClass.getMethod(methodName, paramTypes);
                                                    cache.put(1299265422, method);
                                                }
                                                int index = (Integer) ((Method) method).invoke(null, args);
                                                Object[] accessorArgs = new Object[2];
                                                accessorArgs[1] = index;
                                                accessorArgs[0] = cached;
                                                Object accessor = cache.get(1937003461);
                                                if (accessor == null) {
                                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                    accessor = ((Class) ClassResolver.resolve((char) ((globalActionKeyTimeout < 0L ? -1
                                                            : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                                            Color.rgb(0, 0, 0) + 16777241,
                                                            Color.rgb(0, 0, 0) + 16779045))
                                                            .getMethod("ClientActivityStateListener", Object[].class,
                                                            int.class);
                                                    cache.put(1937003461, accessor);
                                                }
                                                photoState = (Object[]) ((Method) accessor).invoke(null, accessorArgs);
                                                break photoReady;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break checkFailed;
                                            }
                                        }
                                        // Reached only through break photoError. The caught
                                        // exception is dropped and a RuntimeException with no
                                        // cause leaves the lambda.
                                        throw new RuntimeException();
                                    }
                                    Object stateHolder;
                                    try {
                                        // The rebuilt second state comes from a declared int
                                        // constructor called with 672488135 and cached under
                                        // -718775930. ArgumentPacker.unpack then turns the new
                                        // object into the Object[] used below.
                                        Object[] args = {672488135};
                                        Map cache = ClassResolver.methodCache;
                                        Object constructor = cache.get(-718775930);
                                        if (constructor == null) {
                                            char keyChar = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            int classIndex = 24 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                            float scrollFriction = ViewConfiguration.getScrollFriction();
                                            constructor = ((Class) ClassResolver.resolve(keyChar, classIndex,
                                                    370 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                                    .getDeclaredConstructor(int.class);
                                            cache.put(-718775930, constructor);
                                        }
                                        stateHolder = ((Constructor) constructor).newInstance(args);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                    photoState = ArgumentPacker.unpack(stateHolder);
                                    Class holderClass = (Class) ClassResolver.resolve((char) KeyEvent.normalizeMetaState(0),
                                            25 - TextUtils.getTrimmedLength(""),
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 393);
                                    byte first = (byte) data[33];
                                    byte second = (byte) -data[17];
                                    Object[] nameOut = new Object[1];
                                    decodeMemberName(first, (byte) (first >>> 2), second, nameOut);
                                    // As in the first check, the state is stored before the clock
                                    // is read, and the timestamp follows in a separate field.
                                    holderClass.getField((String) nameOut[0]).set(null, photoState);
                                    long now;
                                    try {
                                        int[] classParams = {};
                                        Object[] classNameOut = new Object[1];
                                        decodeChars(false, "",
                                                classParams, classNameOut);
                                        Class<?> clockClass = Class.forName((String) classNameOut[0]);
                                        int[] methodParams = {};
                                        Object[] methodNameOut = new Object[1];
                                        decodeChars(true, null, methodParams, methodNameOut);
                                        now = ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null))
                                                .longValue();
                                    } catch (Exception ignored) {
                                        throw new RuntimeException();
                                    }
                                    Long timestamp = now;
                                    Class timeHolderClass = (Class) ClassResolver.resolve((char) TextUtils.getOffsetBefore("", 0),
                                            TextUtils.indexOf("", '0', 0, 0) + 26,
                                            393 - TextUtils.getOffsetAfter("", 0));
                                    byte timeFirst = data[17];
                                    byte timeSecond = (byte) data[7];
                                    Object[] timeNameOut = new Object[1];
                                    decodeMemberName((byte) (timeFirst + 1), timeSecond, (byte) (timeFirst + 1), timeNameOut);
                                    timeHolderClass.getField((String) timeNameOut[0]).set(null, timestamp);
                                }
                                // The second check compares photoState[0][0] with
                                // photoState[1][0]. On a match it uses photoState[2][0] as the
                                // entry, where the first check used index 4.
                                int photoCheckValue = ((int[]) photoState[1])[0];
                                int photoStateValue = ((int[]) photoState[0])[0];
                                if (photoStateValue == photoCheckValue) {
                                    int matchStep = VideoPhotoLivenessFragment$1.uiCounter + 25;
                                    uiCounterSeed = matchStep % 128;
                                    int matchParity = matchStep % 2;
                                    int entry = ((int[]) photoState[2])[0];
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = 11;
                                        args[1] = 0;
                                        args[0] = entry;
                                        Map cache = ClassResolver.methodCache;
                                        Object method = cache.get(1299265422);
                                        if (method == null) {
                                            Class resolvedClass = (Class) ClassResolver.resolve((char) Color.green(0),
                                                    25 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                                    TextUtils.indexOf("", "", 0) + 393);
                                            byte first = (byte) (data[33] + 1);
                                            byte second = data[17];
                                            Object[] nameOut = new Object[1];
                                            decodeMemberName(first, (byte) (second + 1), (byte) -second, nameOut);
                                            String methodName = (String) nameOut[0];
                                            Class[] paramTypes = new Class[3];
                                            Class<Integer> intType = int.class;
                                            paramTypes[0] = intType;
                                            paramTypes[1] = intType;
                                            paramTypes[2] = intType;
                                            method = resolvedClass.getMethod(methodName, paramTypes);
                                            cache.put(1299265422, method);
                                        }
                                        int index = (Integer) ((Method) method).invoke(null, args);
                                        Object[] accessorArgs = new Object[2];
                                        accessorArgs[1] = index;
                                        accessorArgs[0] = photoState;
                                        Object accessor = cache.get(1937003461);
                                        if (accessor == null) {
                                            char keyChar = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                            accessor = ((Class) ClassResolver.resolve(keyChar,
                                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                                    + 24, 1829 - (ViewConfiguration.getTouchSlop() >> 8)))
                                                    .getMethod("ClientActivityStateListener", Object[].class, int.class);
                                            cache.put(1937003461, accessor);
                                        }
                                        ((Method) accessor).invoke(null, accessorArgs);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checkFailed;
                                    }
                                    int doneStep = uiCounterSeed + 45;
                                    VideoPhotoLivenessFragment$1.uiCounter = doneStep % 128;
                                    int doneParity = doneStep % 2;
                                    // On a match the lambda returns here after the listener call,
                                    // without reporting anything.
                                    return;
                                }
                                // Same mixing as the first report, with a constant whose low 32
                                // bits are zero. For example, check 2 and state 1 give
                                // 0x3a10fca700000003.
                                long report = photoCheckValue ^ photoStateValue ^ 0x3a10fca700000000L;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = 974191781L;
                                    args[0] = report;
                                    byte[] reflectData = VideoPhotoLivenessFragment$1.reflectNameData;
                                    byte first = (byte) -reflectData[38];
                                    byte third = (byte) reflectData[12];
                                    Object[] classOut = new Object[1];
                                    decodeReflectName(first, (byte) (first & 0xf4), third, classOut);
                                    Class<?> reportClass = Class.forName((String) classOut[0]);
                                    byte nameFirst = (byte) reflectData[32];
                                    // The method name here uses reflectNameData[32] for all three
                                    // arguments, unlike the first report, which used [17] as the
                                    // second argument.
                                    byte nameSecond = (byte) nameFirst;
                                    Object[] methodOut = new Object[1];
                                    decodeReflectName(nameFirst, nameSecond, (byte) nameSecond, methodOut);
                                    String methodName = (String) methodOut[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = long.class;
                                    reportClass.getMethod(methodName, paramTypes).invoke(null, args);
                                } catch (Throwable thrown) {
                                    reportFailure = thrown;
                                    break reportFailed;
                                }
                                // After the report the listener call runs just as in the match
                                // case, and its successful return ends the lambda.
                                int entry = ((int[]) photoState[2])[0];
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = 11;
                                    args[1] = 0;
                                    args[0] = entry;
                                    Map cache = ClassResolver.methodCache;
                                    Object method = cache.get(1299265422);
                                    if (method == null) {
                                        Class resolvedClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                                -16777191 - Color.rgb(0, 0, 0), 393 - Color.green(0));
                                        byte first = (byte) (data[33] + 1);
                                        byte second = data[17];
                                        Object[] nameOut = new Object[1];
                                        decodeMemberName(first, (byte) (second + 1), (byte) -second, nameOut);
                                        String methodName = (String) nameOut[0];
                                        Class[] paramTypes = new Class[3];
                                        Class<Integer> intType = int.class;
                                        paramTypes[0] = intType;
                                        paramTypes[1] = intType;
                                        paramTypes[2] = intType;
                                        method = resolvedClass.getMethod(methodName, paramTypes);
                                        cache.put(1299265422, method);
                                    }
                                    int index = (Integer) ((Method) method).invoke(null, args);
                                    Object[] accessorArgs = new Object[2];
                                    accessorArgs[1] = index;
                                    accessorArgs[0] = photoState;
                                    Object accessor = cache.get(1937003461);
                                    if (accessor == null) {
                                        accessor = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                                TextUtils.lastIndexOf("", '0', 0) + 26,
                                                1829 - View.getDefaultSize(0, 0)))
                                                .getMethod("ClientActivityStateListener", Object[].class, int.class);
                                        cache.put(1937003461, accessor);
                                    }
                                    ((Method) accessor).invoke(null, accessorArgs);
                                    return;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break checkFailed;
                                }
                            }
                            // Reached only through break reportFailed from either report call. The
                            // cause is rethrown when present.
                            Throwable cause = reportFailure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reportFailure;
                        }
                        // Reached through break checkFailed. Reflective failures are unwrapped so
                        // that the target method's own exception propagates.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    } catch (Throwable thrown) {
                        // Every throwable ends here, so an error in either check escapes the
                        // Runnable on the UI thread instead of being swallowed.
                        throw sneakyThrow(thrown);
                    }
                });
                // These lines can run before the queued lambda has executed, so nothing here may
                // depend on the outcome of the checks.
                int next = uiCounterSeed + 39;
                uiCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return;
            }
            // Logged when the fragment has no host activity or is not added. The timed-out flag
            // was still set above.
            Logger.log("startInternalTimer(): TIMER STOPPED(fragment not attached to an activity).");
        }
    }

    // Decodes a member name from nameData into out[0].
    private static void decodeMemberName(int lengthBase, short offset, short seed, Object[] out) {
        // The first byte comes from seed * 51 + 67. Each later byte subtracts the next table byte
        // plus 5 from the running value. For example, 67 followed by a table byte of -10 gives 72.
        int value = seed * 51 + 67;
        int position = offset + 4;
        byte[] data = VideoPhotoLivenessFragment$1.nameData;
        // The output length is 27 - lengthBase bytes, with last as the final index. For example,
        // lengthBase 20 gives 7 bytes, with indexes 0..6.
        byte[] bytes = new byte[27 - lengthBase];
        int last = 26 - lengthBase;
        int index = -1;
        if (data == null) {
            index = -1;
            value = position++ + -last - 5;
        }
        while (true) {
            index++;
            // The int value is cut to its low 8 bits when stored, so the running sum may leave the
            // byte range without any error.
            bytes[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor uses the second argument as the high byte of
                // each char. With 0, each char equals its byte read as unsigned, 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[position];
            position++;
            value = value + -delta - 5;
        }
    }

    // Decodes a class or method name from reflectNameData into out[0].
    private static void decodeReflectName(short seed, byte offset, short lengthBase, Object[] out) {
        // Starts at seed + 36 and reads the table from index 76 - offset onward, subtracting each
        // table byte plus 7 from the running value.
        int value = seed + 36;
        int position = 76 - offset;
        byte[] data = VideoPhotoLivenessFragment$1.reflectNameData;
        // The output length is lengthBase + 3. For example, lengthBase 2 gives 5 bytes, so four
        // table bytes are read after the first value.
        byte[] bytes = new byte[lengthBase + 3];
        int last = lengthBase + 2;
        int index;
        if (data == null) {
            value = last + -value - 7;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // As in decodeMemberName, a high byte of 0 maps each stored byte to a char in
                // 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            value = value + -data[position] - 7;
            position++;
        }
    }

    // Decodes a method name from methodNameData into out[0].
    private static void decodeMethodName(int offset, byte seed, short lengthBase, Object[] out) {
        // Produces lengthBase * 4 + 1 bytes. For example, lengthBase 2 gives 9 bytes and 8 table
        // reads, starting at index 4 - offset * 2.
        int last = lengthBase * 4;
        byte[] data = VideoPhotoLivenessFragment$1.methodNameData;
        // The first byte is 105 - seed * 3. Each later byte subtracts the next table byte from the
        // running value, with no extra constant, unlike the other two decoders.
        int value = 105 - seed * 3;
        int position = 4 - offset * 2;
        byte[] bytes = new byte[last + 1];
        int index;
        if (data == null) {
            int nextPosition = position;
            nextPosition++;
            index = 0;
            value = -position + value;
            position = nextPosition;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // A high byte of 0 again gives one char per byte, in the range 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            byte delta = data[position];
            position++;
            value = -delta + value;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        // Callers infer a RuntimeException for T, which needs no throws clause, and the declared
        // return lets them write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
