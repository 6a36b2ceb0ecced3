/*
 * Describes how a fill is tiled: where the first tile is anchored, which axes are mirrored, the
 * scale of a tile in each direction, and its offset. All values are set once through the
 * constructor and are exposed only through getters. copy() copies each non-null value and passes
 * the copies to a new TileProperty, and clone() delegates to copy(). matches() compares all six
 * values.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.AnchorPosition;
import com.lanrobex.office.wio.docmodel.geometry.enums.FlipAxis;

/**
 * The property describing how a fill is tiled.
 *
 */
public class TileProperty extends PropertyValue {

    private EnumProperty<AnchorPosition> alignment;
    private EnumProperty<FlipAxis> tileFlip;
    /**
     * The ratios are Percentage values counted in thousandths of a percent, so 100000
     * (Percentage.HUNDRED_PERCENT) is 100% and 50000 is 50%.
     */
    private Percentage horizontalRatio;
    private Percentage verticalRatio;
    private WidthValue horizontalOffset;
    private WidthValue verticalOffset;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone is built from copied values.
        return copy();
    }

    /**
     * @param alignment        the alignment of the first tile
     * @param tileFlip         the flip axes
     * @param horizontalRatio  the horizontal ratio
     * @param verticalRatio    the vertical ratio
     * @param horizontalOffset the horizontal offset
     * @param verticalOffset   the vertical offset
     */
    public TileProperty(EnumProperty<AnchorPosition> alignment, EnumProperty<FlipAxis> tileFlip,
                        Percentage horizontalRatio, Percentage verticalRatio, WidthValue horizontalOffset, WidthValue verticalOffset) {
        // Arguments are stored as given, with no null check and no copy, so the caller's objects
        // are shared with this tile.
        this.alignment = alignment;
        this.tileFlip = tileFlip;
        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }


    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        // isInstance also accepts subclasses of TileProperty, so a subclass instance can match a
        // plain one when the six values agree.
        if (TileProperty.class.isInstance(other)) {
            TileProperty that = (TileProperty) other;
            // All six fields are dereferenced on this side, so a tile compared from its own side
            // needs every value set.
            if (alignment.matches(that.alignment)
                    && tileFlip.matches(that.tileFlip)
                    && horizontalRatio.matches(that.horizontalRatio)
                    && verticalRatio.matches(that.verticalRatio)
                    && horizontalOffset.matches(that.horizontalOffset)
                    && verticalOffset.matches(that.verticalOffset))
                result = true;
        }
        return result;
    }

    /**
     * @return The alignment position of the first tile
     */
    public final EnumProperty<AnchorPosition> getAlignment() {
        return this.alignment;
    }

    /**
     * @return a value of {@link FlipAxis} expressing the axes where mirror image has to be drawn
     */
    public final EnumProperty<FlipAxis> getTileFlip() {
        return this.tileFlip;
    }

    /**
     * @return the horizontal ratio
     */
    public final Percentage getHorizontalRatio() {
        return this.horizontalRatio;
    }

    /**
     * @return the vertical ratio
     */
    public final Percentage getVerticalRatio() {
        return this.verticalRatio;
    }


    /**
     * @return horizontal offset
     */
    public final WidthValue getHorizontalOffset() {
        return this.horizontalOffset;
    }

    /**
     * @return vertical offset
     */
    public final WidthValue getVerticalOffset() {
        return this.verticalOffset;
    }


    @Override
    public String toString() {
        return "TileProperty: "
                + "[alignment=" + alignment
                + ", tileFlip=" + tileFlip
                + ", horizontalRatio=" + horizontalRatio
                + ", verticalRatio=" + verticalRatio
                + ", horizontalOffset=" + horizontalOffset
                + ", verticalOffset=" + verticalOffset
                + "]";
    }

    public final TileProperty copy() throws CloneNotSupportedException {
        // Each null field stays null in the copy, whereas the Builder-based copies in LineProperty
        // and ShapeProperty can replace a null with a default.
        EnumProperty<AnchorPosition> alignment = this.alignment != null ? this.alignment.copy() : null;
        EnumProperty<FlipAxis> tileFlip = this.tileFlip != null ? this.tileFlip.copy() : null;
        Percentage horizontalRatio = this.horizontalRatio != null ? this.horizontalRatio.copy() : null;
        Percentage verticalRatio = this.verticalRatio != null ? this.verticalRatio.copy() : null;
        WidthValue horizontalOffset = this.horizontalOffset != null ? this.horizontalOffset.copy() : null;
        WidthValue verticalOffset = this.verticalOffset != null ? this.verticalOffset.copy() : null;
        // Uses the public constructor, so the result is always a plain TileProperty, even when
        // this instance is a subclass.
        return new TileProperty(alignment, tileFlip, horizontalRatio, verticalRatio, horizontalOffset, verticalOffset);
    }
}
