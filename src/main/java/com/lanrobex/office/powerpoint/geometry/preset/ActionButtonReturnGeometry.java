/*
 * Builds a preset whose icon is an arrowhead joined to a U-shaped band with rounded bends, inside
 * a centred square. It is drawn as a background fill with the icon as a second subpath, a darken
 * layer, an unfilled stroke layer and the rectangular border. recompute() derives every guide from
 * the square's side and the shape's centre, and getPaths() only reads them. The bends pair a
 * radius-frameWidth arc with a radius-guideInset arc around the same centre, so the band keeps a
 * width of guideInset minus frameWidth.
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
 * Preset drawn in a centred square whose side is three quarters of the shorter edge. Fields are
 * filled only by recompute().
 */
public class ActionButtonReturnGeometry extends Geometry{
	/**
	 * Guides cached by recompute(). They hold 0.0 until it runs.
	 */
	private double guideRight, guideBottom, guideX1, guideY1, guideX2, guideY2, guideX3, guideY3, guideX4, guideY5;
	private double guideX5, guideX6, guideInset, frameWidth;
	@Override
	public final Rect2 getTextBox() {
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
		// For 800 by 400 the head runs from (550,125) up to the tip at (475,50) and down to
		// (400,125). The band then leaves the head's base at x 437.5.
		path0.addCommand(new MoveTo(guideRight, guideBottom));
		path0.addCommand(new LineTo(guideX1,guideY1));
		path0.addCommand(new LineTo(width/2,guideBottom));

		path0.addCommand(new LineTo(guideX2,guideBottom));
		// Under the arcTo reading, the centre lies one radius back along the start angle. From
		// (437.5,237.5) at angle 0 with radius 37.5 the centre is (400,237.5), and a quarter sweep
		// ends at (400,275), where the next LineTo continues.
		path0.addCommand(new LineTo(guideX2,guideY2));
		// In this sweep unit, 5.4E6 is a quarter of the 2.16E7 full turn used by the other
		// presets. Each arc therefore turns 90 degrees with radius frameWidth.
		path0.addCommand(new ArcToCommand(frameWidth, frameWidth,0.0,5.4E6));
		path0.addCommand(new LineTo(guideX3,guideY3));
		path0.addCommand(new ArcToCommand(frameWidth, frameWidth,5.4E6,5.4E6));
		path0.addCommand(new LineTo(guideX4,guideBottom));
		path0.addCommand(new LineTo(guideX5,guideBottom));
		path0.addCommand(new LineTo(guideX5,guideY2));
		// Negative sweeps turn the opposite way from the outer arcs, so the inner curve bends back
		// toward the start point.
		path0.addCommand(new ArcToCommand(guideInset, guideInset,1.08E7,-5.4E6));
		// In the example this arc, radius 112.5, starts at (250,237.5) around centre (362.5,237.5)
		// and ends at (362.5,350). The line then reaches (400,350), and the last arc ends at
		// (512.5,237.5), above guideX6.
		path0.addCommand(new LineTo(width/2,guideY5));
		path0.addCommand(new ArcToCommand(guideInset, guideInset,5.4E6,-5.4E6));
		// The close from (512.5,125) back to (550,125) forms the right part of the head's base.
		path0.addCommand(new LineTo(guideX6,guideBottom));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		Path2 path1=new Path2();
		path1.extrusionOk=false;
		path1.fill=Path2.FillMode.Darken;
		path1.stroke=false;
		// Same vertex sequence as the figure in path0, repeated for the darken layer. Keep the two
		// lists identical.
		path1.addCommand(new MoveTo(guideRight, guideBottom));
		path1.addCommand(new LineTo(guideX1,guideY1));
		path1.addCommand(new LineTo(width/2,guideBottom));

		path1.addCommand(new LineTo(guideX2,guideBottom));
		path1.addCommand(new LineTo(guideX2,guideY2));
		path1.addCommand(new ArcToCommand(frameWidth, frameWidth,0.0,5.4E6));
		path1.addCommand(new LineTo(guideX3,guideY3));
		path1.addCommand(new ArcToCommand(frameWidth, frameWidth,5.4E6,5.4E6));
		path1.addCommand(new LineTo(guideX4,guideBottom));
		path1.addCommand(new LineTo(guideX5,guideBottom));
		path1.addCommand(new LineTo(guideX5,guideY2));
		path1.addCommand(new ArcToCommand(guideInset, guideInset,1.08E7,-5.4E6));
		path1.addCommand(new LineTo(width/2,guideY5));
		path1.addCommand(new ArcToCommand(guideInset, guideInset,5.4E6,-5.4E6));
		path1.addCommand(new LineTo(guideX6,guideBottom));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		Path2 path2=new Path2();
		path2.extrusionOk=false;
		path2.fill=Path2.FillMode.None;
		// Stroke-only pass over the same figure. It uses a different route through the guide
		// points than the filled layers, so edits must be checked against both.
		path2.addCommand(new MoveTo(guideRight, guideBottom));
		// For 800 by 400 this walks the fill outline backwards. It goes from (550,125) to
		// (512.5,125), down to 237.5, around the radius-112.5 arcs to (250,237.5), and up to
		// (250,125). It then goes across to (325,125), around the radius-37.5 arcs to
		// (437.5,237.5), up to (437.5,125) and over the head.
		path2.addCommand(new LineTo(guideX6,guideBottom));
		path2.addCommand(new LineTo(guideX6,guideY2));
		path2.addCommand(new ArcToCommand(guideInset, guideInset,0.0,5.4E6));
		path2.addCommand(new LineTo(guideX3,guideY5));
		path2.addCommand(new ArcToCommand(guideInset, guideInset,5.4E6,5.4E6));
		path2.addCommand(new LineTo(guideX5,guideBottom));
		path2.addCommand(new LineTo(guideX4,guideBottom));
		path2.addCommand(new LineTo(guideX4,guideY2));
		path2.addCommand(new ArcToCommand(frameWidth, frameWidth,1.08E7,-5.4E6));
		path2.addCommand(new LineTo(width/2,guideY3));
		path2.addCommand(new ArcToCommand(frameWidth, frameWidth,5.4E6,-5.4E6));
		path2.addCommand(new LineTo(guideX2,guideBottom));

		path2.addCommand(new LineTo(width/2,guideBottom));
		path2.addCommand(new LineTo(guideX1,guideY1));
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
		// Worked example for width 800 and height 400. halfW = 150, guideY1 = 50, guideY5 = 350,
		// guideX5 = 250 and guideRight = 550.
		double halfW=Math.min(width, height)*3.0/8.0;
		// The square spans guideX5 to guideRight across and guideY1 to guideY5 down. guideX5 is
		// also the band's outer left side.
		guideY1=height/2.0+0.0-halfW;
		guideY5=height/2.0+halfW-0.0;
		guideX5=width/2.0+0.0-halfW;
		guideRight=halfW+width/2.0-0.0;

		// Square side gap = 300. Every fraction below is a share of it: centerVal2 = 225, five
		// eighths = 187.5, guideInset = 112.5 and a quarter = 75.
		double gap=Math.min(width, height)*3.0/4.0;
		double centerVal2=3.0*gap/4.0;
		double fiveEighthsGap=5.0*gap/8.0;
		guideInset=3.0*gap/8.0;
		double quarterGap=1.0*gap/4.0;

		guideY3=guideY1+centerVal2-0.0;
		// guideY2 (237.5 in the example) is the height of every arc centre. The band's straight
		// sides run from guideBottom (125) down to it.
		guideY2=guideY1+fiveEighthsGap-0.0;
		// guideBottom = 50 + 75 = 125.
		guideBottom=guideY1+quarterGap-0.0;

		// guideX6 = 262.5 + 250 = 512.5.
		guideX6=7.0*gap/8.0+guideX5-0.0;
		// In the example, guideX1 = 475, guideX2 = 437.5, guideX3 = 362.5 and guideX4 = 325. The
		// tip at guideX1 lies midway between width/2 and guideRight.
		guideX1=guideX5+centerVal2-0.0;
		guideX2=guideX5+fiveEighthsGap-0.0;
		guideX3=guideX5+guideInset-0.0;
		guideX4=guideX5+quarterGap-0.0;
		// frameWidth = 37.5. It is the radius of the outer arcs, while guideInset (112.5) is the
		// radius of the inner ones.
		frameWidth=gap*1.0/8.0;
	}
}
