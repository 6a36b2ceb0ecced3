package com.lanrobex.office.compound.exceptions;

/**
 * Unchecked storage failure. The two-argument form keeps the cause for its stack trace.
 */
public final class RuntimeStorageException extends RuntimeException {

    /**
     * Constructs an instance with the specified detail message.
     * 
     * @param msg the detail message.
     */
    public RuntimeStorageException(String msg) {
        super(msg);
    }

    /**
     * Constructs an instance with the specified detail message and nested
     * exception.
     * 
     * @param msg the detail message.
     * @param t the nested exception.
     */
    public RuntimeStorageException(String msg, Throwable t) {
        super(msg, t);
    }
}
