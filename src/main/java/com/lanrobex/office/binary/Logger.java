/*
 * Logging hook: subclasses are created by a factory and initialized once, then report through log
 * and logError, with check telling callers whether to bother.
 */
package com.lanrobex.office.binary;

/**
 * Base of the loggers that LogFactory hands out; the class is named by a system property.
 */
public abstract class Logger {

    /** Called once after the logger is created. */
    public abstract void initialize();

    public abstract void log();

    /** Whether logging is on; log calls can be guarded by it. */
    public abstract boolean check();

    public abstract void logError();
}
