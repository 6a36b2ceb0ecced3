package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A triangle with a short line inside it. The filled triangle comes first, then the line, then the
 * triangle outline. The line uses a 5 by 5 space, while the triangles use 2 by 2.
 */
public class TriangleWithLineGeometry extends PathNode {

	/*
	 *    <a:pathLst>
	    <a:path w="2" h="2" stroke="0">
	      <a:moveTo>
	        <a:pt x="0" y="0"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="2" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="1" y="2"/>
	      </a:lnTo>
	      <a:close/>
	    </a:path>
	    <a:path w="5" h="5" fill="none">
	      <a:moveTo>
	        <a:pt x="2" y="4"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="3" y="4"/>
	      </a:lnTo>
	    </a:path>
	    <a:path w="2" h="2" fill="none" extrusionOk="0">
	      <a:moveTo>
	        <a:pt x="0" y="0"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="2" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="1" y="2"/>
	      </a:lnTo>
	      <a:close/>
	    </a:path>
	  </a:pathLst>
	 */

	private double xThreeQuarters;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath pb = new ShapePath();
        pb.extrusionOk = false;
        pb.width = 2.0D;
        pb.height = 2.0D;
        pb.stroke = false;
        pb.addCommand(new MoveTo(0D, 0D));
        pb.addCommand(new LineTo(2D, 0D));
        pb.addCommand(new LineTo(1D, 2D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
		ShapePath pb2 = new ShapePath();
        pb2.extrusionOk = false;
        pb2.fill = FillMode.None;
        // In fifths of the box, the line runs from x 2 to 3 at y 4, which is near the apex.
        pb2.width = 5.0D;
        pb2.height = 5.0D;
        pb2.addCommand(new MoveTo(2D, 4D));
        pb2.addCommand(new LineTo(3D, 4D));
        list.add(pb2);
		ShapePath pb3 = new ShapePath();
        // The outline allows extrusion even though its comment data gives extrusionOk="0".
        pb3.extrusionOk = true;
        pb3.fill = FillMode.None;
        pb3.width = 2.0D;
        pb3.height = 2.0D;
        pb3.addCommand(new MoveTo(0D, 0D));
        pb3.addCommand(new LineTo(2D, 0D));
        pb3.addCommand(new LineTo(1D, 2D));
        pb3.addCommand(new CloseCommand());
        list.add(pb3);
        return list;
	}

	@Override
	public final void onPositionSet() {
		// For x = 200 this gives 150. toPathData does not read it.
		xThreeQuarters = (x * 3D) / 4D;
	}
}
