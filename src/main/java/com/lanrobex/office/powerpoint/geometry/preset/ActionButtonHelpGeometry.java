/*
 * Draws a button whose centred icon has two parts: a figure built from arcs and straight lines,
 * and a separate full circle below it. Both are scaled to a square of side 3/4 of the shorter
 * side. recompute turns width and height into twelve cached values, some of them absolute points
 * and some only arc radii. getPaths replays one command sequence in three layers plus a plain
 * border. The three icon sequences are written out separately, so any change to the figure has to
 * be made in all of them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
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
 * Preset whose centred icon is built from arcs and lines in a square of side 3/4 of the shorter
 * side. The icon outline appears in the face, a darkened layer and an outline layer.
 */
public class ActionButtonHelpGeometry extends Geometry
{
    /**
     * startX and startY are where the figure begins. x4, x5, y4, y5 and y6 are absolute
     * coordinates. ctrl1, x2, y2, x3 and y3 are used only as arc radii, and y3 is also the
     * circle's radius.
     */
    private double startX;
    private double startY;
    private double ctrl1;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private double x4;
    private double y4;
    private double x5;
    private double y5;
    private double y6;

    @Override
    public final Rect2 getTextBox()
    {
        // The whole shape is the text box. The int casts truncate fractional sizes.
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
        // The figure starts at left + y2 across and top + ctrl1 down, which is (40, 47.5) for a
        // 140x140 shape.
        mainPath.addCommand(new MoveTo(startX, startY));
        // ArcToCommand gets two radii followed by a start angle and a sweep. The angles are in
        // 60000ths of a degree, so 5400000 is 90 degrees and 21600000 is a full turn.
        mainPath.addCommand(new ArcToCommand(ctrl1, ctrl1, 10800000, 10800000));
        mainPath.addCommand(new ArcToCommand(x2, y2, 0, 5400000));
        mainPath.addCommand(new ArcToCommand(x3, y3, 16200000, -5400000));
        // Two straight runs between the arcs: one to (x4, y4), then one across to x5 at that
        // height and up to y5. For 140x140 that is (77.5, 96.25), then (62.5, 96.25), then (62.5,
        // 81.25).
        mainPath.addCommand(new LineTo(x4, y4));
        mainPath.addCommand(new LineTo(x5, y4));
        mainPath.addCommand(new LineTo(x5, y5));
        mainPath.addCommand(new ArcToCommand(x2, y2, 10800000, 5400000));
        mainPath.addCommand(new ArcToCommand(x3, y3, 5400000, -5400000));
        // Uses x2 for both radii, unlike the x2,y2 arcs before it. Keep this in step across all
        // three copies.
        mainPath.addCommand(new ArcToCommand(x2, x2, 0, -10800000));
        mainPath.addCommand(new CloseCommand());
        // Separate closed subpath made of a full 360-degree arc with both radii y3, starting from
        // its top point at the icon's horizontal centre.
        mainPath.addCommand(new MoveTo(width / 2, y6));
        mainPath.addCommand(new ArcToCommand(y3, y3, 16200000, 21600000));
        mainPath.addCommand(new CloseCommand());
        paths.add(mainPath);

        // 图标区域，加深填充
        Path2 landTrapeiumDarkenPath = new Path2();
        landTrapeiumDarkenPath.extrusionOk = false;
        landTrapeiumDarkenPath.fill = FillMode.Darken;
        landTrapeiumDarkenPath.stroke = false;
        landTrapeiumDarkenPath.addCommand(new MoveTo(startX, startY));
        // The next ten commands must match mainPath exactly so each layer shades the same region.
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(ctrl1, ctrl1, 10800000, 10800000));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(x2, y2, 0, 5400000));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(x3, y3, 16200000, -5400000));
        landTrapeiumDarkenPath.addCommand(new LineTo(x4, y4));
        landTrapeiumDarkenPath.addCommand(new LineTo(x5, y4));
        landTrapeiumDarkenPath.addCommand(new LineTo(x5, y5));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(x2, y2, 10800000, 5400000));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(x3, y3, 5400000, -5400000));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(x2, x2, 0, -10800000));
        landTrapeiumDarkenPath.addCommand(new CloseCommand());
        landTrapeiumDarkenPath.addCommand(new MoveTo(width / 2, y6));
        landTrapeiumDarkenPath.addCommand(new ArcToCommand(y3, y3, 16200000, 21600000));
        landTrapeiumDarkenPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumDarkenPath);

        // 图标区域，不填充
        Path2 landTrapeiumLightPath = new Path2();
        landTrapeiumLightPath.extrusionOk = false;
        // Fill is None and stroke is left at its default, so this copy only outlines the figure
        // and the circle.
        landTrapeiumLightPath.fill = FillMode.None;
        landTrapeiumLightPath.addCommand(new MoveTo(startX, startY));
        landTrapeiumLightPath.addCommand(new ArcToCommand(ctrl1, ctrl1, 10800000, 10800000));
        landTrapeiumLightPath.addCommand(new ArcToCommand(x2, y2, 0, 5400000));
        landTrapeiumLightPath.addCommand(new ArcToCommand(x3, y3, 16200000, -5400000));
        landTrapeiumLightPath.addCommand(new LineTo(x4, y4));
        landTrapeiumLightPath.addCommand(new LineTo(x5, y4));
        landTrapeiumLightPath.addCommand(new LineTo(x5, y5));
        landTrapeiumLightPath.addCommand(new ArcToCommand(x2, y2, 10800000, 5400000));
        landTrapeiumLightPath.addCommand(new ArcToCommand(x3, y3, 5400000, -5400000));
        landTrapeiumLightPath.addCommand(new ArcToCommand(x2, x2, 0, -10800000));
        landTrapeiumLightPath.addCommand(new CloseCommand());
        landTrapeiumLightPath.addCommand(new MoveTo(width / 2, y6));
        landTrapeiumLightPath.addCommand(new ArcToCommand(y3, y3, 16200000, 21600000));
        landTrapeiumLightPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumLightPath);

        // 最外轮廓
        Path2 outlinePath = new Path2();
        // The border keeps the default stroke and extrusion settings and is added last, so it is
        // drawn over the icon layers.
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
        // Fixed locals: the centre is at half the width and height, and both offsets are zero. The
        // top and left computed from them are the icon square's corner.
        double stretchY = height;
        double leftEdge = width / 2;
        double verticalOffset = 0;
        double stretchX = width;
        double topEdge = height / 2;
        double horizontalOffset = 0;

        double bevelWidth = Math.min(stretchX, stretchY) * 3 / 8;
        double top = topEdge + verticalOffset - bevelWidth;
        double left = leftEdge + horizontalOffset - bevelWidth;
        // Example for a 140x140 shape: size 105, top and left 17.5, x2 15, y2 22.5, ctrl1 30, x3
        // 7.5, y3 11.25.
        double size = Math.min(stretchX, stretchY) * 3 / 4;
        // These radii depend on size alone and are never offset by left or top. They therefore
        // only change with the shorter side, not with where the icon sits.
        x2 = 1 * size / 7;
        y2 = 3 * size / 14;
        ctrl1 = 2 * size / 7;
        startY = top + ctrl1;
        // y5 and y4 are offsets from top. With size 105 they are 81.25 and 96.25, so the vertical
        // run between them is 15 units.
        y5 = top + 17 * size / 28;
        y4 = top + 21 * size / 28;
        // With size 105, y6 is 17.5 + 82.5 = 100. That is the top of the full circle drawn with
        // radius y3.
        y6 = top + 11 * size / 14;
        // startX, x5 and x4 are offsets from left. With size 105 they are 40, 62.5 and 77.5.
        startX = left + y2;
        x5 = left + 3 * size / 7;
        x4 = left + 4 * size / 7;
        // x3 and y3 are half of x2 and y2. The circle's top y6 sits at 11/14 of size and its
        // diameter 2 * y3 is 3/14, so it ends exactly at top + size, which is 122.5 for a 140x140
        // shape.
        x3 = 1 * size / 14;
        y3 = 3 * size / 28;
    }
}
