/*
 * Holds every attribute used to stroke a line (width, compound type, dash pattern, fill, arrow
 * ends at head and tail, join, miter limit, cap and pen alignment) as one value that can be
 * compared and copied. Instances come from create(), which gives the field defaults, or from
 * Builder, whose public fields are filled in and then handed over by build() as references. copy()
 * copies each non-null field into a fresh Builder and builds from it, except the dash, which is
 * replaced by its shared constant. clone() delegates to copy(), and matches() compares the two
 * lines field by field.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.CompoundLine;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowHead;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowLength;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowWidth;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineJoin;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.PenAlignment;

/**
 * 描述线属性的总属性。
 * 这包括线条宽度，颜色，虚线型式和不同的头线。
 *
 */
public final class LineProperty extends PropertyValue {

    /**
     * These defaults repeat those in Builder, so a line from create() and one from new
     * Builder().build() start with the same values; a changed default has to be changed in both
     * places to keep that.
     */
    private WidthValue width = WidthValue.EMUS;
    private EnumProperty<CompoundLine> compoundType = EnumProperty.of(CompoundLine.SINGLE_LINE);
    private LineDashProperty dash = LineDashProperty.SOLID;
    private Fill fill = new Fill.SolidFill(ColorValue.TRANSPARENT);
    private EnumProperty<ArrowHead> headLineEndType = EnumProperty.of(ArrowHead.NONE);
    private EnumProperty<ArrowLength> headLineEndWidth = EnumProperty.of(ArrowLength.Medium);
    private EnumProperty<ArrowWidth> headLineEndLength = EnumProperty.of(ArrowWidth.Medium);
    private EnumProperty<ArrowHead> tailLineEndType = EnumProperty.of(ArrowHead.NONE);
    private EnumProperty<ArrowLength> tailLineEndWidth = EnumProperty.of(ArrowLength.Medium);
    private EnumProperty<ArrowWidth> tailLineEndLength = EnumProperty.of(ArrowWidth.Medium);
    /**
     * These three have no default and stay null unless set through Builder. A null here means the
     * attribute is not given, and copy() keeps it null because the Builder's own default for these
     * fields is null too.
     */
    private EnumProperty<LineJoin> lineJoin;
    /**
     * The miter limit is a Percentage counted in thousandths of a percent, so a stored 800000
     * stands for 800%.
     */
    private Percentage lineJoinMiterLimit;
    private EnumProperty<LineCap> cap;
    private EnumProperty<PenAlignment> strokeAlignment = EnumProperty.of(PenAlignment.CENTER);

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Rebuilds the line through copy() and Builder instead of taking the shallow field copy
        // that Object.clone() would make.
        return copy();
    }

    /**
     * Creates a line property with default values.
     *
     * @return A new {@link LineProperty}
     */
    public static LineProperty create() {
        // Goes through the protected constructor, so the result carries only the field initializer
        // defaults: solid dash, single compound line, no arrow heads, centered stroke, and null
        // join, miter limit and cap.
        return new LineProperty();
    }

    /**
     * Protected on a final class, so code outside this package can only make lines through
     * create() or Builder.
     */
    protected LineProperty() {
    }

    /**
     * 指定有色形状轮廓线条宽度的值。
     *
     * @return line width
     */
    public final WidthValue getWidth() {
        return this.width;
    }

    /**
     * 用于确定复合图形的线条类型的值。
     *
     * @return compound line type
     */
    public final EnumProperty<CompoundLine> getCompoundType() {
        return this.compoundType;
    }

    /**
     * Defines the dash style of this line.
     *
     * @return line dash property
     */
    public final LineDashProperty getDash() {
        return this.dash;
    }

    /**
     * Defines the fill style used for this line.
     *
     * @return fill style of lines
     */
    public final Fill getFill() {
        return this.fill;
    }

    /**
     * @return line join method
     */
    public final EnumProperty<LineJoin> getLineJoin() {
        // May return null, because no default is assigned unless a Builder set one; the same holds
        // for the miter limit and the cap.
        return lineJoin;
    }

    /**
     * @return line join miter limit
     */
    public final Percentage getLineJoinMiterLimit() {
        return lineJoinMiterLimit;
    }

    /**
     * @return line cap type
     */
    public final EnumProperty<LineCap> getCap() {
        return cap;
    }

    /**
     * Every field is compared with matches on this side; lineJoin, lineJoinMiterLimit and cap, which
     * the builder leaves null by default, match when both sides are null.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof LineProperty) {
            LineProperty that = (LineProperty) other;
            // Dashes compare by their stop arrays, so two distinct LineDashProperty instances that
            // both give {4, 3} match. Every field except join, miter limit and cap is dereferenced
            // on this side without a null check, so this side needs them non-null.
            if (width.matches(that.width)
                    && compoundType.matches(that.compoundType)
                    && dash.matches(that.dash)
                    && fill.matches(that.fill)
                    && headLineEndType.matches(that.headLineEndType)
                    && headLineEndWidth.matches(that.headLineEndWidth)
                    && headLineEndLength.matches(that.headLineEndLength)
                    && tailLineEndType.matches(that.tailLineEndType)
                    && tailLineEndWidth.matches(that.tailLineEndWidth)
                    && tailLineEndLength.matches(that.tailLineEndLength)
                    && (lineJoin == null ? that.lineJoin == null : lineJoin.matches(that.lineJoin))
                    && (lineJoinMiterLimit == null ? that.lineJoinMiterLimit == null
                            : lineJoinMiterLimit.matches(that.lineJoinMiterLimit))
                    && (cap == null ? that.cap == null : cap.matches(that.cap))
                    && strokeAlignment.matches(that.strokeAlignment))
                result = true;
        }
        return result;
    }

    public final LineProperty copy() throws CloneNotSupportedException {
        // Fields start at the Builder defaults, and a null field here leaves that default in
        // place. A null width, for example, comes back as WidthValue.EMUS in the copy rather than
        // null.
        Builder builder = new Builder();
        if (width != null) {
            builder.width = width.copy();
        }
        if (compoundType != null) {
            builder.compoundType = compoundType.copy();
        }
        if (dash != null) {
            // canonicalize() maps the dash to the shared constant of the same anonymous class. A
            // DASH_DOT dash copies as DASH_DOT itself, and a dash that is not one of those
            // constants becomes NONE.
            builder.dash = dash.canonicalize();
        }
        if (fill != null) {
            builder.fill = fill.copy();
        }
        if (headLineEndType != null) {
            builder.headLineEndType = headLineEndType.copy();
        }
        if (headLineEndWidth != null) {
            builder.headLineEndWidth = headLineEndWidth.copy();
        }
        if (headLineEndLength != null) {
            builder.headLineEndLength = headLineEndLength.copy();
        }
        if (tailLineEndType != null) {
            builder.tailLineEndType = tailLineEndType.copy();
        }
        if (tailLineEndWidth != null) {
            builder.tailLineEndWidth = tailLineEndWidth.copy();
        }
        if (tailLineEndLength != null) {
            builder.tailLineEndLength = tailLineEndLength.copy();
        }
        if (lineJoin != null) {
            builder.lineJoin = lineJoin.copy();
        }
        if (lineJoinMiterLimit != null) {
            builder.lineJoinMiterLimit = lineJoinMiterLimit.copy();
        }
        if (cap != null) {
            builder.cap = cap.copy();
        }
        if (strokeAlignment != null) {
            builder.strokeAlignment = strokeAlignment.copy();
        }
        // build() hands this local Builder's objects straight to the new line, so no other object
        // holds references to them.
        return builder.build();
    }

    @Override
    public final String toString() {
        return "LineProperty: "
                + "[width=" + width
                + ", compoundType=" + compoundType
                + ", dash=" + dash
                + ", fill=" + fill
                + ", headLineEndType=" + headLineEndType
                + ", headLineEndWidth=" + headLineEndWidth
                + ", headLineEndLength=" + headLineEndLength
                + ", tailLineEndType=" + tailLineEndType
                + ", tailLineEndWidth=" + tailLineEndWidth
                + ", tailLineEndLength=" + tailLineEndLength
                + ", lineJoin=" + lineJoin
                + ", lineJoinMiterLimit=" + lineJoinMiterLimit
                + ", cap=" + cap
                + ", strokeAlignment=" + strokeAlignment
                + "]";
    }

    /**
     * A mutable staging object: callers assign its public fields in any order and then call
     * build(), which may be called more than once. Values are passed on by reference, so two lines
     * built from one Builder share the same sub-values.
     */
    public static final class Builder {

        public WidthValue width = WidthValue.EMUS;
        public EnumProperty<CompoundLine> compoundType = EnumProperty.of(CompoundLine.SINGLE_LINE);
        public LineDashProperty dash = LineDashProperty.SOLID;
        public Fill fill = new Fill.SolidFill(ColorValue.TRANSPARENT);
        public EnumProperty<ArrowHead> headLineEndType = EnumProperty.of(ArrowHead.NONE);
        public EnumProperty<ArrowLength> headLineEndWidth = EnumProperty.of(ArrowLength.Medium);
        public EnumProperty<ArrowWidth> headLineEndLength = EnumProperty.of(ArrowWidth.Medium);
        public EnumProperty<ArrowHead> tailLineEndType = EnumProperty.of(ArrowHead.NONE);
        public EnumProperty<ArrowLength> tailLineEndWidth = EnumProperty.of(ArrowLength.Medium);
        public EnumProperty<ArrowWidth> tailLineEndLength = EnumProperty.of(ArrowWidth.Medium);
        public EnumProperty<LineJoin> lineJoin;
        public Percentage lineJoinMiterLimit;
        public EnumProperty<LineCap> cap;
        public EnumProperty<PenAlignment> strokeAlignment = EnumProperty.of(PenAlignment.CENTER);

        /**
         * Copies references without copying values or checking for null. Whatever was assigned
         * ends up in the line as is, including null for fields that normally have a default.
         */
        public final LineProperty build() {
            LineProperty line = new LineProperty();
            line.width = this.width;
            line.compoundType = this.compoundType;
            line.dash = this.dash;
            line.fill = this.fill;
            line.headLineEndType = this.headLineEndType;
            line.headLineEndWidth = this.headLineEndWidth;
            line.headLineEndLength = this.headLineEndLength;
            line.tailLineEndType = this.tailLineEndType;
            line.tailLineEndWidth = this.tailLineEndWidth;
            line.tailLineEndLength = this.tailLineEndLength;
            line.lineJoin = this.lineJoin;
            line.lineJoinMiterLimit = this.lineJoinMiterLimit;
            line.cap = this.cap;
            line.strokeAlignment = this.strokeAlignment;
            return line;
        }
    }

}
