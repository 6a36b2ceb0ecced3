/*
 * Holds a vertical position made of an alignment, an offset and the reference it is measured from,
 * each null unless set through Builder. matches() compares the three parts, treating nulls
 * specially, and copy() deep-copies the non-null parts through a new Builder. Because the
 * Builder's fields default to null, null parts stay null in the copy.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.VerticalAlignment;

/**
 * No constructor is declared, so Java supplies a public no-arg one that leaves all three fields
 * null.
 */
public final class VerticalPositionProperty extends PropertyValue {

    private EnumProperty<VerticalAlignment> align;
    private WidthValue posOffset;
    private EnumProperty<RelativeFromVertical> relativeFrom;

    /**
     * Routes to copy(), so the result is a Builder-built deep copy.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public final EnumProperty<RelativeFromVertical> getRelativeFrom(){
        return relativeFrom;
    }

    /**
     * Null on both sides counts as a match, and null on one side only as a mismatch. For example,
     * both align null, posOffset matching, and this.relativeFrom set while that.relativeFrom is
     * null gives false.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof VerticalPositionProperty) {
            VerticalPositionProperty that = (VerticalPositionProperty) other;
            result =
                (this.align == null ? that.align == null : this.align.matches(that.align)) &&
                (this.posOffset == null ? that.posOffset == null : this.posOffset.matches(that.posOffset)) &&
                (this.relativeFrom == null ? that.relativeFrom == null : this.relativeFrom.matches(that.relativeFrom));
        }
        return result;
    }

    public final VerticalPositionProperty copy() throws CloneNotSupportedException {

        Builder builder = new Builder();

        if (this.align != null) builder.align = this.align.copy();
        if (this.posOffset != null) builder.posOffset = this.posOffset.copy();
        if (this.relativeFrom != null) builder.relativeFrom = this.relativeFrom.copy();

        return builder.build();
    }

    @Override
    public final String toString() {
        return "VerticalPositionProperty: [align=" + align + ", posOffset=" + posOffset
                + ", relativeFrom=" + relativeFrom + "]";
    }

    /**
     * build() assigns the three references as given, without copying; fields left unset stay null.
     */
    public static final class Builder {
        public EnumProperty<VerticalAlignment> align;
        public WidthValue posOffset;
        public EnumProperty<RelativeFromVertical> relativeFrom;

        public final VerticalPositionProperty build() {
            final VerticalPositionProperty result = new VerticalPositionProperty();
            result.align = this.align;
            result.posOffset = this.posOffset;
            result.relativeFrom = this.relativeFrom;
            return result;
        }
    }
}
