/*
 * Emits a single closed triangle on a 2 by 2 grid and, in onPositionSet, keeps three quarters of
 * the inherited x.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class TriangleInvertedGeometry extends PathNode {

	/** <a:pathLst>
	 *    <a:path w="2" h="2">
	 *      <a:moveTo>
	 *        <a:pt x="0" y="2"/>
	 *      </a:moveTo>
	 *      <a:lnTo>
	 *        <a:pt x="1" y="0"/>
	 *      </a:lnTo>
	 *      <a:lnTo>
	 *        <a:pt x="2" y="2"/>
	 *      </a:lnTo>
	 *      <a:close/>
	 *    </a:path>
     * </a:pathLst>
     */

    private double threeQuarterWidth;

    /**
     * The vertices are (0,2), (1,0) and (2,2); the middle vertex sits at x 1, half the grid width,
     * so the triangle is symmetric about that line.
     */
    @Override
    public final List<ShapePath> toPathData() {
    	List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        pb.width = 2.0D;
        pb.height = 2.0D;
        pb.addCommand(new MoveTo(0D, 2D));
        pb.addCommand(new LineTo(1D, 0D));
        pb.addCommand(new LineTo(2D, 2D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        return list;
    }

    @Override
    public final void onPositionSet() {
        // For x 80 this gives 60.
        threeQuarterWidth = (x * 3D) / 4D;
    }

}
