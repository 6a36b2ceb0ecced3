/*
 * Builds a horizontal drum from three paths on a fixed 6 by 6 grid, following the path list quoted
 * in the class. The first is a filled body with no stroke. The second is an unfilled arc for the
 * inner edge of the right end. The third is an unfilled outline with the same commands as the
 * body. toPathData ignores x and y, so the grid width and height are the only size data.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The same layout as the can, turned on its side. Arcs with a 1 by 3 radius form the left and
 * right ends in a 6 by 6 space. Order matters: filled body, then the inner end arc, then the
 * outline.
 */
public class FlowChartMagneticDrumShape extends PathNode {

    /*<a:pathLst>
     *    <a:path w="6" h="6" stroke="0">
     *      <a:moveTo>
     *        <a:pt x="1" y="0"/>
     *      </a:moveTo>
     *      <a:lnTo>
     *        <a:pt x="5" y="0"/>
     *      </a:lnTo>
     *      <a:arcTo wR="1" hR="3" stAng="16200000" swAng="10800000"/>
     *      <a:lnTo>
     *        <a:pt x="1" y="6"/>
     *      </a:lnTo>
     *      <a:arcTo wR="1" hR="3" stAng="5400000" swAng="10800000"/>
     *      <a:close/>
     *    </a:path>
     *    <a:path w="6" h="6" fill="none">
     *      <a:moveTo>
     *        <a:pt x="5" y="6"/>
     *      </a:moveTo>
     *      <a:arcTo wR="1" hR="3" stAng="5400000" swAng="10800000"/>
     *    </a:path>
     *    <a:path w="6" h="6" fill="none">
     *      <a:moveTo>
     *        <a:pt x="1" y="0"/>
     *      </a:moveTo>
     *      <a:lnTo>
     *        <a:pt x="5" y="0"/>
     *      </a:lnTo>
     *      <a:arcTo wR="1" hR="3" stAng="16200000" swAng="10800000"/>
     *      <a:lnTo>
     *        <a:pt x="1" y="6"/>
     *      </a:lnTo>
     *      <a:arcTo wR="1" hR="3" stAng="5400000" swAng="10800000"/>
     *      <a:close/>
     *    </a:path>
     *  </a:pathLst>
     */


    private double twoThirdsWidth;

    @Override
    public final List<ShapePath> toPathData() {
    	List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        // extrusionOk is set to false on the first two paths only; pb3 keeps whatever ShapePath
        // gives it by default.
        pb.extrusionOk = false;
        pb.width = 6.0D;
        pb.height = 6.0D;
        // With stroke off, this path only fills, matching stroke="0" in the quoted list. pb3 draws
        // the visible edge over it.
        pb.stroke = false;
        // With end radii 1 wide and 3 high, the top edge runs from (1,0) to (5,0). The two ends
        // then take up x from 0 to 1 and from 5 to 6.
        pb.addCommand(new MoveTo(1, 0));
        pb.addCommand(new LineTo(5, 0));
        // Here 16200000 is 270 degrees. A 180 degree sweep from the top of the right end reaches
        // (5,6).
        pb.addCommand(new ArcToCommand(1, 3, 16200000D, 10800000D));
        // The right arc ended at (5,6), the bottom of the right end centred at (5,3). This edge
        // runs back to (1,6), where the left end's arc begins.
        pb.addCommand(new LineTo(1, 6));
        // The left end starts at 90 degrees, sweeps back up to (1,0), and then the path closes.
        pb.addCommand(new ArcToCommand(1, 3, 5400000D, 10800000D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        ShapePath pb2 = new ShapePath();
    	pb2.extrusionOk = false;
    	// FillMode.None makes this open arc a stroke only, so it draws a line over the body
    	// without filling anything.
    	pb2.fill = FillMode.None;
    	pb2.width = 6.0D;
        pb2.height = 6.0D;
    	// Starting at the bottom of the right end, this sweeps up its left half, so the visible
    	// face edge is drawn.
    	pb2.addCommand(new MoveTo(5, 6));
    	pb2.addCommand(new ArcToCommand(1, 3, 5400000D, 10800000D));
    	list.add(pb2);

    	// pb3 repeats the body's commands exactly, with fill off and stroke left unchanged. Its
    	// outline therefore traces the same edge the body fills.
    	ShapePath pb3 = new ShapePath();
    	pb3.fill = FillMode.None;
    	pb3.width = 6.0D;
        pb3.height = 6.0D;
    	pb3.addCommand(new MoveTo(1, 0));
    	pb3.addCommand(new LineTo(5, 0));
    	pb3.addCommand(new ArcToCommand(1, 3, 16200000D, 10800000D));
    	pb3.addCommand(new LineTo(1, 6));
    	pb3.addCommand(new ArcToCommand(1, 3, 5400000D, 10800000D));
    	pb3.addCommand(new CloseCommand());
    	list.add(pb3);
        return list;
    }

    @Override
    public final void onPositionSet() {
        // For x = 90 this gives 60. toPathData does not read it.
        twoThirdsWidth = (x * 2D) / 3D;
    }
}
