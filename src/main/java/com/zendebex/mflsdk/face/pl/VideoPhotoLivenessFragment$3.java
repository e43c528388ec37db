/*
 * Turns encoded static data into strings through two static routines, and keeps a reference to the
 * fragment that created this callback. decodeString walks a char array: each char goes through a
 * reflected call that returns a long, which is XOR-masked and stored, then a second pass narrows
 * each long to a char. decryptInts decodes the static buffer into an 18-word key schedule and runs
 * a 16-round block transform over pairs of ints, emitting four chars per pair. Both routines
 * update the shared counters cursor and slot, cache reflected Method objects by integer id in
 * ReflectionCache.methodCache, and report failures unchecked through rethrow.
 */
package com.zendebex.mflsdk.face.pl;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.cipher.BlockCipherState;
import com.guard.cipher.CharCipherState;
import com.guard.cipher.reflect.ReflectionCache;

import liveness.CallbackHolder;
import java.lang.reflect.Method;
import java.util.Map;

public class VideoPhotoLivenessFragment$3 implements CallbackHolder.Callback {
    private static final byte[] keyBytes = null;
    private static final int base = 0;
    private static final byte[] stringKeyTwo = null;
    /**
     * Read once, in decryptInts, where seed & 3 becomes the first byte passed to decodeName for
     * the round method's name.
     */
    private static final int seed;
    /**
     * cursor and slot are each reassigned as (other + small constant) % 128. They start at 0 and 1
     * and only ever add positive constants before the modulo, so both stay in 0..127.
     */
    private static int cursor;
    private static int slot;
    private static int status;
    private static int phase;
    /**
     * Used only as part of the XOR mask that decodeString applies to every reflected result.
     */
    private static long lastEventTime;
    private static int[] buffer;
    private VideoPhotoLivenessFragment fragment;

    static {
        seed = 0;
        initStringKeys();
        cursor = 0;
        slot = 1;
        initCipherKeys();
        status = 0;
        phase = 1;
        lastEventTime = 8890628638230237785L;
        // Supplies both the key count and the schedule words for decryptInts, which reads
        // schedule[16] and schedule[17] after its 16 rounds. The schedule therefore needs at least
        // 18 entries, which is exactly what these 18 values provide.
        buffer = new int[]{-663070940, -1318211123, -1925020898, -41833558, -1827212769, -132156514, 1797045948, -805384537,
                1441202900, 1929654970, 2029643273, 1198880507, 1762010460, 1600112304, 1627424084, -1815323290,
                -410265588, 914126852};
    }

    /**
     * Keeps the owning fragment for the callback's lifetime; it is the only per-instance state.
     */
    public VideoPhotoLivenessFragment$3(VideoPhotoLivenessFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Decodes input into out[0] in two passes over a shared CharCipherState, whose index field is
     * the loop cursor. Every failure from reflection leaves the loop with error set and is
     * rethrown unchecked.
     */
    private static void decodeString(String input, int key, Object[] out) {
        try {
            Object chars;
            if (input != null) {
                // With the initial slot of 1, counter is 90, so cursor becomes 90 % 128 = 90 and
                // counter is even.
                int counter = slot + 89;
                cursor = counter % 128;
                if (counter % 2 != 0) {
                    input.toCharArray();
                    throw null;
                }
                chars = input.toCharArray();
            } else {
                chars = input;
            }
            char[] source = (char[]) chars;
            CharCipherState state = new CharCipherState();
            state.key = key;
            // decoded holds one long per input char, so the output string has the same length as
            // the input.
            int length = source.length;
            long[] decoded = new long[length];
            state.index = 0;
            Throwable error;
            // The first pass runs while state.index is below the source length. This method never
            // increments state.index itself; it only reads it, so each step depends on the
            // reflected call further down that receives state.
            while (true) {
                int index = state.index;
                if (index >= source.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    int counter = slot + 111;
                    cursor = counter % 128;
                    int parity = counter % 2;
                    while (true) {
                        int position = state.index;
                        if (position >= source.length) {
                            out[0] = new String(result);
                            return;
                        }
                        // The narrowing cast keeps only the low 16 bits of each decoded long as
                        // the output char.
                        result[position] = (char) (int) decoded[position];
                        try {
                            Object[] args = {state, state};
                            Map cache = ReflectionCache.methodCache;
                            // Reflected methods are looked up once and cached by id.
                            Object method = cache.get(-606642587);
                            if (method == null) {
                                char classKey = (char) (TextUtils.indexOf("", '0') + 25019);
                                int classLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 23;
                                long nanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class) ReflectionCache.loadClass(classKey, classLength,
                                        43 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1)))
                                        .getMethod("b", Object.class, Object.class);
                                // Stored under the same id that the first pass also checks, so
                                // whichever pass reaches it first resolves it and the other reuses
                                // the cached Method.
                                cache.put(-606642587, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Any reflection or invocation failure ends the second pass; control
                            // then falls through to the shared unwrap-and-rethrow at the end.
                            error = thrown;
                            break;
                        }
                    }
                    break;
                }
                int counter = cursor + 53;
                slot = counter % 128;
                int parity = counter % 2;
                char current = source[index];
                Map cache;
                long value;
                try {
                    // Arguments are the current char widened to int, followed by state twice. The
                    // order must match the (int, Object, Object) signature used in getMethod
                    // below.
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    cache = ReflectionCache.methodCache;
                    Object method = cache.get(-404091171);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass((char) (47784 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                ExpandableListView.getPackedPositionGroup(0L) + 27, View.getDefaultSize(0, 0) + 1707);
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                        cache.put(-404091171, method);
                    }
                    // The reflected result is unboxed as Long. A different return type would raise
                    // ClassCastException, which is caught and rethrown as error.
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                // XORs the reflected long with lastEventTime XORed with a fixed constant. The mask
                // is the same for every position, so only the reflected value varies per char.
                decoded[index] = value ^ (lastEventTime ^ 0x8f23ffd70490e8b7L);
                try {
                    Object[] args = {state, state};
                    Object method = cache.get(-606642587);
                    if (method == null) {
                        char classKey = (char) (View.getDefaultSize(0, 0) + 25018);
                        int classLength = (android.os.Process.myPid() >> 22) + 23;
                        long nanos = SystemClock.elapsedRealtimeNanos();
                        method = ((Class) ReflectionCache.loadClass(classKey, classLength,
                                43 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1)))
                                .getMethod("b", Object.class, Object.class);
                        cache.put(-606642587, method);
                    }
                    ((Method) method).invoke(null, args);
                    // On success, loops back to re-read state.index. Only a thrown error reaches
                    // the break below.
                    continue;
                } catch (Throwable thrown) {
                    error = thrown;
                }
                break;
            }
            // Reflection wraps exceptions thrown by the invoked method in an exception with a
            // cause. Rethrowing the cause surfaces the original failure, while lookup failures,
            // which have no cause, are thrown as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets checked Throwables escape a method that declares none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Produces a string of length chars from input, treated as consecutive pairs of ints. Each
     * pair yields four chars, so output has room for input.length * 2 chars; for example, 4 ints
     * give 8 chars.
     */
    private static void decryptInts(int[] input, int length, Object[] out) {
        try {
            BlockCipherState state = new BlockCipherState();
            char[] block = new char[4];
            char[] output = new char[input.length * 2];
            int[] keys = buffer;
            Throwable error;
            // The labelled block lets any failing reflected call jump straight to the
            // unwrap-and-rethrow code with error set.
            decode: {
                if (keys != null) {
                    int counter = slot + 13;
                    cursor = counter % 128;
                    int keyCount;
                    int[] decodedKeys;
                    if (counter % 2 != 0) {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    } else {
                        keyCount = keys.length;
                        decodedKeys = new int[keyCount];
                    }
                    // Each buffer word is replaced by the int returned from the reflected method
                    // with id -1473428599. The decoded array has the same length as buffer.
                    for (int n = 0; n < keyCount; n++) {
                        int encoded = keys[n];
                        int value;
                        try {
                            Object[] args = {encoded};
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1473428599);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                float minVolume = AudioTrack.getMinVolume();
                                Class owner = (Class) ReflectionCache.loadClass((char) ((packedPosition < 0L ? -1
                                        : packedPosition == 0L ? 0 : 1) + 54486),
                                        28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1381);
                                byte first = (byte) 3;
                                byte second = (byte) (first - 3);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = owner.getMethod((String) name[0], int.class);
                                cache.put(-1473428599, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        decodedKeys[n] = value;
                    }
                    int after = slot + 17;
                    cursor = after % 128;
                    int parity = after % 2;
                    keys = decodedKeys;
                }
                // keyCount fixes the schedule length. Both keys and source derive from buffer, so
                // the arraycopy below copies exactly as many words as each array holds.
                int keyCount = keys.length;
                int[] schedule = new int[keyCount];
                int[] source = buffer;
                if (source != null) {
                    int sourceCount = source.length;
                    int[] decodedSource = new int[sourceCount];
                    int n = 0;
                    // Decodes buffer again through the same cached int-to-int method to fill the
                    // schedule. Each step also refreshes slot from cursor.
                    while (n < sourceCount) {
                        int encoded = source[n];
                        int value;
                        try {
                            Object[] args = {encoded};
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1473428599);
                            if (method == null) {
                                char classKey = (char) (54486 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                                int classLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 27;
                                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class owner = (Class) ReflectionCache.loadClass(classKey, classLength,
                                        (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 1380);
                                byte first = (byte) 3;
                                byte second = (byte) (first - 3);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = owner.getMethod((String) name[0], int.class);
                                cache.put(-1473428599, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        decodedSource[n] = value;
                        n++;
                        int counter = cursor + 5;
                        slot = counter % 128;
                        int parity = counter % 2;
                    }
                    source = decodedSource;
                }
                System.arraycopy(source, 0, schedule, 0, keyCount);
                state.index = 0;
                // Processes one block per iteration while state.index is inside input. Inside the
                // loop, the shown code moves state.index only through the reflected call with id
                // 1674921024.
                rounds: while (true) {
                    int index = state.index;
                    if (index < input.length) {
                        int counter = slot + 7;
                        cursor = counter % 128;
                        int parity = counter % 2;
                        int word = input[index];
                        char leftHigh = block[0] = (char) (word >> 16);
                        char leftLow = block[1] = (char) word;
                        // Reads input[index + 1], so input must hold an even number of ints. An
                        // odd count would index past the end on the last block.
                        char rightHigh = block[2] = (char) (input[index + 1] >> 16);
                        index++;
                        char rightLow = block[3] = (char) input[index];
                        // Rebuilds each int from its two 16-bit halves. For example, 0x12345678
                        // splits into 0x1234 and 0x5678, and (0x1234 << 16) + 0x5678 restores
                        // 0x12345678.
                        state.left = (leftHigh << 16) + leftLow;
                        state.right = (rightHigh << 16) + rightLow;
                        // permute runs on the schedule before the rounds and again after the block
                        // is written, so it runs twice per block.
                        BlockCipherState.permute(schedule);
                        // Each round XORs left with schedule[round] and passes mix(left) and state
                        // to the reflected round method. It then moves right into left and stores
                        // the result as the new right, a Feistel-style swap.
                        for (int round = 0; round < 16; round++) {
                            int mixed = BlockCipherState.mix(state.left ^= schedule[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Map cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1891170686);
                                if (method == null) {
                                    char classKey = (char) (32382 - KeyEvent.getDeadChar(0, 0));
                                    int classLength = TextUtils.lastIndexOf("", '0') + 57;
                                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                    Class owner = (Class) ReflectionCache.loadClass(classKey, classLength,
                                            (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)
                                            + 644);
                                    // With seed at 0, first is 0 and second is -2; these bytes
                                    // select the round method's name through decodeName.
                                    byte first = (byte) (seed & 3);
                                    byte second = (byte) (first - 2);
                                    Object[] name = new Object[1];
                                    decodeName(first, second, (byte) second, name);
                                    method = owner.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    cache.put(-1891170686, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break rounds;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        int left = state.left;
                        int right = state.right;
                        // After the rounds, the halves swap while being XORed with schedule[16]
                        // and schedule[17]. These are the two entries beyond the 16 used per
                        // round.
                        int newRight = left ^ schedule[16];
                        state.right = newRight;
                        int newLeft = right ^ schedule[17];
                        state.left = newLeft;
                        // The unsigned shift and char casts split each 32-bit half into its high
                        // and low 16 bits for output.
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (newRight >>> 16);
                        block[3] = (char) newRight;
                        BlockCipherState.permute(schedule);
                        // Output slots are position * 2 through position * 2 + 3, based on
                        // state.index, so a block starting at int index 2 fills chars 4 to 7.
                        int position = state.index;
                        output[position * 2] = block[0];
                        output[position * 2 + 1] = block[1];
                        output[position * 2 + 2] = block[2];
                        output[position * 2 + 3] = block[3];
                        try {
                            Object[] args = {state, state};
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(1674921024);
                            if (method == null) {
                                Class owner = (Class) ReflectionCache.loadClass((char) (ExpandableListView.getPackedPositionChild(0L)
                                        + 51636), 28 - View.getDefaultSize(0, 0),
                                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1192);
                                byte first = (byte) stringKeyTwo.length;
                                byte second = (byte) (first - 4);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) second, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1674921024, method);
                            }
                            ((Method) method).invoke(null, args);
                            // On success, loops to the next block. Only an exception leaves
                            // through break with error set.
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                    }
                    // Keeps the first length chars of output. A length greater than input.length *
                    // 2 makes the String constructor throw.
                    out[0] = new String(output, 0, length);
                    return;
                }
            }
            // The same unwrap as in decodeString: an invocation target's cause is thrown in place
            // of its wrapper, otherwise the error itself is thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // The key tables are final and empty in this build; there is nothing to initialise or decode.
    static void initStringKeys() {
    }

    /**
     * Called from the static initializer after cursor is reset and slot is set; it has no body.
     */
    static void initCipherKeys() {
    }

    // Decodes nothing: out[0] stays empty, so a lookup by that name fails as unresolved.
    private static void decodeName(byte first, byte second, byte third, Object[] out) {
    }

    /**
     * The unchecked cast to T erases to Throwable, so checked exceptions propagate without a
     * throws clause. Declaring a RuntimeException return lets callers write throw rethrow(e), so
     * the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
