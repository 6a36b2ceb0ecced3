/*
 * Places a drawn geometry shape in the text layout as a box element. setPosition and offsetBounds
 * keep three things in step: the element's bounds, the shape's drawing offset and the stored
 * position point, so draw paints where layout put the box. Selection and resizing come from the
 * wrapped shape's model, since inline shapes are selectable and top-and-bottom ones resizable.
 * Rotation and moving depend on the wrap type and on what the vertical or horizontal position is
 * measured from. A lazily built static table turns wrap-type ordinals into the case numbers used
 * by those switches.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.fill.AbstractGeometryDrawable;
import com.lanrobex.office.word.helpers.Logger;

public final class ShapeFloatable extends BoxElement {
    private AbstractGeometryDrawable shape;
    /**
     * Top-left corner from the last setPosition or offsetBounds call, kept equal to the bounds'
     * left and top cut to int.
     */
    private Point position;
    /**
     * Maps each TextWrapping ordinal to a case number; built on first use by
     * buildWrapTypeOrdinals, then reused.
     */
    private static int[] wrapTypeOrdinals;

    public ShapeFloatable(RunInfo characterStyle, AbstractGeometryDrawable shape) {
        super(characterStyle);
        this.position = new Point(0, 0);
        this.shape = shape;

    }

    @Override
    public void draw(Canvas canvas) {
        this.shape.draw(canvas);
    }

    @Override
    public void setPosition(int left, int top) {
        // The size comes from the shape extent, not from the caller: left 10, top 20 and extent
        // {100, 50} give bounds (10, 20, 110, 70).
        long[] extent = this.shape.getShapeExtent();
        this.bounds = new RectF(left, top, (float) (left + extent[0]), (float) (top + extent[1]));
        this.shape.setOffset(left, top);
        this.position.set(left, top);
    }

    @Override
    public RectF offsetBounds(int dx, int dy) {
        RectF rect = super.offsetBounds(dx, dy);
        // The superclass moves the bounds, and then the shape offset and the position are read
        // back from the moved bounds, with fractions truncated to int.
        this.shape.setOffset((int) this.bounds.left, (int) this.bounds.top);
        this.position.set((int) this.bounds.left, (int) this.bounds.top);
        Logger.logFormatted(this, "offsetBounds", "bounds[%s]", new Object[]{this.bounds.toString()});
       return rect;
    }

    @Override
    public TextWrapping getShapeType(){
        return this.shape.getShape().getPositionInfo().getShapeWrap().getWrapType().getValue();
    }

    @Override
    public String toString() {
        // Prints the z-order of the current wrap type as the layer level.
        return String.format("ShapeFloatable layerLevel:%d", new Object[]{getShapeType().getZOrder()});
    }

    @Override
    public String getKey() {
        // The key depends on the owner's start, so owner must be set before getKey is called.
        return "shape-" + this.owner.getStart();
    }

    @Override
    public boolean isSelectable() {
        return this.shape.getShape().isInline();
    }

    @Override
    public boolean isResizable() {
        return this.shape.getShape().isTopAndBottom();
    }

    //while textwrap is square or tight or through or TopAndBottom or LineInTextBelow or FloatOverText type, and verticalRelative type is Line;
    @Override
    public boolean isRotatable() {
        PositionedShape positionedShape = this.shape.getShape();
        TextWrapping wrapType = positionedShape.getWrapType();
        WrapProperty wrapInfo = positionedShape.getWrapInfo();

        boolean isRotatable = false;
        // Case numbers come from buildWrapTypeOrdinals. Inline (1), UnKnown (8) and any ordinal
        // left at 0 match no case, so the result stays false. Each case casts wrapInfo to the
        // subclass for its wrap type, so the two must agree.
        switch (buildWrapTypeOrdinals()[wrapType.ordinal()]){
            case 2:
                RelativeFromVertical relativeFromV =
                        ((WrapProperty.WrapSquare)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV == RelativeFromVertical.Line;
                break;
            case 3:
                RelativeFromVertical relativeFromV1 =
                        ((WrapProperty.WrapTight)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV1 == RelativeFromVertical.Line;
                break;
            case 4:
                RelativeFromVertical relativeFromV2 =
                        ((WrapProperty.WrapThrough)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV2 == RelativeFromVertical.Line;
                break;
            case 5:
                RelativeFromVertical relativeFromV4 =
                        ((WrapProperty.WrapTopAndBottom)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV4 == RelativeFromVertical.Line;
                break;
            case 6:
                RelativeFromVertical relativeFromV5 =
                        ((WrapProperty.WrapLineInTextBelow)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV5 == RelativeFromVertical.Line;
                break;
            case 7:
                RelativeFromVertical relativeFromV6 =
                        ((WrapProperty.WrapFloatOverText)wrapInfo).getPositionV().getRelativeFrom().getValue();
                isRotatable = relativeFromV6 == RelativeFromVertical.Line;
                break;
        }
        return isRotatable;
    }

    //while textwrap is square or tight or through or TopAndBottom or LineInTextBelow or FloatOverText type, and horizontal relative type is Character;
    @Override
    public boolean isMovable() {

        PositionedShape positionedShape = this.shape.getShape();
        TextWrapping wrapType = positionedShape.getWrapType();
        WrapProperty wrapInfo = positionedShape.getWrapInfo();

        boolean isMovable = false;
        // Uses the same case mapping as isRotatable but tests the horizontal reference, so a
        // square-wrapped shape positioned from a character is movable and one positioned from
        // anything else is not.
        switch (buildWrapTypeOrdinals()[wrapType.ordinal()]) {
            case 2:
                RelativeFromHorizontal relativeFromH =
                        ((WrapProperty.WrapSquare)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH == RelativeFromHorizontal.Character;
                break;
            case 3:
                RelativeFromHorizontal relativeFromH1 =
                        ((WrapProperty.WrapTight)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH1 == RelativeFromHorizontal.Character;
                break;
            case 4:
                RelativeFromHorizontal relativeFromH2 =
                        ((WrapProperty.WrapThrough)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH2 == RelativeFromHorizontal.Character;
                break;
            case 5:
                RelativeFromHorizontal relativeFromH4 =
                        ((WrapProperty.WrapTopAndBottom)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH4 == RelativeFromHorizontal.Character;
                break;
            case 6:
                RelativeFromHorizontal relativeFromH5 =
                        ((WrapProperty.WrapLineInTextBelow)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH5 == RelativeFromHorizontal.Character;
                break;
            case 7:
                RelativeFromHorizontal relativeFromH6 =
                        ((WrapProperty.WrapFloatOverText)wrapInfo).getPositionH().getRelativeFrom().getValue();
                isMovable = relativeFromH6 == RelativeFromHorizontal.Character;
                break;
        }
        return isMovable;
    }

    /**
     * Builds the ordinal-to-case table once, caches it in the static field, and returns that same
     * array on later calls. Each slot is set in its own try block, so a constant that cannot be
     * resolved leaves its slot at 0 while the rest are still filled.
     */
    private static int[] buildWrapTypeOrdinals() {
        int[] iArr = wrapTypeOrdinals;
        if (iArr == null) {
            iArr = new int[TextWrapping.values().length];
            try {
                iArr[TextWrapping.FloatOverText.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[TextWrapping.Inline.ordinal()] = 1;
            } catch (NoSuchFieldError e2) {
            }
            try {
                iArr[TextWrapping.LineInTextBelow.ordinal()] = 6;
            } catch (NoSuchFieldError e3) {
            }
            try {
                iArr[TextWrapping.Square.ordinal()] = 2;
            } catch (NoSuchFieldError e4) {
            }
            try {
                iArr[TextWrapping.Through.ordinal()] = 4;
            } catch (NoSuchFieldError e5) {
            }
            try {
                iArr[TextWrapping.Tight.ordinal()] = 3;
            } catch (NoSuchFieldError e6) {
            }
            try {
                iArr[TextWrapping.TopAndBottom.ordinal()] = 5;
            } catch (NoSuchFieldError e7) {
            }
            try {
                iArr[TextWrapping.UnKnown.ordinal()] = 8;
            } catch (NoSuchFieldError e8) {
            }
            // Published only after every slot is filled, so a later call sees the complete table.
            wrapTypeOrdinals = iArr;
        }
        return iArr;
    }
}
