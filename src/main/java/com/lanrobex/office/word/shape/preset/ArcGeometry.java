package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws an arc in real x and y coordinates. There is one filled path, and its angles are in
 * 60000ths of a degree.
 */
public class ArcGeometry extends PathNode {

	/**
	   <a:pathLst>
	   <a:path w="1" h="1" stroke="0" extrusionOk="0">
	     <a:moveTo>
	       <a:pt x="dx" y="h"/>
	     </a:moveTo>
	     <a:arcTo wR="dx" hR="dy" stAng="5400000" swAng="5400000"/>
	     <a:arcTo wR="dx" hR="dy" stAng="0" swAng="5400000"/>
	     <a:arcTo wR="dx" hR="dy" stAng="16200000" swAng="5400000"/>
	     <a:arcTo wR="dx" hR="dy" stAng="10800000" swAng="cd"/>
	     <a:lnTo>
	       <a:pt x="w" y="b"/>
	     </a:lnTo>
	     <a:lnTo>
	       <a:pt x="w" y="h"/>
	     </a:lnTo>
	     <a:close/>
	   </a:path>
	 </a:pathLst>
	 */

	private double topY;
	private double leftX;
	private double rightX;
	private double bottomY;
	private double rotationAngle;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.addCommand(new MoveTo(x / 2D, y));
		first.addCommand(new ArcToCommand(x / 2D, y / 2D, 5400000D, 5400000D));
		first.addCommand(new ArcToCommand(x / 2D, y / 2D, 10800000D, 5400000D));
		first.addCommand(new ArcToCommand(x / 2D, y / 2D, 16200000D, 5400000D));
		// rotationAngle is the sweep for this last segment, taken from the width-to-height ratio.
		first.addCommand(new ArcToCommand(x / 2D, y / 2D, 0, rotationAngle));
		first.addCommand(new LineTo(x, bottomY));
		first.addCommand(new LineTo(x, y));
		first.addCommand(new CloseCommand());
		list.add(first);
		return list;
	}

	@Override
	public final void onPositionSet() {
		final double angle = 45D;
		// At 45 degrees, both cos and sin are about 0.7071. With x = 100 this gives about 35.36,
		// so leftX is about 14.64 and rightX about 85.36.
		double offsetSweep = (x / 2D) * Math.cos(Math.toRadians(angle));
		double offsetHeight = (y / 2D) * Math.sin(Math.toRadians(angle));
		leftX = (x / 2D) + 0 - offsetSweep;
		rightX = (x / 2D) + offsetSweep - 0;
		topY = (y / 2D) + 0 - offsetHeight;
		bottomY = (y / 2D) + offsetHeight - 0;
		// atan2(y, x) in degrees, times 60000. For a square, this is 45 degrees, which becomes
		// 2700000.
		rotationAngle = 60000D * Math.toDegrees(Math.atan2(y, x));
	}

}
