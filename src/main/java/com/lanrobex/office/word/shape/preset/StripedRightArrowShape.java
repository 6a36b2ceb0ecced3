/*
 * Computes the outline of a right arrow preceded by two thin vertical bars, inside the shape's x
 * by y box. onPositionSet clamps the two adjustments and caches the shaft and head coordinates in
 * fields. toPathData reads only those fields and min(x, y), so onPositionSet must run after every
 * size change and before the path is built. The result is one ShapePath holding three closed
 * subpaths: two bars, then the arrow.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带两条竖纹的右箭头。
 *
 */
public class StripedRightArrowShape extends PathNode {

    /**
     * Defaults in units of 1/100000 for the shaft height (adj1) and head length (adj2).
     */
    private double adjustment1 = 50000.0;
    private double adjustment2 = 50000.0;

    /**
     * Upper bound for adjustment2, recomputed from the current size on every onPositionSet call.
     */
    private double maxAdjust2;

    /**
     * yTop and yBottom are the shaft's upper and lower edges, symmetric about y/2; the bars reuse
     * them, so all three pieces share one height.
     */
    private double yTop;
    /**
     * Left edge of the arrow body at 5/32 of the shorter side, which leaves a gap after the second
     * bar ending at 1/8.
     */
    private double xRightStart;
    private double yBottom;
    private double xBottomLeft;
    /**
     * x coordinate where the shaft meets the head, that is x minus the head length.
     */
    private double xRight;

	public StripedRightArrowShape(double adjustment1, double adjustment2) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
	}


	public StripedRightArrowShape() {
	}

	/**
	 * Missing keys keep the defaults; a null map throws.
	 */
	public StripedRightArrowShape(Map<String, Double> params) {
		this();
		// Values are stored as given; range checks happen only later, in onPositionSet.
		Double adj1 = params.get("adj1");
		if (adj1 != null)
			adjustment1 = adj1;
		Double adj2 = params.get("adj2");
		if (adj2 != null)
			adjustment2 = adj2;
	}


	@Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> result = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        {
            // The first bar spans 0 to min(x, y)/32; on a 200 by 100 box that is 0 to 3.125.
            path.addCommand(new MoveTo(0, yTop ));
            path.addCommand(new LineTo(Math.min(x, y) / 32.0, yTop));
            path.addCommand(new LineTo(Math.min(x, y) / 32.0, yBottom));
            path.addCommand(new LineTo(0, yBottom));
            path.addCommand(new CloseCommand());

            // The second bar spans min/16 to min/8, 6.25 to 12.5 on the same box, with a gap after
            // the first.
            path.addCommand(new MoveTo(Math.min(x, y) / 16.0, yTop));
            path.addCommand(new LineTo(Math.min(x, y) / 8.0, yTop));
            path.addCommand(new LineTo(Math.min(x, y) / 8.0, yBottom));
            path.addCommand(new LineTo(Math.min(x, y) / 16.0, yBottom));
            path.addCommand(new CloseCommand());
            
            // The shaft runs from xRightStart to xRight, then the head widens to the full 0..y
            // height and closes at the tip (x, y/2).
            path.addCommand(new MoveTo(xRightStart, yTop ));
            path.addCommand(new LineTo(xRight, yTop));
            path.addCommand(new LineTo(xRight, 0));
            path.addCommand(new LineTo(x,  y /2.0));
            path.addCommand(new LineTo(xRight, y));
            path.addCommand(new LineTo(xRight, yBottom));
            path.addCommand(new LineTo(xRightStart, yBottom));
            path.addCommand(new CloseCommand());
        }
        result.add(path);
        return result;
    }

	@Override
    public final void onPositionSet() {
		// The head-length limit grows with the aspect ratio; with x = 200 and y = 100 it is
		// 168750. If x and y are both zero this divides by zero.
		maxAdjust2=84375 * x /  Math.min(x, y) ;
	    // adj1 is limited to 0..100000, so the shaft is never taller than the box.
	    double src_adjustment1 = adjustment1<0.0? 0.0 : adjustment1>100000.0? 100000.0 : adjustment1;
	    // adj2 is clamped to 0..maxAdjust2, so dx2 stays below 84375/100000 of x.
	    double src_adjustment2 = adjustment2<0.0? 0.0 : adjustment2>maxAdjust2? maxAdjust2 : adjustment2;
        xRightStart= Math.min(x, y) * 5.0 / 32.0 ;
        // Head length in absolute units: the default 50000 on a 200 by 100 box gives 50, so xRight
        // is 150.
        double dx2 = src_adjustment2 * Math.min(x, y) /100000.0;
        xRight=  x + 0.0 - dx2;
	        // The shaft half-height is adj1/200000 of y; the default 50000 gives y/4.
	        double dy2 = src_adjustment1*y /200000.0;
	        yTop= y/2.0 + 0.0 - dy2;
	        yBottom= y /2.0 + dy2 - 0.0;

	        // y = 0 here makes a division by zero.
	        double dx3= dy2*dx2 /(y/2.0) ;
	       xBottomLeft= 0.0 + x  - dx3;
    }

}
