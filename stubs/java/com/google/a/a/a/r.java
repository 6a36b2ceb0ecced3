// A stand-in for the analytics library's entry point (obfuscated com.google.a.a.a.r): hands out one
// tracker per tracking id. No analytics service is contacted.
package com.google.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class r {

    private static r instance;

    private final Map<String, ac> trackers = new HashMap<String, ac>();

    private r() {
    }

    public static synchronized r a(Context context) {
        if (instance == null) {
            instance = new r();
        }
        return instance;
    }

    public synchronized ac a(String trackingId) {
        ac tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new ac(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
