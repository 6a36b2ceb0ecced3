package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a cylinder in a 6 by 6 space. A filled body without stroke comes first, then the unfilled
 * front arc of the top rim, then the stroked outline of the whole body.
 */
public class CanGeometry extends PathNode {

    /**
    *  <a:pathLst>
    *    <a:path w="6" h="6" stroke="0" extrusionOk="0">
    *      <a:moveTo>
    *        <a:pt x="0" y="1"/>
    *      </a:moveTo>
    *      <a:arcTo wR="3" hR="1" stAng="10800000" swAng="10800000"/>
    *      <a:lnTo>
    *        <a:pt x="6" y="5"/>
    *      </a:lnTo>
    *      <a:arcTo wR="3" hR="1" stAng="0" swAng="10800000"/>
    *      <a:close/>
    *    </a:path>
    *    <a:path w="6" h="6" fill="none" extrusionOk="0">
    *      <a:moveTo>
    *        <a:pt x="6" y="1"/>
    *      </a:moveTo>
    *      <a:arcTo wR="3" hR="1" stAng="0" swAng="10800000"/>
    *    </a:path>
    *    <a:path w="6" h="6" fill="none">
    *      <a:moveTo>
    *        <a:pt x="0" y="1"/>
    *      </a:moveTo>
    *      <a:arcTo wR="3" hR="1" stAng="10800000" swAng="10800000"/>
    *      <a:lnTo>
    *        <a:pt x="6" y="5"/>
    *      </a:lnTo>
    *      <a:arcTo wR="3" hR="1" stAng="0" swAng="10800000"/>
    *      <a:close/>
    *    </a:path>
    *  </a:pathLst>
    */

    private double fiveSixthsHeight;

    @Override
    public final List<ShapePath> toPathData() {
    	List<ShapePath> list = new ArrayList<ShapePath>();
        ShapePath pb = new ShapePath();
        pb.extrusionOk = false;
        pb.width = 6.0D;
        pb.height = 6.0D;
        pb.stroke = false;
        pb.addCommand(new MoveTo(0, 1));
        // Arc radii of 3 by 1 span the full width and one sixth of the height. Angles are in
        // 60000ths of a degree, so 10800000 is 180 degrees.
        pb.addCommand(new ArcToCommand(3, 1, 10800000D, 10800000D));
        pb.addCommand(new LineTo(6, 5));
        // Starting at 0 and sweeping 180 degrees from (6,5) draws the bottom curve back to the
        // left side before the path closes.
        pb.addCommand(new ArcToCommand(3, 1, 0.0D, 10800000D));
        pb.addCommand(new CloseCommand());
        list.add(pb);
        ShapePath pb2 = new ShapePath();
        pb2.extrusionOk = false;
        pb2.fill = FillMode.None;
        pb2.width = 6.0D;
        pb2.height = 6.0D;
        // Starting at the right end of the top ellipse and sweeping 180 degrees from 0 gives the
        // lower half of the lid. That half would be hidden if it were drawn only as part of the
        // body.
        pb2.addCommand(new MoveTo(6, 1));
        pb2.addCommand(new ArcToCommand(3, 1, 0.0D, 10800000D));
        list.add(pb2);
        ShapePath pb3 = new ShapePath();
    	pb3.fill = FillMode.None;
        pb3.width = 6.0D;
        pb3.height = 6.0D;
        // Same commands as the first path, so the outline matches the filled area exactly.
        pb3.addCommand(new MoveTo(0, 1));
        pb3.addCommand(new ArcToCommand(3, 1, 10800000D, 10800000D));
        pb3.addCommand(new LineTo(6, 5));
        pb3.addCommand(new ArcToCommand(3, 1, 0.0D, 10800000D));
        pb3.addCommand(new CloseCommand());
        list.add(pb3);

        return list;
    }

    @Override
    public final void onPositionSet() {
        // For y = 120 this gives 100, the level where the bottom arc meets the side. toPathData
        // does not read it.
        fiveSixthsHeight = (y * 5D) / 6D;
    }
}
