/*
 * Forwards log calls to android.util.Log under one tag, each call gated by a per-level constant
 * flag. As set, error and warn calls are written, while info and debug calls do nothing; no method
 * reads the verbose flag.
 */
package com.lanrobex.diagnostics;

import android.util.Log;

import javax.annotation.Nullable;

/**
 * Simple Logger
 */
public final class Logger {
    /**
     * These are compile-time constants, so disabled branches can be dropped by the compiler, and
     * classes that read a flag directly must be recompiled after it changes.
     */
    public static final boolean errorEnabled = true;
    public static final boolean warnEnabled = true;
    public static final boolean infoEnabled = false;
    public static final boolean debugEnabled = false;
    public static final boolean verboseEnabled = false;

    public static void debug(String msg) {
        if (debugEnabled) {
            // All levels share the tag Lanrobex.
            Log.d("Lanrobex", msg);
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            Log.i("Lanrobex", msg);
        }
    }

    public static void warn(String msg) {
        if (warnEnabled) {
            Log.w("Lanrobex", msg);
        }
    }

    public static void warn(String msg, Throwable t) {
        if (warnEnabled) {
            Log.w("Lanrobex", msg, t);
        }
    }

    public static void warnThrowable(Throwable t) {
        if (warnEnabled) {
            Log.w("Lanrobex", t);
        }
    }

    public static void error(String msg) {
        if (errorEnabled) {
            Log.e("Lanrobex", msg);
        }
    }

    public static void errorThrowable(String msg, Throwable t) {
        if (errorEnabled) {
            Log.e("Lanrobex", msg, t);
        }
    }

    /**
     * Passes both arguments unchanged to errorThrowable, so it writes only while errorEnabled is
     * true.
     */
    public static void errorNullable(@Nullable String msg, @Nullable Throwable t) {
        errorThrowable(msg, t);
    }

}
