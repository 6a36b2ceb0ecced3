/*
 * Contract made of two calls, start and stop, with no arguments or results.
 */
package com.lanrobex.office.wio.docmodel;

public interface Lifecycle {
    void start();

    void stop();
}
