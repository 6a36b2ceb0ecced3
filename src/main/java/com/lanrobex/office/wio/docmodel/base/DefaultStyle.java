/*
 * Wraps a DefaultProps map as an ObjectValue. The shared instance wraps DefaultProps.instance, so
 * that class is initialized first.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class DefaultStyle extends ObjectValue {
    public static final DefaultStyle instance;

    public DefaultStyle(final DefaultProps defaultProps) {
        super(defaultProps);
    }

    static {
        instance = new DefaultStyle(DefaultProps.instance);
    }
}
