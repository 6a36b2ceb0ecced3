/*
 * Tracks whether a started resource was ended. record keeps a Throwable that captures the stack at
 * the start, close drops it, and onFinalize logs a warning with that stack if it is still set.
 * Call record on acquire and close on release; a second record replaces the first start site.
 */
package com.lanrobex.office.tracking;

import com.lanrobex.diagnostics.Logger;

/**
 * Watches that an object which was started is also ended: record marks the start, close the end,
 * and onFinalize, called when the object is finalized, warns about a start that was never ended.
 */
public final class LifecycleTracker {

    private Throwable openSite;

    private LifecycleTracker() {
    }

    public static LifecycleTracker create() {
        return new LifecycleTracker();
    }

    /** Marks the start; closeMethod names the call that must end it. */
    public void record(String closeMethod) {
        // The Throwable is only kept for its stack trace, never thrown.
        openSite = new Throwable("Explicit termination method '" + closeMethod + "' not called");
    }

    /** Marks the end. */
    public void close() {
        openSite = null;
    }

    /** Warns, with where it started, when the start was never ended. */
    public void onFinalize() {
        if (openSite != null) {
            Logger.warn("A resource was started but never ended", openSite);
        }
    }
}
