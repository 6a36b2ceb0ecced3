/*
 * Gathers the basic description of a drawing element into one value: source kind, id, type number,
 * name, grouping layout, locks, outline, fill, transform and geometry. The instance is built
 * through Builder, which supplies a default outline, a no-fill and a transform but leaves the
 * other seven fields null. The set… methods write into the held TransformProperty in place, so
 * they change that object for this shape and for anything else holding it, such as the Builder
 * that built the shape. copy() rebuilds through a fresh Builder from copies of each non-null
 * field, clone() delegates to it, and matches() compares field by field.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.DiagramLayout;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeSource;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.property.GeometryProperty;

/**
 * 一个总属性，用于描述绘图或元素的基本特征。
 *
 */
public final class ShapeProperty extends PropertyValue {

    /**
     * These names differ from the Builder's: propertyType comes from source, shapeId from id,
     * shapeName from name, shapeGroupingType from diagramLayout, shapeProtection from lock,
     * shapeOutline from line, shapeFill from fill, shapeTransform from transform and shapeGeometry
     * from geometry.
     */
    private EnumProperty<ShapeSource> propertyType;
    private StringValue shapeId;
    private IntProperty shapeType;
    private StringValue shapeName;
    private EnumProperty<DiagramLayout> shapeGroupingType;
    private LockProperty shapeProtection;
    private LineProperty shapeOutline;
    private Fill shapeFill;
    private TransformProperty shapeTransform;
    private GeometryProperty shapeGeometry;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone is rebuilt through Builder.
        return copy();
    }

    /**
     * Specifies the outline of this shape.
     *
     * @return the line
     */
    public final LineProperty getShapeOutline() {
        return this.shapeOutline;
    }

    /**
     * Specifies the fill of this shape.
     *
     * @return the fill
     */
    public final Fill getShapeFill() {
        return this.shapeFill;
    }

    /**
     * Specifies transformations applied to this shape
     * such as rotations, translations, and bounding box.
     *
     * @return shape transforms
     */
    public final TransformProperty getShapeTransform() {
        // Returns the held object, not a copy, so changes made through it show up in this shape
        // just as changes made by the set… methods do.
        return this.shapeTransform;
    }

    /**
     * Specifies the geometry of this shape which determines the boundary of its object.
     *
     * @return geometry
     */
    public final PathNode getShapeGeometry() {
        // Unwraps the PathNode from the GeometryProperty. Geometry has no Builder default, so this
        // call needs one to have been assigned; otherwise it throws NullPointerException.
        return this.shapeGeometry.getGeometry();
    }

    public final void setWidth(WidthValue value) {
        // Writes the transform's field directly, changing the held TransformProperty in place. The
        // transform must be non-null, which the Builder default provides unless a caller replaced
        // it with null.
        this.shapeTransform.width = value;
    }

    public final void setHeight(WidthValue value) {
        this.shapeTransform.height = value;
    }

    public final void setHorizontalOffset(WidthValue value) {
        // The offsets go through TransformProperty's setters, while size, rotation and flips are
        // assigned straight to its fields.
        this.shapeTransform.setOffsetX(value);
    }

    public final void setVerticalOffset(WidthValue value) {
        this.shapeTransform.setOffsetY(value);
    }

    public final void setRotation(Degree value) {
        this.shapeTransform.rotation = value;
    }

    public final void setHorizontalFlip(BooleanValue value) {
        this.shapeTransform.horizontalFlip = value;
    }

    public final void setVerticalFlip(BooleanValue value) {
        this.shapeTransform.verticalFlip = value;
    }

    @Override
    public final String toString() {
        // Unlike the other property types' toString, this output has no class-name prefix.
        return "shapePropertyType=" + propertyType
                + ", shapeId= " + shapeId
                + ", shapeType=" + shapeType
                + ", shapeName=" + shapeName
                + ", shapeGroupingType=" + shapeGroupingType
                + ", shapeProtection=" + shapeProtection
                + ", shapeOutline=" + shapeOutline
                + ", shapeFill=" + shapeFill
                + ", shapeTransform=" + shapeTransform
                + ", shapeGeometry=" + shapeGeometry;
    }

    /**
     * Every field is compared with matches on this side; one left null by the Builder, such as
     * shapeId or shapeGeometry, matches only when the other side's field is null too.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof ShapeProperty) {
            ShapeProperty that = (ShapeProperty) other;
            // The outline, fill and transform are compared without a null check because Builder
            // gives them defaults, so they must be non-null on this side.
            if ((propertyType == null ? that.propertyType == null : propertyType.matches(that.propertyType))
                    && (shapeId == null ? that.shapeId == null : shapeId.matches(that.shapeId))
                    && (shapeType == null ? that.shapeType == null : shapeType.matches(that.shapeType))
                    && (shapeName == null ? that.shapeName == null : shapeName.matches(that.shapeName))
                    && (shapeGroupingType == null ? that.shapeGroupingType == null
                            : shapeGroupingType.matches(that.shapeGroupingType))
                    && (shapeProtection == null ? that.shapeProtection == null
                            : shapeProtection.matches(that.shapeProtection))
                    && shapeOutline.matches(that.shapeOutline)
                    && shapeFill.matches(that.shapeFill)
                    && shapeTransform.matches(that.shapeTransform)
                    && (shapeGeometry == null ? that.shapeGeometry == null
                            : shapeGeometry.matches(that.shapeGeometry)))
                result = true;
        }
        return result;
    }

    public final ShapeProperty copy() throws CloneNotSupportedException {
        // Starts from the Builder defaults. A null outline, fill or transform here becomes a fresh
        // default in the copy, while the other seven fields stay null when they are null.
        ShapeProperty.Builder builder = new ShapeProperty.Builder();
        if (propertyType != null) {
            builder.source = propertyType.copy();
        }
        if (shapeId != null) {
            builder.id = shapeId.copy();
        }
        if (shapeType != null) {
            builder.shapeType = shapeType.copy();
        }
        if (shapeName != null) {
            builder.name = shapeName.copy();
        }
        if (shapeGroupingType != null) {
            builder.diagramLayout = shapeGroupingType.copy();
        }
        if (shapeProtection != null) {
            builder.lock = shapeProtection.copy();
        }
        if (shapeOutline != null) {
            // Delegates to LineProperty.copy(), which rebuilds the outline and maps its dash to a
            // shared constant.
            builder.line = shapeOutline.copy();
        }
        if (shapeFill != null) {
            builder.fill = shapeFill.copy();
        }
        if (shapeTransform != null) {
            builder.transform = shapeTransform.copy();
        }
        if (shapeGeometry != null) {
            builder.geometry = shapeGeometry.copy();
        }
        return builder.build();
    }

    /**
     * A mutable staging object whose public fields are read by build().
     */
    public static final class Builder {

        public EnumProperty<ShapeSource> source;
        public StringValue id;
        public IntProperty shapeType;
        public StringValue name;
        public EnumProperty<DiagramLayout> diagramLayout;
        public LockProperty lock;
        /**
         * Each Builder creates its own outline and transform, so shapes from different Builders do
         * not share them, but two builds from the same Builder do.
         */
        public LineProperty line = LineProperty.create();
        public Fill fill = Fill.NoFill.getInstance();
        public TransformProperty transform = TransformProperty.create();
        public GeometryProperty geometry;

        /**
         * Passes references straight through, with no copy and no null check.
         */
        public final ShapeProperty build() {
            ShapeProperty shape = new ShapeProperty();
            shape.propertyType = this.source;
            shape.shapeId = this.id;
            shape.shapeType = this.shapeType;
            shape.shapeName = this.name;
            shape.shapeGroupingType = this.diagramLayout;
            shape.shapeProtection = this.lock;
            shape.shapeOutline = this.line;
            shape.shapeFill = this.fill;
            shape.shapeTransform = this.transform;
            shape.shapeGeometry = this.geometry;
            return shape;
        }
    }

}
