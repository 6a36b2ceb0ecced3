/*
 * Produces the paths for a button whose centred square icon is a single triangle, with its tip on
 * the icon's right edge at mid-height. recompute caches the icon's four edges from width and
 * height. getPaths builds four layers from them in paint order: the face with the triangle as a
 * second subpath, the darkened triangle, the stroked triangle outline and the outer border.
 * getPaths reads only the cached edges, so it needs a recompute at the current size first.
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
 * Like the bevel icon, but the centred square icon holds only a triangle spanning its full width.
 */
public class ActionButtonForwardNextGeometry extends Geometry
{
	/**
	 * Icon square edges, each bevelWidth from the centre. They stay zero until recompute runs,
	 * which would shrink the triangle to the origin.
	 */
	private double topY;
	private double bottomY;
    private double rightX;
    private double leftX;

    @Override
    public final Rect2 getTextBox()
    {
        // The text box covers the whole shape. The int casts drop fractions.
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
        // The triangle's tip is on the icon's right edge at mid-height, and its base runs down the
        // left edge.
        mainPath.addCommand(new MoveTo(rightX, height / 2));
        mainPath.addCommand(new LineTo(leftX, topY));
        mainPath.addCommand(new LineTo(leftX, bottomY));
        mainPath.addCommand(new CloseCommand());
        paths.add(mainPath);

        // 三角形区域，加深填充
        Path2 landTrapeiumDarkenPath = new Path2();
        landTrapeiumDarkenPath.extrusionOk = false;
        landTrapeiumDarkenPath.fill = FillMode.Darken;
        landTrapeiumDarkenPath.stroke = false;
        // Same triangle as in mainPath, painted with the darken fill over the face.
        landTrapeiumDarkenPath.addCommand(new MoveTo(rightX, height / 2));
        landTrapeiumDarkenPath.addCommand(new LineTo(leftX, topY));
        landTrapeiumDarkenPath.addCommand(new LineTo(leftX, bottomY));
        landTrapeiumDarkenPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumDarkenPath);

        // 三角形区域，不填充
        Path2 landTrapeiumLightPath = new Path2();
        landTrapeiumLightPath.extrusionOk = false;
        landTrapeiumLightPath.fill = FillMode.None;
        landTrapeiumLightPath.addCommand(new MoveTo(rightX, height / 2));
        // Triangle traced in the opposite direction. This layer only strokes its outline, since
        // fill is None.
        landTrapeiumLightPath.addCommand(new LineTo(leftX, bottomY));
        landTrapeiumLightPath.addCommand(new LineTo(leftX, topY));
        landTrapeiumLightPath.addCommand(new CloseCommand());
        paths.add(landTrapeiumLightPath);

        // 最外轮廓
        Path2 outlinePath = new Path2();
        // Only fill is set, so this border keeps the Path2 defaults for stroke and extrusionOk,
        // unlike the three icon layers above.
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
        // Fixed locals: the centre is half the width and height, the offsets are zero and the
        // stretches are the full size.
        double topEdge = height / 2;
        double verticalOffset = 0;
        double stretchX = width;
        double leftEdge = width / 2;
        double stretchY = height;
        double horizontalOffset = 0;

        // 计算所需变量
        double bevelWidth = Math.min(stretchX, stretchY) * 3 / 8;
        // For a 300 by 120 shape bevelWidth is 45, which gives topY 15, bottomY 105, leftX 105 and
        // rightX 195.
        topY = topEdge + verticalOffset - bevelWidth;
        bottomY = topEdge + verticalOffset + (bevelWidth);
        leftX = leftEdge + horizontalOffset - bevelWidth;
        rightX = leftEdge + horizontalOffset + bevelWidth;
    }
}
