/*
 * Declares two boolean queries on a view: whether it is read-only and whether it is loaded.
 */
package com.lanrobex.office.powerpoint;

public interface ViewState {
    boolean isReadOnly();

    boolean isLoaded();
}
