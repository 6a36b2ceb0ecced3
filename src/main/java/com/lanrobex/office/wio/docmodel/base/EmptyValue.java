/*
 * A singleton marker value, exposed as PropertyValue.nullValue. It matches only itself, so any
 * other value, including null, fails matches.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class EmptyValue extends PropertyValue {
    private static final EmptyValue instance;

    public static EmptyValue getInstance() {
        return EmptyValue.instance;
    }

    private EmptyValue() {
    }

    @Override
    public final boolean matches(final PropertyValue propertyValue) {
        return propertyValue == EmptyValue.instance;
    }

    static {
        instance = new EmptyValue();
    }
}
