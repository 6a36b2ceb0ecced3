// A stand-in for the analytics library's usage counter (obfuscated com.google.a.a.a.q): counts the
// library calls made; nothing is sent anywhere.
package com.google.a.a.a;

import java.util.EnumMap;
import java.util.Map;

public final class q {

    /** Library calls that are counted. */
    public enum a {
        CONSTRUCT_EVENT,
        SEND
    }

    private static final q instance = new q();

    private final Map<a, Integer> counts = new EnumMap<a, Integer>(a.class);

    private q() {
    }

    public static q a() {
        return instance;
    }

    public synchronized void a(a usage) {
        Integer n = counts.get(usage);
        counts.put(usage, n == null ? 1 : n + 1);
    }
}
