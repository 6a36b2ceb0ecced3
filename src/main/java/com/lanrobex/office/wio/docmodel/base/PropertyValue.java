/*
 * The base type for every property value. matches is the equality test that subclasses implement,
 * and nullValue is the shared EmptyValue singleton.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class PropertyValue implements Serializable, Cloneable {
    public static final PropertyValue nullValue = EmptyValue.getInstance();

    public abstract boolean matches(@Nullable PropertyValue other);
}
