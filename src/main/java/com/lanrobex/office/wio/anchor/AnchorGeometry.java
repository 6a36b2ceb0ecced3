/*
 * Builds the transform for one drawing shape: rotation, flips, offset, size, optional child bounds
 * and a wrap setting. getShape reads the angle from the shape's properties and the flips from its
 * flags, then takes the box from the ShapeRecord when one is given, otherwise from the shape's
 * child anchor. For near-vertical angles the box's width and height are swapped about its center
 * before everything is stored on a TransformProperty builder. When a ShapeRecord is present, its
 * wrap code sets aroundType here, and a WrapGeometry built from the same properties, extras and
 * record supplies shapeWrap, so the two wrap mappings must stay in step.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.escher.records.GroupRect;
import com.lanrobex.office.drawing.escher.records.ShapeAnchor;
import com.lanrobex.office.drawing.escher.records.ShapeExtras;
import com.lanrobex.office.drawing.escher.records.ShapeFlags;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.graphics.Rectangle;
import com.lanrobex.office.wio.sprm.ShapeRecord;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.Degree;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProvider;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;

/**
 * Holds three inputs set once by the constructor; getShape only reads them.
 */
public final class AnchorGeometry implements ShapeProvider {
    /**
     * Source of the angle, flip flags and extras, and of the child anchor and group rectangle.
     */
    ShapeNode shape;

    /**
     * May be null; the box then comes from the shape's child anchor, and no wrap kind or wrap
     * effect is produced.
     */
    ShapeRecord anchorInfo;

    /**
     * When true, getShape also emits a child offset and extent taken from the shape's group
     * rectangle.
     */
    boolean includeChildBounds;

    public AnchorGeometry(ShapeNode shape, ShapeRecord anchorInfo,
            boolean includeChildBounds) {
        this.shape = shape;
        this.anchorInfo = anchorInfo;
        this.includeChildBounds = includeChildBounds;
    }

    /**
     * Missing properties or flags leave the angle at 0 and both flips off; with neither a
     * ShapeRecord nor a usable child anchor the box stays at zero.
     */
    @Override
    public TransformProperty getShape() {
        TransformProperty.Builder builder = new TransformProperty.Builder();

        ShapeProperties props = shape.getProperties();
        ShapeExtras ex = shape.getExtras();
        double rotation = 0;
        if (props != null) {
            // The value from ValueConverters.getScale is treated as degrees: it is compared with
            // 45..315 below and multiplied by 60000 for the stored rotation.
            rotation = ValueConverters.getScale(props);
        }

        ShapeFlags shapeFlags = shape.getFlags();
        boolean hFlip = false;
        boolean vFlip = false;
        if (shapeFlags != null) {
            hFlip = shapeFlags.isFlipH();
            vFlip = shapeFlags.isFlipV();
        }

        // Exactly one flip reflects the angle, so 30 with only hFlip becomes 330, and 0 with one
        // flip becomes 360; both flips or none leave it as read.
        if (hFlip && !vFlip) {
            rotation = 360 - rotation;
        } else if (!hFlip && vFlip) {
            rotation = 360 - rotation;
        }
        long xOfShape = 0;
        long yOfShape = 0;
        long widthOfShape = 0;
        long heightOfShape = 0;
        // Width and height use absolute differences, so a record with right < left still gives a
        // positive size, while x and y stay at left and top as given.
        if (anchorInfo != null) {
            xOfShape = anchorInfo.getLeft();
            yOfShape = anchorInfo.getTop();
            widthOfShape = Math.abs(anchorInfo.getRight()
                    - anchorInfo.getLeft());
            heightOfShape = Math.abs(anchorInfo.getBottom()
                    - anchorInfo.getTop());
            // Codes 0 to 5 pick a wrap kind and any other code keeps Inline;
            // WrapGeometry.getEffect uses the same mapping, including the code-3 test below.
            TextWrapping textWrapType = TextWrapping.Inline;
            short wrap = anchorInfo.getWrap();
            if (wrap == 0) {
                textWrapType = TextWrapping.Inline;
            } else if (1 == wrap) {
                textWrapType = TextWrapping.TopAndBottom;
            } else if (2 == wrap) {
                textWrapType = TextWrapping.Square;
            } else if (3 == wrap) {
                // Without extras or property 1343, code 3 goes straight to the record's below-text
                // flag.
                IntProperty fPreferRelativeResize = null;

                if (ex != null) {
                    fPreferRelativeResize = (IntProperty) ex.getProperty(1343);
                }
                if (fPreferRelativeResize != null
                        && ((fPreferRelativeResize.getValue() & 0x10000) != 0)
                        && ((fPreferRelativeResize.getValue() & 1) != 0)) {
                    // both flag bits set: export as inline
                    textWrapType = TextWrapping.Inline;
                } else if (anchorInfo.isBelowText()) {
                    textWrapType = TextWrapping.LineInTextBelow;
                } else {
                    textWrapType = TextWrapping.FloatOverText;
                }
            } else if (4 == wrap) {
                textWrapType = TextWrapping.Tight;
            } else if (5 == wrap) {
                textWrapType = TextWrapping.Through;
            }

            builder.aroundType = EnumProperty.of(textWrapType);

        } else {
            Rectangle anchor = null;
            // Only records of type -4092 whose flags report an anchor supply a box here, and the
            // child anchor's width and height are plain differences, without the absolute value
            // used on the record path.
            if (-4092 == shape.getRecordType()
                    && shape.getFlags().hasAnchor()) {
                ShapeAnchor rect = shape.getChildAnchor();
                if (rect != null) {
                    anchor = new Rectangle(rect.getLeft(), rect.getTop(), rect.getRight()
                            - rect.getLeft(), rect.getBottom() - rect.getTop());
                }
            }
            if (anchor != null) {
                xOfShape = anchor.x;
                yOfShape = anchor.y;
                widthOfShape = anchor.width;
                heightOfShape = anchor.height;
            }
        }

        // The box is swapped when the angle lies strictly inside 45-135 or 225-315; at exactly 45
        // or 225 it swaps when both or neither flip is set, and at 135 or 315 when exactly one is.
        if ((45. < rotation && rotation < 135.)
                || (225. < rotation && rotation < 315.)
                || (hFlip && vFlip && (rotation == 45 || rotation == 225))
                || (!hFlip && !vFlip && (rotation == 45 || rotation == 225))
                || (hFlip && !vFlip && (rotation == 135 || rotation == 315))
                || (!hFlip && vFlip && (rotation == 135 || rotation == 315))) {
            // Example: x=0, y=0, w=100, h=40 gives center (50, 20); after the swap w=40 and h=100,
            // so x=50-20=30 and y=20-50=-30; integer division can shift an odd-sized center by one
            // unit.
            long centerX = xOfShape + widthOfShape / 2;
            long centerY = yOfShape + heightOfShape / 2;
            long temp = widthOfShape + heightOfShape;

            // The sum swaps the values without a temporary: height becomes the old width, then
            // width becomes the sum minus that, the old height; reversing these two lines breaks
            // the swap.
            heightOfShape = temp - heightOfShape;
            widthOfShape = temp - heightOfShape;

            xOfShape = centerX - widthOfShape / 2;
            yOfShape = centerY - heightOfShape / 2;
        }

        // The angle is stored in 60000ths of a degree, e.g. 90 becomes 5400000, with rounding
        // before the int cast.
        builder.rotation = Degree.of((int) Math.round(rotation * 60000));

        builder.horizontalFlip = BooleanValue.of(hFlip);
        builder.verticalFlip = BooleanValue.of(vFlip);

        builder.offsetX = WidthValue.create(2, xOfShape);
        builder.offsetY = WidthValue.create(2, yOfShape);

        builder.width = WidthValue.create(2, widthOfShape);
        builder.height = WidthValue.create(2, heightOfShape);

        // Child bounds come only from a -4092 record's group rectangle; if it is absent, no child
        // fields are set even when they were requested.
        if (includeChildBounds) {
            Rectangle childExt = null;
            if (-4092 == shape.getRecordType()) {
                GroupRect childAnch = shape.getGroupRect();
                if (childAnch != null) {
                    childExt = new Rectangle(childAnch.getLeft(), childAnch.getTop(),
                            childAnch.getRight() - childAnch.getLeft(),
                            childAnch.getBottom() - childAnch.getTop());
                }
            }
            if (childExt != null) {
                long childOffX = childExt.x;
                long childOffY = childExt.y;
                long childWidth = childExt.width;
                long childHeight = childExt.height;
                builder.childOffsetX = WidthValue.create(2,
                                childOffX);
                builder.childOffsetY = WidthValue.create(2,
                                childOffY);
                builder.childWidth = WidthValue.create(2,
                                childWidth);
                builder.childHeight = WidthValue.create(2, childHeight);
            }
        }
        // The wrap effect is built only when there is a ShapeRecord, and a null effect leaves
        // shapeWrap unset.
        if (anchorInfo != null) {
            WrapGeometry wrapGeometry = new WrapGeometry(props, ex, anchorInfo);
            WrapProperty wrap = wrapGeometry.getEffect();
            if (wrap != null)
                builder.shapeWrap = wrap;
        }
        return builder.build();

    }

}
