/*
 * Reads inset sizes from a ShapeDefaults container by property id, falling back along a chain of
 * readers when the container lacks the id.
 */
package com.lanrobex.office.powerpoint.span;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.property2.SizeValue;

import javax.annotation.Nonnull;

public final class InsetReader {
    private ShapeDefaults container;
    /**
     * Next reader tried on a miss. It starts as ShapeDefaults.DEFAULTS, and null ends the chain.
     */
    public InsetReader fallback;

    public InsetReader(@Nonnull ShapeDefaults container) {
        this.container = container;
        this.fallback = ShapeDefaults.DEFAULTS;
    }

    /**
     * Recurses through the fallback readers until one has the id, and returns null when none does.
     */
    @SuppressWarnings({"unchecked"})
    public <T extends PropertyValue> T getRecord(int opid) {
        T property = (T)container.getProperty(opid);
        if (property == null) {
            if (fallback != null) {
                property = fallback.getRecord(opid);
            }
        }
        return property;
    }

    private static final int left__opid = 1907;

    @Nonnull
    public final int getLeft() {
        SizeValue sizeValue = getRecord(left__opid);
        // The record must have type 2, otherwise IllegalStateException is thrown. A record missing
        // from the whole chain fails here with NullPointerException.
        Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    private static final int top__opid = 1908;

    @Nonnull
    public final int getTop() {
        SizeValue sizeValue = getRecord(top__opid);
        Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    private static final int right__opid = 1909;

    @Nonnull
    public final int getRight() {
        SizeValue sizeValue = getRecord(right__opid);
        Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }
}
