package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a quadrilateral in a 5 by 5 space. Only the left edge starts one fifth down, so the top
 * edge slopes up to the right.
 */
public class RightTrapezoidGeometry extends PathNode {

	/* <a:pathLst>
	 *    <a:path w="5" h="5">
	 *      <a:moveTo>
	 *        <a:pt x="0" y="1"/>
	 *      </a:moveTo>
	 *      <a:lnTo>
	 *        <a:pt x="5" y="0"/>
	 *      </a:lnTo>
	 *      <a:lnTo>
	 *        <a:pt x="5" y="5"/>
	 *      </a:lnTo>
	 *      <a:lnTo>
	 *        <a:pt x="0" y="5"/>
	 *      </a:lnTo>
	 *      <a:close/>
	 *    </a:path>
     * </a:pathLst>
     */


	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> list = new ArrayList<ShapePath>();
      ShapePath path = new ShapePath();
      // The box size is fixed, so the slope scales with the shape. There is nothing to compute
      // when the position changes.
      path.width = 5;
      path.height = 5;
      path.addCommand(new MoveTo(0, 1));
      path.addCommand(new LineTo(5, 0));
      path.addCommand(new LineTo(5, 5));
      path.addCommand(new LineTo(0, 5));
      path.addCommand(new CloseCommand());
      list.add(path);
      return list;
	}

	@Override
	public final void onPositionSet() {
	}

}
