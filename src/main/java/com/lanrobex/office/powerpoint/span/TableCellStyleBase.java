/*
 * Gives typed getters for a table cell's margins, anchor, text properties and border lines; each
 * resolves a numeric property type through the subclass's findProperty and falls back to the
 * defaults in TableProperties.INSTANCE when that returns null.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.TableProperties;

import javax.annotation.Nonnull;

public abstract class TableCellStyleBase {
	/**
	 * The cast to T is unchecked, so a value of the wrong class fails with ClassCastException only
	 * where the caller assigns it.
	 */
	private <T extends PropertyValue> T lookupProperty(int type){
        PropertyValue value = findProperty(type);
        if (value==null)
            value = TableProperties.INSTANCE.getProperty(type);
        return (T) value;
	}

    public final int getLeftMargin() {
        SizeValue sizeValue = lookupProperty(501);
        // Guava's checkState throws IllegalStateException unless the size value has type 2; the
        // five size getters share this check.
        com.google.common.base.Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    public final int getRightMargin() {
        SizeValue sizeValue = lookupProperty(507);
        com.google.common.base.Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    public final int getTopMargin() {
        SizeValue sizeValue = lookupProperty(508);
        com.google.common.base.Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    public final int getBottomMargin() {
        SizeValue sizeValue = lookupProperty(509);
        com.google.common.base.Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    public final int getAnchor() {
        SizeValue sizeValue = lookupProperty(510);
        com.google.common.base.Preconditions.checkState(sizeValue.getType() == 2);
        return sizeValue.getValue();
    }

    public final @Nonnull Property getTextProperties() {
        return lookupProperty(506);
    }

    /**
     * The border getters return the raw container for types 512, 514, 511, 513, 515 and 516; in
     * TableCellBorders these come from borders slots 0, 2, 1, 3, 4 and 5.
     */
    public final ContainerValue<LineProperties> getTopLeftBorder() {
        return lookupProperty(512);
    }

    public final ContainerValue<LineProperties> getTopRightBorder() {
        return lookupProperty(514);
    }

    public final ContainerValue<LineProperties> getTopBorder() {
        return lookupProperty(511);
    }

    public final ContainerValue<LineProperties> getLeftBorder() {
        return lookupProperty(513);
    }

    public final ContainerValue<LineProperties> getRightBorder() {
        return lookupProperty(515);
    }

    public final ContainerValue<LineProperties> getBottomBorder() {
        return lookupProperty(516);
    }

    /**
     * Returns the value for a property type, or null to use the default.
     */
    protected abstract PropertyValue findProperty(int index);
}
