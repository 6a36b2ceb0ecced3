/*
 * Describes how surrounding text wraps around a placed object, through nested subclasses each tied
 * to one TextWrapping constant: Inline, LineInTextBelow, FloatOverText, TopAndBottom, Square,
 * Tight and Through. Each subclass fixes wrapType in its no-arg constructor and adds its own
 * position, distance and side fields, which only its nested Builder sets. Each subclass's
 * matches() first demands its own class, then defers to the base check on wrapType, then compares
 * its own fields. copy() deep-copies non-null fields through the subclass Builder.
 * TransformProperty keeps one of these in its shapeWrap field.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapSide;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;

/**
 * wrapType is the one field all subclasses share, and clone() returns whatever the subclass's
 * copy() builds.
 */
public abstract class WrapProperty extends PropertyValue {

    /**
     * Protected so subclasses can read it. Each subclass here sets it once through super(...) in
     * its constructor, and nothing in this file changes it afterwards.
     */
    protected EnumProperty<TextWrapping> wrapType;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Leaves wrapType null; none of the nested subclasses here calls this constructor.
     */
    public WrapProperty() {}

    public WrapProperty(EnumProperty<TextWrapping> wrapType) {
        this.wrapType = wrapType;
    }

    public final EnumProperty<TextWrapping> getWrapType() {
        return wrapType;
    }

    /**
     * Accepts any WrapProperty, not only the same subclass, and compares wrapType alone;
     * subclasses narrow this by checking their own class first. Null or a non-WrapProperty gives
     * false.
     */
    @Override
    public boolean matches(PropertyValue other) {
        boolean same;
        if (other instanceof WrapProperty) {
            WrapProperty that = (WrapProperty) other;
            same = this.wrapType.matches(that.wrapType);
        } else {
            same = false;
        }
        return same;
    }

    /**
     * Subclasses embed this text inside their own bracketed output.
     */
    @Override
    public String toString() {
        return "aroundType=" + wrapType;
    }

    /**
     * @return new WrapProperty that shall be castable to the type of this object
     * @throws CloneNotSupportedException
     */
    public abstract WrapProperty copy() throws CloneNotSupportedException;

    /**
     * Inline wrapping carries no fields beyond wrapType.
     */
    public static final class WrapInline extends WrapProperty {
        public WrapInline() {
            super(EnumProperty.of(TextWrapping.Inline));
        }

        @Override
        public final boolean matches(PropertyValue other) {
            // Rejects every other subtype before wrapType is compared.
            return (other instanceof WrapInline) ? super.matches(other) : false;
        }

        /**
         * Builds a fresh WrapInline rather than copying wrapType, which gives an equal result
         * because the constructor sets the same Inline value on every call.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            return new WrapInline();
        }

        @Override
        public final String toString() {
            return "WrapInline: [" + super.toString() + "]";
        }
    }

    /**
     * Adds horizontal and vertical positions, both null unless set through Builder.
     */
    public static final class WrapLineInTextBelow extends WrapProperty {

        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapLineInTextBelow() {
            super(EnumProperty.of(TextWrapping.LineInTextBelow));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * The instanceof test runs first and && stops on a different class, so the cast below
         * cannot fail. super.matches then compares wrapType before each position is compared
         * through its own matches().
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapLineInTextBelow && super.matches(other)) {
                WrapLineInTextBelow that = (WrapLineInTextBelow) other;
                result =
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        /**
         * Each non-null position is copied through its own copy() and a null one stays null; the
         * new instance's constructor supplies wrapType.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapLineInTextBelow: [" + super.toString()
                    + "positionH=" + positionH
                    + "positionV=" + positionV
                    + "]";
        }

        /**
         * build() creates the instance with the no-arg constructor, which sets wrapType, then
         * assigns the positions by reference without copying.
         */
        public static final class Builder {
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapLineInTextBelow build() {
                final WrapLineInTextBelow result = new WrapLineInTextBelow();
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }

    /**
     * Same fields and behaviour as WrapLineInTextBelow but tied to FloatOverText; the two never
     * match each other because each matches() checks its own class.
     */
    public static final class WrapFloatOverText extends WrapProperty {
        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapFloatOverText() {
            super(EnumProperty.of(TextWrapping.FloatOverText));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * Requires a WrapFloatOverText with matching wrapType before comparing positionH and then
         * positionV.
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapFloatOverText && super.matches(other)) {
                WrapFloatOverText that = (WrapFloatOverText) other;
                result =
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            // Null positions are kept null in the copy, as in the other wrap types.
            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapFloatOverText: [" + super.toString() + ", positionH=" + positionH
                    + ", positionV=" + positionV + "]";
        }

        /**
         * Unset positions stay null, and the constructor that build() calls fixes wrapType.
         */
        public static final class Builder {
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapFloatOverText build() {
                final WrapFloatOverText result = new WrapFloatOverText();
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }

    /**
     * Adds top and bottom wrap distances to the two positions.
     */
    public static final class WrapTopAndBottom extends WrapProperty {

        private WidthValue wrapDistanceTop;
        private WidthValue wrapDistanceBottom;
        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapTopAndBottom() {
            super(EnumProperty.of(TextWrapping.TopAndBottom));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * After the class and wrapType checks, compares top distance, bottom distance, positionH
         * and positionV in that order, stopping at the first mismatch.
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapTopAndBottom && super.matches(other)) {
                WrapTopAndBottom that = (WrapTopAndBottom) other;
                result =
                        this.wrapDistanceTop.matches(that.wrapDistanceTop) &&
                        this.wrapDistanceBottom.matches(that.wrapDistanceBottom) &&
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        /**
         * Each of the four fields is copied only when non-null, so an instance with only
         * wrapDistanceTop set copies to one with only that field set.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            if (this.wrapDistanceTop != null) builder.wrapDistanceTop = this.wrapDistanceTop.copy();
            if (this.wrapDistanceBottom != null) builder.wrapDistanceBottom = this.wrapDistanceBottom.copy();
            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapTopAndBottom: [" + super.toString()
                    + ", wrapDistanceTop=" + wrapDistanceTop
                    + ", wrapDistanceBottom=" + wrapDistanceBottom
                    + ", positionH=" + positionH
                    + ", positionV=" + positionV
                    + "]";
        }

        /**
         * Fields left unset stay null in the built object, and the ones set are shared by
         * reference.
         */
        public static final class Builder {
            public WidthValue wrapDistanceTop;
            public WidthValue wrapDistanceBottom;
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapTopAndBottom build() {
                final WrapTopAndBottom result = new WrapTopAndBottom();
                result.wrapDistanceTop = this.wrapDistanceTop;
                result.wrapDistanceBottom = this.wrapDistanceBottom;
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }

    /**
     * Square wrapping carries a wrap side, distances on all four edges and the two positions.
     */
    public static final class WrapSquare extends WrapProperty {

        private EnumProperty<TextWrapSide> textWrappingSide;
        private WidthValue wrapDistanceTop;
        private WidthValue wrapDistanceBottom;
        private WidthValue wrapDistanceLeft;
        private WidthValue wrapDistanceRight;
        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapSquare() {
            super(EnumProperty.of(TextWrapping.Square));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * Seven comparisons follow the class and wrapType checks: the side, then the top, bottom,
         * left and right distances, then the two positions. The first mismatch ends the chain.
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapSquare && super.matches(other)) {
                WrapSquare that = (WrapSquare) other;
                result =
                        this.textWrappingSide.matches(that.textWrappingSide) &&
                        this.wrapDistanceTop.matches(that.wrapDistanceTop) &&
                        this.wrapDistanceBottom.matches(that.wrapDistanceBottom) &&
                        this.wrapDistanceLeft.matches(that.wrapDistanceLeft) &&
                        this.wrapDistanceRight.matches(that.wrapDistanceRight) &&
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        /**
         * Copies each of the seven fields through its own copy() when non-null. Null fields are
         * never set on the Builder, so they remain null.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            if (this.textWrappingSide != null) builder.textWrappingSide = this.textWrappingSide.copy();
            if (this.wrapDistanceTop != null) builder.wrapDistanceTop = this.wrapDistanceTop.copy();
            if (this.wrapDistanceBottom != null) builder.wrapDistanceBottom = this.wrapDistanceBottom.copy();
            if (this.wrapDistanceLeft != null) builder.wrapDistanceLeft = this.wrapDistanceLeft.copy();
            if (this.wrapDistanceRight != null) builder.wrapDistanceRight = this.wrapDistanceRight.copy();
            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapSquare: [" + super.toString()
                    + ", textWrappingSide=" + textWrappingSide
                    + ", wrapDistanceTop=" + wrapDistanceTop
                    + ", wrapDistanceBottom=" + wrapDistanceBottom
                    + ", wrapDistanceLeft=" + wrapDistanceLeft
                    + ", wrapDistanceRight=" + wrapDistanceRight
                    + ", positionH=" + positionH
                    + ", positionV=" + positionV
                    + "]";
        }

        /**
         * build() assigns all seven references without copying, alongside the Square wrapType set
         * by the constructor.
         */
        public static final class Builder {
            public EnumProperty<TextWrapSide> textWrappingSide;
            public WidthValue wrapDistanceTop;
            public WidthValue wrapDistanceBottom;
            public WidthValue wrapDistanceLeft;
            public WidthValue wrapDistanceRight;
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapSquare build() {
                final WrapSquare result = new WrapSquare();
                result.textWrappingSide = this.textWrappingSide;
                result.wrapDistanceTop = this.wrapDistanceTop;
                result.wrapDistanceBottom = this.wrapDistanceBottom;
                result.wrapDistanceLeft = this.wrapDistanceLeft;
                result.wrapDistanceRight = this.wrapDistanceRight;
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }

    /**
     * Tight wrapping carries a wrap side, left and right distances and the two positions, with no
     * top or bottom distance.
     */
    public static final class WrapTight extends WrapProperty {

        private EnumProperty<TextWrapSide> textWrappingSide;
        private WidthValue wrapDistanceLeft;
        private WidthValue wrapDistanceRight;
        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapTight() {
            super(EnumProperty.of(TextWrapping.Tight));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * A WrapThrough with identical fields still fails here, because the instanceof check needs
         * a WrapTight.
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapTight && super.matches(other)) {
                WrapTight that = (WrapTight) other;
                result =
                        this.textWrappingSide.matches(that.textWrappingSide) &&
                        this.wrapDistanceLeft.matches(that.wrapDistanceLeft) &&
                        this.wrapDistanceRight.matches(that.wrapDistanceRight) &&
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        /**
         * The same null-skipping deep copy as the other subtypes, over five fields.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            if (this.textWrappingSide != null) builder.textWrappingSide = this.textWrappingSide.copy();
            if (this.wrapDistanceLeft != null) builder.wrapDistanceLeft = this.wrapDistanceLeft.copy();
            if (this.wrapDistanceRight != null) builder.wrapDistanceRight = this.wrapDistanceRight.copy();
            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapTight: [" + super.toString()
                    + ", textWrappingSide=" + textWrappingSide
                    + ", wrapDistanceLeft=" + wrapDistanceLeft
                    + ", wrapDistanceRight=" + wrapDistanceRight
                    + ", positionH=" + positionH
                    + ", positionV=" + positionV
                    + "]";
        }

        /**
         * Unset fields remain null in the result; wrapType comes from the WrapTight constructor.
         */
        public static final class Builder {
            public EnumProperty<TextWrapSide> textWrappingSide;
            public WidthValue wrapDistanceLeft;
            public WidthValue wrapDistanceRight;
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapTight build() {
                final WrapTight result = new WrapTight();
                result.textWrappingSide = this.textWrappingSide;
                result.wrapDistanceLeft = this.wrapDistanceLeft;
                result.wrapDistanceRight = this.wrapDistanceRight;
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }

    /**
     * Same five fields as WrapTight, but tied to Through.
     */
    public static final class WrapThrough extends WrapProperty {

        private EnumProperty<TextWrapSide> textWrappingSide;
        private WidthValue wrapDistanceLeft;
        private WidthValue wrapDistanceRight;
        private HorizontalPosition positionH;
        private VerticalPositionProperty positionV;

        public WrapThrough() {
            super(EnumProperty.of(TextWrapping.Through));
        }

        public final HorizontalPosition getPositionH() {
            return positionH;
        }

        public final VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * Requires a WrapThrough first, then a matching wrapType, then the side, the left and
         * right distances and the two positions in that order.
         */
        @Override
        public final boolean matches(PropertyValue other) {
            boolean result = false;
            if (other instanceof WrapThrough && super.matches(other)) {
                WrapThrough that = (WrapThrough) other;
                result =
                        this.textWrappingSide.matches(that.textWrappingSide) &&
                        this.wrapDistanceLeft.matches(that.wrapDistanceLeft) &&
                        this.wrapDistanceRight.matches(that.wrapDistanceRight) &&
                        this.positionH.matches(that.positionH) &&
                        this.positionV.matches(that.positionV);
            }
            return result;
        }

        /**
         * Non-null fields are copied one by one. The declared return type is WrapProperty, but the
         * object returned is a WrapThrough on every call.
         */
        @Override
        public final WrapProperty copy() throws CloneNotSupportedException {
            Builder builder = new Builder();

            if (this.textWrappingSide != null) builder.textWrappingSide = this.textWrappingSide.copy();
            if (this.wrapDistanceLeft != null) builder.wrapDistanceLeft = this.wrapDistanceLeft.copy();
            if (this.wrapDistanceRight != null) builder.wrapDistanceRight = this.wrapDistanceRight.copy();
            if (this.positionH != null) builder.positionH = this.positionH.copy();
            if (this.positionV != null) builder.positionV = this.positionV.copy();

            return builder.build();
        }

        @Override
        public final String toString() {
            return "WrapThrough: [" + super.toString()
                    + ", textWrappingSide=" + textWrappingSide
                    + ", wrapDistanceLeft=" + wrapDistanceLeft
                    + ", wrapDistanceRight=" + wrapDistanceRight
                    + ", positionH=" + positionH
                    + ", positionV=" + positionV
                    + "]";
        }

        /**
         * build() passes the five references straight through, so the built object and this
         * Builder share them.
         */
        public static final class Builder {
            public EnumProperty<TextWrapSide> textWrappingSide;
            public WidthValue wrapDistanceLeft;
            public WidthValue wrapDistanceRight;
            public HorizontalPosition positionH;
            public VerticalPositionProperty positionV;

            public final WrapThrough build() {
                final WrapThrough result = new WrapThrough();
                result.textWrappingSide = this.textWrappingSide;
                result.wrapDistanceLeft = this.wrapDistanceLeft;
                result.wrapDistanceRight = this.wrapDistanceRight;
                result.positionH = this.positionH;
                result.positionV = this.positionV;
                return result;
            }
        }
    }
}
