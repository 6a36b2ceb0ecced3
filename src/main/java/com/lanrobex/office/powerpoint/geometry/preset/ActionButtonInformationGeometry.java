/*
 * Builds a preset whose icon is a large circle centred in the shape. Inside it are a small circle
 * near the top and a stem that has a short flag at its upper left and a wider base. recompute()
 * turns width and height into cached guides, and getPaths() reads them to emit five layers: a
 * background with the large circle as a second subpath, a darken layer, a lighten layer, an
 * unfilled stroke layer and the rectangular border. The large circle's diameter equals the side of
 * the centred square, so it touches all four sides of that square.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset drawn inside a centred square whose side is three quarters of the shorter edge.
 * recompute() must run after width or height change, because getPaths() only reads the cached
 * fields.
 */
public class ActionButtonInformationGeometry extends Geometry{
	/**
	 * Radius of the large circle, three eighths of the shorter edge.
	 */
	private double bevelSize;

	/**
	 * Guides for the small circle and the stem. They hold 0.0 until recompute() runs.
	 */
	private double innerLeft;
	private double innerRightInner, innerRightOuter, innerRightX;
	private double innerTop, innerBottom, innerUpperY, innerLowerY, innerLowerBottom;
	private double innerMidX, innerMidY;
	@Override
	public final Rect2 getTextBox() {
		// The int casts drop any fractional part of the size.
		return new Rect2(0,0,(int) width,(int)height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path0=new Path2();
		path0.extrusionOk=false;
		path0.stroke=false;
		path0.addCommand(new MoveTo(0.0,0.0));
		path0.addCommand(new LineTo(width,0.0));
		path0.addCommand(new LineTo(width,height));
		path0.addCommand(new LineTo(0.0,height));
		path0.addCommand(new CloseCommand());
		// The start point lies bevelSize above the centre, so with a full sweep the circle's
		// centre is (width/2, height/2).
		path0.addCommand(new MoveTo(width/2,innerTop));
		// The start angle of 1.62E7 and sweep of 2.16E7 share one angle unit, and the sweep equals
		// a full 2.16E7 turn. This closes a circle of radius bevelSize that starts at its top
		// point.
		path0.addCommand(new ArcToCommand(bevelSize, bevelSize,1.62E7,2.16E7));
		// This second subpath sits inside the rectangle. Depending on the fill rule, the circle
		// may render as a hole in the background fill.
		path0.addCommand(new CloseCommand());

		paths.add(path0);
		Path2 path1=new Path2();
		path1.extrusionOk=false;
		// The darken layer and the lighten layer below trace the same figure in opposite
		// directions. Keep the vertex lists mirrored if you edit one of them.
		path1.fill=Path2.FillMode.Darken;
		path1.stroke=false;
		path1.addCommand(new MoveTo(width/2,innerTop));
		path1.addCommand(new ArcToCommand(bevelSize, bevelSize,1.62E7,2.16E7));
		path1.addCommand(new CloseCommand());

		// For 800 by 400 the small circle starts at (400, 59.375) with radius 28.125. Its centre
		// is (400, 87.5) and it reaches down to 115.625, clear of the stem's top at 143.75.
		path1.addCommand(new MoveTo(width/2,innerMidY));
		// The ring is not closed, so the next MoveTo starts a separate figure.
		path1.addCommand(new ArcToCommand(innerMidX, innerMidX,1.62E7,2.16E7));

		// For 800 by 400 this runs from (343.75,143.75) down to 162.5, right to 371.875, down to
		// 293.75, left to 343.75, down to 312.5, right to 456.25, up to 293.75, left to 428.125
		// and up to 143.75.
		path1.addCommand(new MoveTo(innerLeft, innerUpperY));
		path1.addCommand(new LineTo(innerLeft, innerLowerY));
		path1.addCommand(new LineTo(innerRightX, innerLowerY));
		path1.addCommand(new LineTo(innerRightX, innerBottom));
		path1.addCommand(new LineTo(innerLeft, innerBottom));
		path1.addCommand(new LineTo(innerLeft, innerLowerBottom));
		path1.addCommand(new LineTo(innerRightInner, innerLowerBottom));
		path1.addCommand(new LineTo(innerRightInner, innerBottom));
		path1.addCommand(new LineTo(innerRightOuter, innerBottom));
		path1.addCommand(new LineTo(innerRightOuter, innerUpperY));
		path1.addCommand(new CloseCommand());

		paths.add(path1);
		Path2 path2=new Path2();
		path2.extrusionOk=false;
		// Unlike the darken layer, this one leaves out the large circle and covers only the small
		// circle and the stem.
		path2.fill=Path2.FillMode.Lighten;
		path2.stroke=false;
		path2.addCommand(new MoveTo(width/2,innerMidY));
		path2.addCommand(new ArcToCommand(innerMidX, innerMidX,1.62E7,2.16E7));

		path2.addCommand(new MoveTo(innerLeft, innerUpperY));
		path2.addCommand(new LineTo(innerRightOuter, innerUpperY));
		path2.addCommand(new LineTo(innerRightOuter, innerBottom));
		path2.addCommand(new LineTo(innerRightInner, innerBottom));
		path2.addCommand(new LineTo(innerRightInner, innerLowerBottom));
		path2.addCommand(new LineTo(innerLeft, innerLowerBottom));
		path2.addCommand(new LineTo(innerLeft, innerBottom));
		path2.addCommand(new LineTo(innerRightX, innerBottom));
		path2.addCommand(new LineTo(innerRightX, innerLowerY));
		path2.addCommand(new LineTo(innerLeft, innerLowerY));
		path2.addCommand(new CloseCommand());

		paths.add(path2);

		Path2 path3=new Path2();
		path3.extrusionOk=false;
		path3.fill=Path2.FillMode.None;
		// The stroke layer outlines all three figures: the closed large circle, the open small
		// circle and the stem.
		path3.addCommand(new MoveTo(width/2,innerTop));
		path3.addCommand(new ArcToCommand(bevelSize, bevelSize,1.62E7,2.16E7));
		path3.addCommand(new CloseCommand());

		path3.addCommand(new MoveTo(width/2,innerMidY));
		path3.addCommand(new ArcToCommand(innerMidX, innerMidX,1.62E7,2.16E7));

		path3.addCommand(new MoveTo(innerLeft, innerUpperY));
		path3.addCommand(new LineTo(innerRightOuter, innerUpperY));
		path3.addCommand(new LineTo(innerRightOuter, innerBottom));
		path3.addCommand(new LineTo(innerRightInner, innerBottom));
		path3.addCommand(new LineTo(innerRightInner, innerLowerBottom));
		path3.addCommand(new LineTo(innerLeft, innerLowerBottom));
		path3.addCommand(new LineTo(innerLeft, innerBottom));
		path3.addCommand(new LineTo(innerRightX, innerBottom));
		path3.addCommand(new LineTo(innerRightX, innerLowerY));
		path3.addCommand(new LineTo(innerLeft, innerLowerY));
		path3.addCommand(new CloseCommand());
		paths.add(path3);



		Path2 outline=new Path2();
		outline.fill=Path2.FillMode.None;
		outline.addCommand(new MoveTo(0.0,0.0));
		outline.addCommand(new LineTo(width,0.0));
		outline.addCommand(new LineTo(width,height));
		outline.addCommand(new LineTo(0.0,height));
		outline.addCommand(new CloseCommand());
		paths.add(outline);
		return paths;
	}

	@Override
	public final void recompute() {
		// Worked example for width 800 and height 400. bevelSize = 400*3/8 = 150 and innerTop =
		// 200 - 150 = 50, which places the circle's top point 150 above centre.
		bevelSize=Math.min(width, height) * 3.0 / 8.0;
		// Only min(width, height) sets the icon's size, so widening the longer edge moves the
		// icon's centre but never enlarges it.
		innerTop = height / 2 + 0.0 - bevelSize;

		// Left edge of the inner square: 400 - 150 = 250.
		double innerMidXTwo = width / 2 + 0.0 - bevelSize;

		// The inner square's side is twice bevelSize (300 in the example). Every offset below is a
		// fraction of it.
		double innerMidYOne = Math.min(width, height) * 3.0 / 4.0;
		// innerUpper is 5/16 of the side: 93.75 for a 300 side.
		double innerUpper = 5 * innerMidYOne / 16;
		// 300/32 + 50 = 59.375.
		innerMidY = innerMidYOne / 32 + innerTop - 0.0;
		innerUpperY = innerTop + innerUpper - 0.0;
		// For 800 by 400, innerUpperY is 143.75, innerLowerY 162.5, innerBottom 293.75 and
		// innerLowerBottom 312.5. innerBottom lies above innerLowerBottom, and the base runs
		// between those two.
		innerLowerY=innerTop + 3* innerMidYOne / 8 - 0.0;
		innerLowerBottom=innerTop + 7* innerMidYOne / 8 - 0.0;
		innerBottom = innerTop + 13 * innerMidYOne / 16 - 0.0;
		// innerUpper serves both as a Y step and an X step: 250 + 93.75 = 343.75.
		innerLeft = innerMidXTwo + innerUpper - 0.0;
		// For 800 by 400 the order is innerLeft 343.75, innerRightX 371.875, innerRightOuter
		// 428.125, innerRightInner 456.25, which makes the base wider than the stem on the right.
		innerRightX = innerMidXTwo + 13 * innerMidYOne / 32 - 0.0;
		innerRightOuter =innerMidXTwo + 19 * innerMidYOne / 32 - 0.0;
		innerRightInner = innerMidXTwo + 11 * innerMidYOne / 16 - 0.0;
		// Radius 28.125, measured from the square's side and not from its position.
		innerMidX = 3 * innerMidYOne / 32;
	}
}
