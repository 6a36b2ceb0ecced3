package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Three paths share a 21600 by 21600 space. The first is filled without stroke, the second and
 * third are unfilled, and they are added in this order.
 */
public class CloudGeometry extends PathNode {

	/**
	 *     <a:pathLst>
	    <a:path w="21600" h="21600" stroke="0" extrusionOk="0">
	      <a:moveTo>
	        <a:pt x="0" y="20782"/>
	      </a:moveTo>
	      <a:cubicBezTo>
	        <a:pt x="9298" y="23542"/>
	        <a:pt x="9298" y="18022"/>
	        <a:pt x="18595" y="18022"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="18595" y="3675"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="0" y="3675"/>
	      </a:lnTo>
	      <a:close/>
	      <a:moveTo>
	        <a:pt x="1532" y="3675"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="1532" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="20000" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="20000" y="16252"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="19298" y="16252"/>
	        <a:pt x="18595" y="16352"/>
	        <a:pt x="18595" y="16352"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="18595" y="3675"/>
	      </a:lnTo>
	      <a:close/>
	      <a:moveTo>
	        <a:pt x="2972" y="1815"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="2972" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="21600" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="21600" y="14392"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="20800" y="14392"/>
	        <a:pt x="20000" y="14467"/>
	        <a:pt x="20000" y="14467"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="20000" y="1815"/>
	      </a:lnTo>
	      <a:close/>
	    </a:path>
	    <a:path w="21600" h="21600" fill="none" extrusionOk="0">
	      <a:moveTo>
	        <a:pt x="0" y="3675"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="18595" y="3675"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="18595" y="18022"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="9298" y="18022"/>
	        <a:pt x="9298" y="23542"/>
	        <a:pt x="0" y="20782"/>
	      </a:cubicBezTo>
	      <a:close/>
	      <a:moveTo>
	        <a:pt x="1532" y="3675"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="1532" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="20000" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="20000" y="16252"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="19298" y="16252"/>
	        <a:pt x="18595" y="16352"/>
	        <a:pt x="18595" y="16352"/>
	      </a:cubicBezTo>
	      <a:moveTo>
	        <a:pt x="2972" y="1815"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="2972" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="21600" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="21600" y="14392"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="20800" y="14392"/>
	        <a:pt x="20000" y="14467"/>
	        <a:pt x="20000" y="14467"/>
	      </a:cubicBezTo>
	    </a:path>
	    <a:path w="21600" h="21600" fill="none" extrusionOk="0">
	      <a:moveTo>
	        <a:pt x="0" y="20782"/>
	      </a:moveTo>
	      <a:cubicBezTo>
	        <a:pt x="9298" y="23542"/>
	        <a:pt x="9298" y="18022"/>
	        <a:pt x="18595" y="18022"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="18595" y="16352"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="18595" y="16352"/>
	        <a:pt x="19298" y="16252"/>
	        <a:pt x="20000" y="16252"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="20000" y="14467"/>
	      </a:lnTo>
	      <a:cubicBezTo>
	        <a:pt x="20000" y="14467"/>
	        <a:pt x="20800" y="14392"/>
	        <a:pt x="21600" y="14392"/>
	      </a:cubicBezTo>
	      <a:lnTo>
	        <a:pt x="21600" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="2972" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="2972" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="1532" y="1815"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="1532" y="3675"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="0" y="3675"/>
	      </a:lnTo>
	      <a:close/>
	    </a:path>
	  </a:pathLst>
	 */

	private double xLeft;
	private double xMid;
	private double xRight;
	private double yTopInset;
	private double yBottom;
	
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        pb.extrusionOk = false;
        pb.width = 21600D;
        pb.height = 21600D;
        pb.stroke = false;
        // The first subpath is the front sheet. Its bottom edge is a curve from (0,20782) to
        // (18595,18022), and the control points dip down to y 23542.
        pb.addCommand(new MoveTo(0D, 20782D));
        pb.addCommand(new CubicBezierCommand(9298D, 23542D, 9298D, 18022D, 18595D, 18022D));
        pb.addCommand(new LineTo(18595D, 3675D));
        pb.addCommand(new LineTo(0D, 3675D));
        pb.addCommand(new CloseCommand());
        // The second sheet sits behind the first. It starts on the front sheet's top edge at y
        // 3675, so the gap is hidden by the front fill.
        pb.addCommand(new MoveTo(1532D, 3675D));
        pb.addCommand(new LineTo(1532D, 1815D));
        pb.addCommand(new LineTo(20000D, 1815D));
        pb.addCommand(new LineTo(20000D, 16252D));
        // The second sheet's lower edge ends in a short curve that tucks under the right edge of
        // the sheet in front.
        pb.addCommand(new CubicBezierCommand(19298D, 16252D, 18595D, 16352D, 18595D, 16352D));
        pb.addCommand(new LineTo(18595D, 3675D));
        pb.addCommand(new CloseCommand());
        // The third sheet, at the back, is offset again: 2972 from the left and flush with the
        // top.
        pb.addCommand(new MoveTo(2972D, 1815D));
        pb.addCommand(new LineTo(2972D, 0D));
        pb.addCommand(new LineTo(21600D, 0D));
        pb.addCommand(new LineTo(21600D, 14392D));
        pb.addCommand(new CubicBezierCommand(20800D, 14392D, 20000D, 14467D, 20000D, 14467D));
        pb.addCommand(new LineTo(20000D, 1815D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
		
		ShapePath pb2 = new ShapePath();
        pb2.extrusionOk = false;
        pb2.fill = FillMode.None;
        pb2.width = 21600D;
        pb2.height = 21600D;
        // Second path: outlines of the three sheets. The front one is traced in the reverse
        // direction from the filled path, with its curve control points swapped to match.
        pb2.addCommand(new MoveTo(0D, 3675D));
        pb2.addCommand(new LineTo(18595D, 3675D));
        pb2.addCommand(new LineTo(18595D, 18022D));
        pb2.addCommand(new CubicBezierCommand(9298D, 18022D, 9298D, 23542D, 0D, 20782D));
        pb2.addCommand(new CloseCommand());
        pb2.addCommand(new MoveTo(1532D, 3675D));
        pb2.addCommand(new LineTo(1532D, 1815D));
        pb2.addCommand(new LineTo(20000D, 1815D));
        pb2.addCommand(new LineTo(20000D, 16252D));
        pb2.addCommand(new CubicBezierCommand(19298D, 16252D, 18595D, 16352D, 18595D, 16352D));
        // No close command follows the curve, so the back sheets' left edges are not drawn here.
        // They stay hidden behind the sheet in front.
        pb2.addCommand(new MoveTo(2972D, 1815D));
        pb2.addCommand(new LineTo(2972D, 0D));
        pb2.addCommand(new LineTo(21600D, 0D));
        pb2.addCommand(new LineTo(21600D, 14392D));
        pb2.addCommand(new CubicBezierCommand(20800D, 14392D, 20000D, 14467D, 20000D, 14467D));
        list.add(pb2);
		
		ShapePath pb3 = new ShapePath();
        pb3.fill = FillMode.None;
        pb3.width = 21600D;
        pb3.height = 21600D;
        // With stroke off and fill set to none, this path paints nothing as written.
        pb3.stroke = false;
        // Third path: a single outline around all the sheets. It follows the bottom and right
        // curves and then steps back along the top-left notches to (0,3675).
        pb3.addCommand(new MoveTo(0D, 20782D));
        pb3.addCommand(new CubicBezierCommand(9298D, 23542D, 9298D, 18022D, 18595D, 18022D));
        pb3.addCommand(new LineTo(18595D, 16352D));
        pb3.addCommand(new CubicBezierCommand(18595D, 16352D, 19298D, 16252D, 20000D, 16252D));
        pb3.addCommand(new LineTo(20000D, 14467D));
        pb3.addCommand(new CubicBezierCommand(20000D, 14467D, 20800D, 14392D, 21600D, 14392D));
        pb3.addCommand(new LineTo(21600D, 0D));
        pb3.addCommand(new LineTo(2972D, 0D));
        pb3.addCommand(new LineTo(2972D, 1815D));
        pb3.addCommand(new LineTo(1532D, 1815D));
        pb3.addCommand(new LineTo(1532D, 3675D));
        pb3.addCommand(new LineTo(0D, 3675D));
        pb3.addCommand(new CloseCommand());
        list.add(pb3);
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Scales the fixed path coordinates to the shape size. With y = 21600 these equal the raw
		// numbers, for example 3675 and 20782. None of these fields is read in toPathData.
		yTopInset = (y * 3675D) / 21600D;
		yBottom = (y * 20782D) / 21600D;
		xLeft = (x * 9298D) / 21600D;
		// 12286 has no matching point in the path data.
		xMid = (x * 12286D) / 21600D;
		xRight = (x * 18595D) / 21600D;

	}

}
