// A stand-in for the analytics library's log helper (obfuscated com.google.a.a.a.u): messages go to
// android.util.Log; nothing is sent anywhere.
package com.google.a.a.a;

import android.util.Log;

public final class u {

    private u() {
    }

    /** Logs a warning-level message of the analytics library. */
    public static void d(String message) {
        Log.w("GAV2", message);
    }
}
