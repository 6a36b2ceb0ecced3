/*
 * Holds the geometry of a placed shape: rotation, two flips, offset and size, four child offset
 * and size values, and an optional text-wrap type and wrap mode. create() gives an instance with
 * every default, and Builder.build() gives one with whatever the caller staged. matches() compares
 * every field in order, treating nulls specially only for the last two. copy() deep-copies through
 * a fresh Builder, and clone() routes to copy(). Same-package code can still change an instance
 * afterwards through setOffsetX/setOffsetY and the package-private fields.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;

public final class TransformProperty extends PropertyValue {

    /**
     * Package-private like the flips, width and height, so same-package code can assign it
     * directly. Each instance gets its own Degree(0), while every WidthValue default here refers
     * to the one shared WidthValue.EMUS.
     */
    Degree rotation = new Degree(0);
    BooleanValue horizontalFlip = BooleanValue.FALSE;
    BooleanValue verticalFlip = BooleanValue.FALSE;
    /**
     * Private, unlike width and height, so same-package code changes the offsets only through
     * setOffsetX and setOffsetY.
     */
    private WidthValue offsetX = WidthValue.EMUS;
    private WidthValue offsetY = WidthValue.EMUS;
    WidthValue width = WidthValue.EMUS;
    WidthValue height = WidthValue.EMUS;
    private WidthValue childOffsetX = WidthValue.EMUS;
    private WidthValue childOffsetY = WidthValue.EMUS;
    private WidthValue childWidth = WidthValue.EMUS;
    private WidthValue childHeight = WidthValue.EMUS;

    /**
     * Unlike the fields above, these two start as null and are only set by Builder.build(), so
     * matches() treats two null values as matching.
     */
    private EnumProperty<TextWrapping> aroundType;
    private WrapProperty shapeWrap;

    /**
     * Delegates to copy() instead of Object.clone(), so the result is a Builder-built instance
     * with deep-copied fields rather than a shallow field-by-field clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Every field keeps its initializer default; aroundType and shapeWrap stay null.
     */
    public static TransformProperty create() {
        return new TransformProperty();
    }

    /**
     * The class is final, so outside this package new instances come only from create() or
     * Builder.
     */
    protected TransformProperty() {
    }

    public final Degree getRotation() {
        return rotation;
    }

    public final BooleanValue getHorizontalFlip() {
        return horizontalFlip;
    }

    public final BooleanValue getVerticalFlip() {
        return verticalFlip;
    }

    /**
     * Stores the reference as given, without copying. If null is passed here, copy() later falls
     * back to WidthValue.EMUS for this field.
     */
    final void setOffsetX(WidthValue value) {
        this.offsetX = value;
    }

    final void setOffsetY(WidthValue value) {
        this.offsetY = value;
    }

    public final WidthValue getOffsetX() {
        return offsetX;
    }

    public final WidthValue getOffsetY() {
        return offsetY;
    }

    public final WidthValue getWidth() {
        return width;
    }

    public final WidthValue getHeight() {
        return height;
    }

    public final WidthValue getChildOffsetX() {
        return childOffsetX;
    }

    public final WidthValue getChildOffsetY() {
        return childOffsetY;
    }

    public final WidthValue getChildWidth() {
        return childWidth;
    }

    public final WidthValue getChildHeight() {
        return childHeight;
    }

    public final EnumProperty<TextWrapping> getAroundType() {
        return aroundType;
    }

    public final WrapProperty getShapeWrap() {
        return shapeWrap;
    }

    @Override
    public final String toString() {
        return "TransformProperty: [rotation=" + rotation + ", horizontalFlip=" + horizontalFlip + ", verticalFlip=" + verticalFlip + ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", width=" + width + ", height=" + height
                + ", childOffsetX=" + childOffsetX + ", childOffsetY=" + childOffsetY + ", childWidth=" + childWidth + ", childHeight=" + childHeight
                + ", aroundType=" + aroundType + ", shapeWrap=" + shapeWrap + "]";
    }

    /**
     * Null or any non-TransformProperty gives false, since instanceof fails for both. Otherwise
     * the thirteen checks run left to right and stop at the first mismatch. The first eleven call
     * matches on this object's field directly. For the last two, null on both sides matches and
     * null on one side fails; for example, this.aroundType null and that.aroundType set gives
     * false. The shapeWrap check runs the concrete WrapProperty subtype's matches, which also
     * demands the same subtype.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof TransformProperty) {
            final TransformProperty that = (TransformProperty) other;
            result =
                    this.rotation.matches(that.rotation) &&
                    this.horizontalFlip.matches(that.horizontalFlip) &&
                    this.verticalFlip.matches(that.verticalFlip) &&
                    this.offsetX.matches(that.offsetX) &&
                    this.offsetY.matches(that.offsetY) &&
                    this.width.matches(that.width) &&
                    this.height.matches(that.height) &&
                    this.childOffsetX.matches(that.childOffsetX) &&
                    this.childOffsetY.matches(that.childOffsetY) &&
                    this.childWidth.matches(that.childWidth) &&
                    this.childHeight.matches(that.childHeight) &&
                    (this.aroundType == null ? that.aroundType == null : this.aroundType.matches(that.aroundType)) &&
                    (this.shapeWrap == null ? that.shapeWrap == null : this.shapeWrap.matches(that.shapeWrap));
        }
        return result;
    }

    /**
     * Deep copy: each non-null field is copied through its own copy(). A null field is not carried
     * over as null; the Builder default takes its place instead. For example, a null width becomes
     * WidthValue.EMUS in the copy, while null aroundType and shapeWrap stay null.
     */
    public final TransformProperty copy() throws CloneNotSupportedException {

        Builder builder = new Builder();

        if(this.rotation!=null) builder.rotation = this.rotation.copy();
        if(this.horizontalFlip!=null) builder.horizontalFlip = this.horizontalFlip.copy();
        if(this.verticalFlip!=null) builder.verticalFlip = this.verticalFlip.copy();
        if(this.offsetX!=null) builder.offsetX = this.offsetX.copy();
        if(this.offsetY!=null) builder.offsetY = this.offsetY.copy();
        if(this.width!=null) builder.width = this.width.copy();
        if(this.height!=null) builder.height = this.height.copy();
        if(this.childOffsetX!=null) builder.childOffsetX = this.childOffsetX.copy();
        if(this.childOffsetY!=null) builder.childOffsetY = this.childOffsetY.copy();
        if(this.childWidth!=null) builder.childWidth = this.childWidth.copy();
        if(this.childHeight!=null) builder.childHeight = this.childHeight.copy();
        if(this.aroundType!=null) builder.aroundType = this.aroundType.copy();
        if(this.shapeWrap!=null) builder.shapeWrap = this.shapeWrap.copy();

        return builder.build();
    }

    /**
     * Mutable staging object with public fields: set any of them, then call build(). Its defaults
     * mirror TransformProperty's field initializers, and aroundType and shapeWrap start null.
     */
    public static final class Builder {
        /**
         * There is one Degree(0) per Builder, so instances built from the same Builder without
         * resetting rotation share that Degree object.
         */
        public Degree rotation = new Degree(0);
        public BooleanValue horizontalFlip = BooleanValue.FALSE;
        public BooleanValue verticalFlip = BooleanValue.FALSE;
        public WidthValue offsetX = WidthValue.EMUS;
        public WidthValue offsetY = WidthValue.EMUS;
        public WidthValue width = WidthValue.EMUS;
        public WidthValue height = WidthValue.EMUS;
        public WidthValue childOffsetX = WidthValue.EMUS;
        public WidthValue childOffsetY = WidthValue.EMUS;
        public WidthValue childWidth = WidthValue.EMUS;
        public WidthValue childHeight = WidthValue.EMUS;

        public EnumProperty<TextWrapping> aroundType;
        public WrapProperty shapeWrap;

        /**
         * Assigns each field by reference, without copying or null checks. A field set to null
         * here is null in the result, and calling build() twice gives two instances sharing the
         * same value objects.
         */
        public final TransformProperty build() {
            final TransformProperty result = new TransformProperty();
            result.rotation = this.rotation;
            result.horizontalFlip = this.horizontalFlip;
            result.verticalFlip = this.verticalFlip;
            result.offsetX = this.offsetX;
            result.offsetY = this.offsetY;
            result.width = this.width;
            result.height = this.height;
            result.childOffsetX = this.childOffsetX;
            result.childOffsetY = this.childOffsetY;
            result.childWidth = this.childWidth;
            result.childHeight = this.childHeight;
            result.aroundType = this.aroundType;
            result.shapeWrap = this.shapeWrap;
            return result;
        }
    }
}
