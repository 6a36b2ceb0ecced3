/*
 * Builds a preset's vector shape from guide coordinates. recompute() derives the guides from width
 * and height, and getPaths() reads them to emit five layered paths. The icon is a triangle over a
 * rectangular body, with a small box standing on the triangle's right slope and a slot rising from
 * the body's base. recompute() is the only writer of the guides, so it must run after every size
 * change and before getPaths().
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
 * Preset whose centred square icon is drawn from straight lines. It has a big triangle on top, two
 * raised feet, a small box between the triangle's right slope and its base, and a slot in the
 * middle.
 */
public class ActionButtonHomeGeometry extends Geometry
{
	/**
	 * Guides in the shape's own space. They hold 0.0 until recompute() runs, so calling getPaths()
	 * before then gives a degenerate icon.
	 */
	private double topY;
	private double leftX;
	private double x1;
	private double y1;
	private double x2;
	private double x3;
	private double x4;
	private double y2;
	private double y3;
	private double x5;
	private double y4;
	private double x6;
	private double y5;
	private double x7;

	@Override
	public final Rect2 getTextBox()
	{
		// The int casts truncate, so a width of 100.7 gives a text box 100 wide.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths()
	{
		// The list keeps insertion order: background, lighter shade, darker shade, strokes,
		// border.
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
		// The first subpath is the icon outline inside the rectangle. It must trace the same
		// points, in reverse order, as the first subpath of strokePath.
		mainPath.addCommand(new MoveTo(width / 2, topY));
		mainPath.addCommand(new LineTo(leftX, height / 2));
		mainPath.addCommand(new LineTo(x1, height / 2));
		mainPath.addCommand(new LineTo(x1, y1));
		mainPath.addCommand(new LineTo(x2, y1));
		mainPath.addCommand(new LineTo(x2, height / 2));
		mainPath.addCommand(new LineTo(x3, height / 2));
		// For 800 by 400 the outline so far is (400,50), (250,200), (287.5,200), (287.5,350),
		// (512.5,350), (512.5,200), (550,200). The next point, (493.75,143.75), and the later
		// (456.25,106.25) both lie on the slope from the apex to (550,200).
		mainPath.addCommand(new LineTo(x4, y2));
		mainPath.addCommand(new LineTo(x4, y3));
		mainPath.addCommand(new LineTo(x5, y3));
		mainPath.addCommand(new LineTo(x5, y4));
		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);

		// 稍微加深填充
		Path2 edgeDarkenLessPath = new Path2();
		edgeDarkenLessPath.extrusionOk = false;
		edgeDarkenLessPath.fill = FillMode.DarkenLess;
		edgeDarkenLessPath.stroke = false;
		// The lighter shade covers the small box at top right and the strip between the feet, but
		// leaves the x6..x7 slot out so the darker layer can fill it.
		edgeDarkenLessPath.addCommand(new MoveTo(x4, y2));
		edgeDarkenLessPath.addCommand(new LineTo(x4, y3));
		edgeDarkenLessPath.addCommand(new LineTo(x5, y3));
		edgeDarkenLessPath.addCommand(new LineTo(x5, y4));
		edgeDarkenLessPath.addCommand(new CloseCommand());
		// For 800 by 400 this is the body from y 200 to 350, with a notch from x 381.25 to 418.75
		// that rises to 275.
		edgeDarkenLessPath.addCommand(new MoveTo(x1, height / 2));
		edgeDarkenLessPath.addCommand(new LineTo(x1, y1));
		edgeDarkenLessPath.addCommand(new LineTo(x6, y1));
		edgeDarkenLessPath.addCommand(new LineTo(x6, y5));
		edgeDarkenLessPath.addCommand(new LineTo(x7, y5));
		edgeDarkenLessPath.addCommand(new LineTo(x7, y1));
		edgeDarkenLessPath.addCommand(new LineTo(x2, y1));
		edgeDarkenLessPath.addCommand(new LineTo(x2, height / 2));
		edgeDarkenLessPath.addCommand(new CloseCommand());
		paths.add(edgeDarkenLessPath);

		// 加深填充
		Path2 leftDarkenPath = new Path2();
		leftDarkenPath.extrusionOk = false;
		leftDarkenPath.fill = FillMode.Darken;
		leftDarkenPath.stroke = false;
		// The darker shade covers the triangle from the apex down to the full base (leftX to x3)
		// and the slot.
		leftDarkenPath.addCommand(new MoveTo(width / 2, topY));
		leftDarkenPath.addCommand(new LineTo(leftX, height / 2));
		leftDarkenPath.addCommand(new LineTo(x3, height / 2));
		leftDarkenPath.addCommand(new CloseCommand());
		// This rectangle matches the notch left open in the lighter layer, so the two layers tile
		// the body without overlap.
		leftDarkenPath.addCommand(new MoveTo(x6, y5));
		leftDarkenPath.addCommand(new LineTo(x7, y5));
		leftDarkenPath.addCommand(new LineTo(x7, y1));
		leftDarkenPath.addCommand(new LineTo(x6, y1));
		leftDarkenPath.addCommand(new CloseCommand());
		paths.add(leftDarkenPath);

		// 线
		Path2 strokePath = new Path2();
		strokePath.extrusionOk = false;
		strokePath.fill = FillMode.None;
		strokePath.addCommand(new MoveTo(width / 2, topY));
		strokePath.addCommand(new LineTo(x5, y4));
		strokePath.addCommand(new LineTo(x5, y3));
		strokePath.addCommand(new LineTo(x4, y3));
		strokePath.addCommand(new LineTo(x4, y2));
		strokePath.addCommand(new LineTo(x3, height / 2));
		strokePath.addCommand(new LineTo(x2, height / 2));
		strokePath.addCommand(new LineTo(x2, y1));
		strokePath.addCommand(new LineTo(x1, y1));
		strokePath.addCommand(new LineTo(x1, height / 2));
		strokePath.addCommand(new LineTo(leftX, height / 2));
		strokePath.addCommand(new CloseCommand());
		// The MoveTo calls start open segments without closing them. These are the box's diagonal,
		// the base line between the feet and the slot's three sides.
		strokePath.addCommand(new MoveTo(x5, y4));
		strokePath.addCommand(new LineTo(x4, y2));
		// The closed outline reaches height/2 only outside x1 and x2, so this segment draws the
		// triangle's base across the body.
		strokePath.addCommand(new MoveTo(x2, height / 2));
		strokePath.addCommand(new LineTo(x1, height / 2));
		strokePath.addCommand(new MoveTo(x6, y1));
		strokePath.addCommand(new LineTo(x6, y5));
		strokePath.addCommand(new LineTo(x7, y5));
		strokePath.addCommand(new LineTo(x7, y1));
		paths.add(strokePath);

		// 最外轮廓
		Path2 outlinePath = new Path2();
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
		// leftEdge and topEdge are the shape's centre, and both offsets are zero, so every guide
		// is placed around (width/2, height/2).
		double leftEdge = width / 2;
		double stretchY = height;
		double horizontalOffset = 0;
		double topEdge = height / 2;
		double stretchX = width;
		double verticalOffset = 0;

		// Set up variables for the logic.
		double bevelWidth = Math.min(stretchX, stretchY) * 3 / 8;
		topY = topEdge + verticalOffset - bevelWidth;
		y1 = topEdge + verticalOffset + bevelWidth;

		leftX = leftEdge + horizontalOffset - bevelWidth;
		x3 = leftEdge + horizontalOffset + bevelWidth;

		// size is the full side of the square, twice bevelWidth. The guides below are fractions of
		// it, measured from topY or leftX.
		double size = Math.min(stretchX, stretchY) * 3 / 4;
		double adj1 = 1 * size / 16;
		// With size 120: y3=27.5, y4=42.5, y2=57.5, y5=110. So the box runs from 27.5 down to 57.5
		// and the slot from 110 down to the base at y1.
		y3 = topY + adj1;
		y4 = topY + 3 * size / 16;
		y2 = topY + 5 * size / 16;
		// For 800 by 400, y3 68.75, y4 106.25 and y2 143.75 stay above the base at 200, while y5 =
		// 275 lies below it, so the slot sits wholly in the body.
		y5 = topY + 3 * size / 4;

		double adj2 = 1 * size / 8;
		// With size 120: x1=35, x6=72.5, x7=87.5, x5=102.5, x4=117.5, x2=125. The points must stay
		// in this left-to-right order for the outline to close without crossing.
		x1 = leftX + adj2;
		x6 = leftX + 7 * size / 16;
		x7 = leftX + 9 * size / 16;
		x5 = leftX + 11 * size / 16;
		x4 = leftX + 13 * size / 16;
		// With size 300, x1 = 287.5 and x2 = 512.5 each sit 37.5 inside leftX and x3. The
		// triangle's base therefore overhangs the body by adj2 on both sides.
		x2 = leftX + 7 * size / 8;
	}
}
