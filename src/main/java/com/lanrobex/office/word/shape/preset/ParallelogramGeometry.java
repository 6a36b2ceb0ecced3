package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a four-point outline in a 5 by 5 space. The bottom edge runs from 4 back to 1, so it is
 * narrower than the top by one fifth on each side.
 */
public class ParallelogramGeometry extends PathNode {

	/*  <a:pathLst>
	    <a:path w="5" h="5">
	      <a:moveTo>
	        <a:pt x="0" y="0"/>
	      </a:moveTo>
	      <a:lnTo>
	        <a:pt x="5" y="0"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="4" y="5"/>
	      </a:lnTo>
	      <a:lnTo>
	        <a:pt x="1" y="5"/>
	      </a:lnTo>
	      <a:close/>
	    </a:path>
	  </a:pathLst>
	 */

	private double xFourFifths;
	private double xNineTenths;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
	    ShapePath path = new ShapePath();
	    path.width = 5;
	    path.height = 5;
	    path.addCommand(new MoveTo(0, 0));
	    path.addCommand(new LineTo(5, 0));
	    path.addCommand(new LineTo(4, 5));
	    path.addCommand(new LineTo(1, 5));
	    path.addCommand(new CloseCommand());
	    list.add(path);
	    return list;
	}

	@Override
	public final void onPositionSet() {
		// For x = 100 these give 80 and 90. The path uses fixed coordinates instead.
		xFourFifths = (x * 4D) / 5D;
		xNineTenths = (x * 9D) / 10D;
	}

}
