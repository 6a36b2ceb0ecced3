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
 * Built from three paths, in order: a filled square with no stroke, two unfilled cross lines, and
 * a stroked square outline on top.
 */
public class SquareBorderGeometry extends PathNode {

    /*<a:pathLst>
     *<a:path w="1" h="1" stroke="0">
     *  <a:moveTo>
     *    <a:pt x="0" y="0"/>
     *  </a:moveTo>
     *  <a:lnTo>
     *    <a:pt x="1" y="0"/>
     *  </a:lnTo>
     *  <a:lnTo>
     *    <a:pt x="1" y="1"/>
     *  </a:lnTo>
     *  <a:lnTo>
     *    <a:pt x="0" y="1"/>
     *  </a:lnTo>
     *  <a:close/>
     *</a:path>
     *<a:path w="8" h="8" fill="none">
     *  <a:moveTo>
     *    <a:pt x="1" y="0"/>
     *  </a:moveTo>
     *  <a:lnTo>
     *    <a:pt x="1" y="8"/>
     *  </a:lnTo>
     *  <a:moveTo>
     *    <a:pt x="0" y="1"/>
     *  </a:moveTo>
     *  <a:lnTo>
     *    <a:pt x="8" y="1"/>
     *  </a:lnTo>
     *</a:path>
     *<a:path w="1" h="1" fill="none">
     *  <a:moveTo>
     *    <a:pt x="0" y="0"/>
     *  </a:moveTo>
     *  <a:lnTo>
     *    <a:pt x="1" y="0"/>
     *  </a:lnTo>
     *  <a:lnTo>
     *    <a:pt x="1" y="1"/>
     *  </a:lnTo>
     *  <a:lnTo>
     *    <a:pt x="0" y="1"/>
     *  </a:lnTo>
     *  <a:close/>
     *</a:path> 
    </a:pathLst>
    */

    @Override
    public final List<ShapePath> toPathData() {
    	List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        // Only the first two paths turn extrusion off. The outline path keeps its default.
        pb.extrusionOk = false;
        pb.width = 1.0D;
        pb.height = 1.0D;
        pb.stroke = false;
        pb.addCommand(new MoveTo(0, 0));
        pb.addCommand(new LineTo(1, 0));
        pb.addCommand(new LineTo(1, 1));
        pb.addCommand(new LineTo(0, 1));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        
        ShapePath pb2 = new ShapePath();
    	pb2.extrusionOk = false;
    	pb2.fill = FillMode.None;
    	// The 8 by 8 space places both lines one eighth in from the left and top edges. The two
    	// MoveTo calls keep the vertical and horizontal lines unconnected.
    	pb2.width = 8.0;
    	pb2.height = 8.0;
    	pb2.addCommand(new MoveTo(1, 0));
    	pb2.addCommand(new LineTo(1, 8));
    	pb2.addCommand(new MoveTo(0, 1));
    	pb2.addCommand(new LineTo(8, 1));
    	list.add(pb2);
    	
    	ShapePath pb3 = new ShapePath();
    	// This repeats the first square with no fill, so the outline is stroked after the fill and
    	// the lines.
    	pb3.fill = FillMode.None;
        pb3.width = 1.0;
        pb3.height = 1.0;
    	pb3.addCommand(new MoveTo(0, 0));
    	pb3.addCommand(new LineTo(1, 0));
    	pb3.addCommand(new LineTo(1, 1));
    	pb3.addCommand(new LineTo(0, 1));
    	pb3.addCommand(new CloseCommand());
    	list.add(pb3);
    	return list;
    }

    @Override
    public final void onPositionSet() {
    }
}
