/*
 * Builds a button whose centred square icon holds a triangle and a bar. The triangle's base stands
 * on leftX and its tip is at midX on the mid-height line. The bar runs from innerX to rightX.
 * recompute derives the six cached coordinates from width and height through fixed zero offsets.
 * getPaths only reads those coordinates, so sizes must be recomputed before paths are built. Four
 * layers come back in paint order: the face with the icon subpaths, the darkened icon, the stroked
 * icon outline and the outer border.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon-style preset: a full-rectangle face with a square icon of side 3/4 of the shorter side
 * centred in it. The icon is a triangle pointing left plus a bar to its right, both spanning the
 * icon's height.
 */
public class ActionButtonEndGeometry extends Geometry
{
    /**
     * Cached by recompute. leftX, rightX, topY and bottomY bound the icon square, midX is the x of
     * the triangle's tip and innerX is the bar's left edge.
     */
    private double midX;
    private double leftX;
    private double topY;
    private double bottomY;
    private double innerX;
    private double rightX;

    @Override
    public final Rect2 getTextBox()
    {
        // The text box is the whole shape. The int casts truncate fractional sizes.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths()
    {
        List<Path2> paths = new ArrayList<Path2>();

        // 用来填充正面
        Path2 mainPath = new Path2();
        mainPath.extrusionOk = false;
        mainPath.stroke = false;
        mainPath.addCommand(new MoveTo(0, 0));
        mainPath.addCommand(new LineTo(width, 0));
        mainPath.addCommand(new LineTo(width, height));
        mainPath.addCommand(new LineTo(0, height));
        mainPath.addCommand(new CloseCommand());
        // The icon outline follows the rectangle as a second subpath in the same path. Whether it
        // shows as a hole depends on the renderer's fill rule.
        mainPath.addCommand(new MoveTo(midX, height / 2));
        mainPath.addCommand(new LineTo(leftX, topY));
        mainPath.addCommand(new LineTo(leftX, bottomY));
        mainPath.addCommand(new CloseCommand());
        // The bar is a rectangle from innerX to rightX over the full icon height.
        mainPath.addCommand(new MoveTo(innerX, topY));
        mainPath.addCommand(new LineTo(rightX, topY));
        mainPath.addCommand(new LineTo(rightX, bottomY));
        mainPath.addCommand(new LineTo(innerX, bottomY));
        mainPath.addCommand(new CloseCommand());
        paths.add(mainPath);

        // 图标区域，加深填充
        Path2 landTrapeiumDarkenPath = new Path2();
        landTrapeiumDarkenPath.extrusionOk = false;
        landTrapeiumDarkenPath.fill = FillMode.Darken;
        landTrapeiumDarkenPath.stroke = false;
        // Repeats the icon subpaths from mainPath so the darkened layer covers exactly the icon
        // area.
        landTrapeiumDarkenPath.addCommand(new MoveTo(midX, height / 2));
        landTrapeiumDarkenPath.addCommand(new LineTo(leftX, topY));
        landTrapeiumDarkenPath.addCommand(new LineTo(leftX, bottomY));
        landTrapeiumDarkenPath.addCommand(new CloseCommand());
        landTrapeiumDarkenPath.addCommand(new MoveTo(innerX, topY));
        landTrapeiumDarkenPath.addCommand(new LineTo(rightX, topY));
        landTrapeiumDarkenPath.addCommand(new LineTo(rightX, bottomY));
        landTrapeiumDarkenPath.addCommand(new LineTo(innerX, bottomY));
        landTrapeiumDarkenPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumDarkenPath);

        // 图标区域，不填充
        Path2 landTrapeiumLightPath = new Path2();
        landTrapeiumLightPath.extrusionOk = false;
        landTrapeiumLightPath.fill = FillMode.None;
        landTrapeiumLightPath.addCommand(new MoveTo(midX, height / 2));
        // Same triangle traced with its last two corners swapped. Only the icon outline is
        // stroked, because this path is unfilled.
        landTrapeiumLightPath.addCommand(new LineTo(leftX, bottomY));
        landTrapeiumLightPath.addCommand(new LineTo(leftX, topY));
        landTrapeiumLightPath.addCommand(new CloseCommand());
        landTrapeiumLightPath.addCommand(new MoveTo(innerX, topY));
        landTrapeiumLightPath.addCommand(new LineTo(rightX, topY));
        landTrapeiumLightPath.addCommand(new LineTo(rightX, bottomY));
        landTrapeiumLightPath.addCommand(new LineTo(innerX, bottomY));
        landTrapeiumLightPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumLightPath);

        // 最外轮廓
        Path2 outlinePath = new Path2();
        // Only fill is set here, so stroke and extrusionOk keep the Path2 defaults. That makes
        // this the stroked frame drawn over everything else.
        outlinePath.fill = FillMode.None;
        outlinePath.addCommand(new MoveTo(0, 0));
        outlinePath.addCommand(new LineTo(width, 0));
        outlinePath.addCommand(new LineTo(width, height));
        outlinePath.addCommand(new LineTo(0, height));
        outlinePath.addCommand(new CloseCommand());
        paths.add(outlinePath);
        return paths;
    }

    @Override
    public final void recompute()
    {
        // These locals are constants. The centre is at half the width and height, the offsets are
        // zero and the stretches equal the full size. A nonzero offset would shift the whole icon
        // with it.
        double topEdge = height / 2;
        double verticalOffset = 0;
        double stretchX = width;
        double leftEdge = width / 2;
        double stretchY = height;
        double horizontalOffset = 0;

        // 计算所需变量
        double bevelWidth = Math.min(stretchX, stretchY) * 3 / 8;
        // topY and bottomY sit bevelWidth above and below mid-height. For a 200 by 100 shape
        // bevelWidth is 37.5, which gives 12.5 and 87.5.
        topY = topEdge + verticalOffset - bevelWidth;
        bottomY = topEdge + verticalOffset + (bevelWidth);
        // Across the centre in the same way, leftX is 62.5 and rightX is 137.5 for that shape, so
        // the icon is a 75-unit square.
        leftX = leftEdge + horizontalOffset - bevelWidth;
        rightX = leftEdge + horizontalOffset + bevelWidth;

        // size equals 2 * bevelWidth, the icon's side. The tip and bar positions below are
        // fractions of it.
        double size = 3 * Math.min(stretchX, stretchY) / 4;
        double innerEdge1 = horizontalOffset + size * 3 / 4;
        // The triangle tip sits 3/4 across the icon. With size 75 and leftX 62.5 that gives
        // 118.75. The bar starts at 7/8, which gives 128.125, leaving a gap before the bar.
        midX = innerEdge1 + leftX;
        double innerEdge2 = horizontalOffset + 7 * size / 8;
        innerX = innerEdge2 + leftX;
    }
}
