/*
 * Builds a preset whose icon is a single straight-edged polygon inside a centred square. It is
 * drawn as a background fill with the polygon as a second subpath, a darken layer, an unfilled
 * stroke layer and the rectangular border. recompute() places each vertex by scaling a fixed
 * offset on a 21600-unit grid to the square's side and adding it to the square's left or top edge.
 * getPaths() only reads those cached guides, so it reflects the size seen by the last recompute().
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset drawn in a centred square whose side is three quarters of the shorter edge. The guide
 * fields are valid only after recompute().
 */
public class ActionButtonMovieGeometry extends Geometry{
	/**
	 * The guide numbers do not follow position; recompute() shows their real left-to-right and
	 * top-to-bottom order. All of them hold 0.0 until it runs.
	 */
	private double guideLeft, guideTop, guideX1, guideY1, guideX2, guideY2, guideX3, guideY3, guideX4, guideY4, guideX5;
	private double guideX6, guideY6, guideX7, guideY7, guideX8, guideY8, guideX9, guideY9;
	@Override
	public final Rect2 getTextBox() {
		// The text box is the whole shape, truncated to whole units by the int casts.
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
		// The figure starts at (guideLeft, guideTop) and walks its outline. It is drawn as a
		// second subpath after the bounding rectangle.
		path0.addCommand(new MoveTo(guideLeft, guideTop));
		path0.addCommand(new LineTo(guideLeft,guideY1));
		path0.addCommand(new LineTo(guideX1,guideY1));
		path0.addCommand(new LineTo(guideX2,guideY2));
		path0.addCommand(new LineTo(guideX3,guideY2));
		path0.addCommand(new LineTo(guideX3,guideY3));
		path0.addCommand(new LineTo(guideX4,guideY3));
		path0.addCommand(new LineTo(guideX4,guideY4));
		path0.addCommand(new LineTo(guideX5,guideY4));
		// For 800 by 400 this step runs diagonally from (518.54, 235.31) to (536.04, 252.5). The
		// next two points climb the square's right edge at x 550 from 252.5 to 142.08.
		path0.addCommand(new LineTo(guideX6,guideY6));
		path0.addCommand(new LineTo(guideX7,guideY6));
		path0.addCommand(new LineTo(guideX7,guideY7));
		path0.addCommand(new LineTo(guideX6,guideY7));
		// Another diagonal, from (536.04, 142.08) to (523.96, 154.06), after which the outline
		// steps back left to guideX4.
		path0.addCommand(new LineTo(guideX8,guideY8));
		path0.addCommand(new LineTo(guideX4,guideY8));
		path0.addCommand(new LineTo(guideX4,guideY7));
		path0.addCommand(new LineTo(guideX9,guideY9));
		path0.addCommand(new LineTo(guideX2,guideY9));
		path0.addCommand(new LineTo(guideX1,guideTop));
		path0.addCommand(new CloseCommand());

		paths.add(path0);

		Path2 path1=new Path2();
		path1.extrusionOk=false;
		path1.fill=Path2.FillMode.Darken;
		path1.stroke=false;
		// The same vertex sequence as the figure in path0, repeated for the darken layer. Both
		// lists must stay identical.
		path1.addCommand(new MoveTo(guideLeft, guideTop));
		path1.addCommand(new LineTo(guideLeft,guideY1));
		path1.addCommand(new LineTo(guideX1,guideY1));
		path1.addCommand(new LineTo(guideX2,guideY2));
		path1.addCommand(new LineTo(guideX3,guideY2));
		path1.addCommand(new LineTo(guideX3,guideY3));
		path1.addCommand(new LineTo(guideX4,guideY3));
		path1.addCommand(new LineTo(guideX4,guideY4));
		path1.addCommand(new LineTo(guideX5,guideY4));
		path1.addCommand(new LineTo(guideX6,guideY6));
		path1.addCommand(new LineTo(guideX7,guideY6));
		path1.addCommand(new LineTo(guideX7,guideY7));
		path1.addCommand(new LineTo(guideX6,guideY7));
		path1.addCommand(new LineTo(guideX8,guideY8));
		path1.addCommand(new LineTo(guideX4,guideY8));
		path1.addCommand(new LineTo(guideX4,guideY7));
		path1.addCommand(new LineTo(guideX9,guideY9));
		path1.addCommand(new LineTo(guideX2,guideY9));
		path1.addCommand(new LineTo(guideX1,guideTop));
		path1.addCommand(new CloseCommand());

		paths.add(path1);

		Path2 path2=new Path2();
		path2.extrusionOk=false;
		path2.fill=Path2.FillMode.None;
		// The stroked outline visits the same vertices in reverse order. Any vertex added to the
		// fill lists must also be added here at the mirrored position.
		path2.addCommand(new MoveTo(guideLeft, guideTop));
		path2.addCommand(new LineTo(guideX1,guideTop));
		path2.addCommand(new LineTo(guideX2,guideY9));
		path2.addCommand(new LineTo(guideX9,guideY9));
		path2.addCommand(new LineTo(guideX4,guideY7));
		path2.addCommand(new LineTo(guideX4,guideY8));
		path2.addCommand(new LineTo(guideX8,guideY8));
		path2.addCommand(new LineTo(guideX6,guideY7));
		path2.addCommand(new LineTo(guideX7,guideY7));
		path2.addCommand(new LineTo(guideX7,guideY6));
		path2.addCommand(new LineTo(guideX6,guideY6));
		path2.addCommand(new LineTo(guideX5,guideY4));
		path2.addCommand(new LineTo(guideX4,guideY4));
		path2.addCommand(new LineTo(guideX4,guideY3));
		path2.addCommand(new LineTo(guideX3,guideY3));
		path2.addCommand(new LineTo(guideX3,guideY2));
		path2.addCommand(new LineTo(guideX2,guideY2));
		path2.addCommand(new LineTo(guideX1,guideY1));
		path2.addCommand(new LineTo(guideLeft,guideY1));
		path2.addCommand(new CloseCommand());

		paths.add(path2);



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
		// Worked example for width 800 and height 400. cubeSize = 150, cubeTop = 200 - 150 = 50,
		// guideLeft = 250 and guideX7 = 550.
		double cubeSize=Math.min(width, height)*3.0/8.0;
		// For 800 by 400 the square spans x 250 to 550 and y 50 to 350. cubeTop is its top edge
		// and the origin of every Y guide.
		double cubeTop=height/2.0+0.0-cubeSize;
		double cubeHeight=height;
		guideLeft=width/2.0+0.0-cubeSize;
		// guideX7 is the square's right edge, guideLeft plus the full side. It is the only X guide
		// not taken from the 21600 grid.
		guideX7=cubeSize+width/2.0-0.0;

		// Scale of the 21600 grid. With a square side of 300, one grid unit is 300/21600 ≈ 0.0139.
		double cubeSizeAll=Math.min(width, height)*3.0/4.0;
		// offsets are given on a 21600 unit grid
		double guideX1Offset=1455.0*cubeSizeAll/21600.0;
		// The X offsets rise in the order guideX1, guideX2, guideX3, guideX9, guideX4, guideX5,
		// guideX8, guideX6, from 1455 to 20595 grid units. All of them stay below 21600, so every
		// vertex lies inside the square.
		double guideX2Offset=1905.0*cubeSizeAll/21600.0;
		double guideX3Offset=2325.0*cubeSizeAll/21600.0;
		double guideX9Offset=16155.0*cubeSizeAll/21600.0;
		double guideX4Offset=17010.0*cubeSizeAll/21600.0;
		double guideX5Offset=19335.0*cubeSizeAll/21600.0;
		double guideX8Offset=19725.0*cubeSizeAll/21600.0;
		double guideX6Offset=20595.0*cubeSizeAll/21600.0;
		// guideTopOffset = 5280*300/21600 ≈ 73.33, so guideTop ≈ 123.33.
		double guideTopOffset=5280.0*cubeSizeAll/21600.0;
		// The Y offsets rise in the order guideTop, guideY9, guideY7, guideY8, guideY2, guideY1,
		// guideY4, guideY6, guideY3, from 5280 to 15592 grid units.
		double guideY9Offset=5730.0*cubeSizeAll/21600.0;
		double guideY7Offset=6630.0*cubeSizeAll/21600.0;
		double guideY8Offset=7492.0*cubeSizeAll/21600.0;
		double guideY2Offset=9067.0*cubeSizeAll/21600.0;
		double guideY1Offset=9555.0*cubeSizeAll/21600.0;
		double guideY4Offset=13342.0*cubeSizeAll/21600.0;
		double guideY6Offset=14580.0*cubeSizeAll/21600.0;
		double guideY3Offset=cubeSizeAll*15592.0/21600.0;

		// X guides are offsets from guideLeft and Y guides are offsets from cubeTop. Both origins
		// must be set above before these lines.
		guideX1=guideX1Offset+guideLeft-0.0;
		guideX2=guideLeft+guideX2Offset-0.0;
		guideX3=guideLeft+guideX3Offset-0.0;
		guideX9=guideLeft+guideX9Offset-0.0;
		guideX4=guideLeft+guideX4Offset-0.0;
		guideX5=guideLeft+guideX5Offset-0.0;
		guideX8=guideLeft+guideX8Offset-0.0;
		guideX6=guideLeft+guideX6Offset-0.0;

		// For 800 by 400 the Y guides fall between 123.33 (guideTop) and 266.56 (guideY3), inside
		// the square's 50 to 350 span.
		guideTop=cubeTop+guideTopOffset-0.0;
		guideY9=cubeTop+guideY9Offset-0.0;
		guideY7=cubeTop+guideY7Offset-0.0;
		guideY8=cubeTop+guideY8Offset-0.0;
		guideY2=cubeTop+guideY2Offset-0.0;
		guideY1=cubeTop+guideY1Offset-0.0;
		guideY4=cubeTop+guideY4Offset-0.0;
		guideY6=cubeTop+guideY6Offset-0.0;
		guideY3=guideY3Offset+cubeTop-0.0;
		double firstX=guideX1;
	}
}
