/*
 * Represents a standalone positioned shape that is a leaf and has no child list.
 */
package com.lanrobex.office.word.layout;

import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;

import java.util.List;

public final class PlainFloatable extends PositionedShape {
    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    public PlainFloatable(ShapeProperty shapeProperty) {
        super(shapeProperty);
    }

    @Override
    public List<PositionedShape> getChildren() {
        // Leaf shapes return null, not an empty list, so callers must check isLeaf or null first.
        return null;
    }

    @Override
    public PositionedShape copyShape() throws CloneNotSupportedException {
        // The copy gets its own copy of the shape data plus the same x and y offsets.
        PlainFloatable plainFloatable = new PlainFloatable(this.shapeData.copy());
        plainFloatable.offsetX = this.offsetX;
        plainFloatable.offsetY = this.offsetY;

        return plainFloatable;
    }
}
