package com.lanrobex.office.binary;

/**
 * A logger that doesn't log anything. Used as a fallback logger in cases when
 * the class implementing the real logging functionality cannot be found or
 * instantiated.
 */
public final class NullLogger extends Logger {
    @Override
    public final void initialize() {
    }

    @Override
    public final void log() {
    }

    /**
     * Always false, so a check() guard around a log call never passes.
     */
    @Override
    public final boolean check() {
        return false;
    }

    @Override
    public final void logError() {
    }

}
