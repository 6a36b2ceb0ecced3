/*
 * Emits one closed quadrilateral on a fixed 5 by 5 grid, while onPositionSet separately stores
 * four fixed fractions of the inherited x.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class TrapezoidGeometry extends PathNode {

/**
 * <a:pathLst>
	 *    <a:path w="5" h="5">
	 *      <a:moveTo>
	 *        <a:pt x="0" y="5"/>
	 *      </a:moveTo>
	 *      <a:lnTo>
	 *        <a:pt x="1" y="0"/>
	 *      </a:lnTo>
	 *      <a:lnTo>
	 *        <a:pt x="5" y="0"/>
	 *      </a:lnTo>
	 *      <a:lnTo>
	 *        <a:pt x="4" y="5"/>
	 *      </a:lnTo>
	 *      <a:close/>
	 *    </a:path>
     * </a:pathLst>
 */

    private double xTwoFifths;
    private double xThreeFifths;
    private double xFourFifths;
    private double xNineTenths;

    /**
     * The points (0,5), (1,0), (5,0) and (4,5) stay within 0..5, matching the width and height of
     * 5 set on the path.
     */
    @Override
    public final List<ShapePath> toPathData() {
    	List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        pb.width = 5.0D;
        pb.height = 5.0D;
        pb.addCommand(new MoveTo(0, 5));
        pb.addCommand(new LineTo(1, 0));
        pb.addCommand(new LineTo(5, 0));
        pb.addCommand(new LineTo(4, 5));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        return list;
    }

    /**
     * Scales x by fixed ratios; for x 100 the fields become 40, 60, 80 and 90.
     */
    @Override
    public final void onPositionSet() {
        xTwoFifths = (x * 2D) / 5D;
        xThreeFifths = (x * 3D) / 5D;
        xFourFifths = (x * 4D) / 5D;
        xNineTenths = (x * 9D) / 10D;
    }
}
