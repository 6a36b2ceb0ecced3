/*
 * Emits one closed triangle on a 2 by 2 grid and, in onPositionSet, keeps three quarters of the
 * inherited x.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class TriangleIsoscelesGeometry extends PathNode {

	/**
    *   <a:pathLst>
    *    <a:path w="2" h="2">
    *      <a:moveTo>
    *        <a:pt x="0" y="0"/>
    *      </a:moveTo>
    *      <a:lnTo>
    *        <a:pt x="2" y="0"/>
    *      </a:lnTo>
    *      <a:lnTo>
    *        <a:pt x="1" y="2"/>
    *      </a:lnTo>
    *      <a:close/>
    *    </a:path>
    *  </a:pathLst> 
    */

	private double xThreeQuarters;
	
	/**
	 * The vertices are (0,0), (2,0) and (1,2); the two at y 0 span the whole grid width and the
	 * third sits midway at x 1, so both slanted sides have length √5.
	 */
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath pb = new ShapePath();
        pb.width = 2.0D;
        pb.height = 2.0D;
        pb.addCommand(new MoveTo(0D, 0D));
        pb.addCommand(new LineTo(2D, 0D));
        pb.addCommand(new LineTo(1D, 2D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        return list;
	}

	@Override
	public final void onPositionSet() {
		// For x 120 this stores 90.
		xThreeQuarters = (x * 3D) / 4D;
	}

}
