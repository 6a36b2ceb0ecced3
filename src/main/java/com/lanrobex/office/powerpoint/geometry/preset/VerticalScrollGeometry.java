/*
 * Draws a vertical scroll as three Path2 objects built from one curl size. The first is a filled,
 * unstroked body. The second fills two curl pieces with FillMode.DarkenLess and is unstroked. The
 * third has FillMode.None and traces the outline and the curl lines. recompute() clamps the single
 * adjustment and caches every derived length. getPaths() and getTextBox() read only those cached
 * fields.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One adjust value sets the curl size; recompute() must run before getTextBox() or getPaths() since
 * both read the cached fields.
 */
public class VerticalScrollGeometry extends Geometry{

	// default value
    private double adjust = 12500;


    /**
     * The value is stored unclamped; recompute() limits it to 0..25000.
     */
    public VerticalScrollGeometry(double adj1) {
        this();
        adjust = adj1;
    }

    public VerticalScrollGeometry() {
        // do nothing
    }

    /**
     * Only the "adj" key is read; when absent the default of 12500 stays.
     */
    public VerticalScrollGeometry(Map<String, Double> adjustValues) {
        this();
        // A null map throws a NullPointerException here, because get is called on it directly.
        Double value = adjustValues.get("adj");
        if (value != null)
            adjust = value;
    }

	@Override
	public final Rect2 getTextBox() {
		// Text box runs from the curl size inset at the top left to xEnd and yEnd, so it relies on
		// recompute() having run.
		return new Rect2((int)adjustedSize, (int)adjustedSize, (int)xEnd, (int)yEnd);
	}

	@Override
	public final List<Path2> getPaths() {		
		final List<Path2> paths = new ArrayList<Path2>();		
		
		// First path is filled without stroke; it holds the body and a curl piece as two subpaths.
		Path2 path = new Path2();
        path.extrusionOk = false;
        path.stroke = false;
        // The sheet's sides are at x adjustedSize and xEnd. The arcs of radius halfAdjust and
        // quarterAdjust form the rolls where the sheet meets the top and bottom.
        path.addCommand(new MoveTo(halfAdjust, height));
        path.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 5400000, -5400000));
        path.addCommand(new LineTo(halfAdjust, yEnd));
        path.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 5400000, -10800000));
        path.addCommand(new LineTo(adjustedSize, yBottom));
        path.addCommand(new LineTo(adjustedSize, halfAdjust));
        
        path.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 10800000, 5400000));
        
        // The top edge stops at xInner, half a curl short of the right side, where the roll's arc
        // starts.
        path.addCommand(new LineTo(xInner, 0));
        
        path.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 16200000, 10800000));
    
        path.addCommand(new LineTo(xEnd, adjustedSize));
        path.addCommand(new LineTo(xEnd, yEnd));
        path.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 0, 5400000));
        path.addCommand(new CloseCommand());
        // Second subpath is the top-left curl piece, also redrawn darker by the next path.
        path.addCommand(new MoveTo(twiceAdjust, halfAdjust));
        path.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 0, 5400000));
        path.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 5400000, 10800000));
        path.addCommand(new CloseCommand());
        

        paths.add(path);
        

		
		//----------------- DarkenLess-----------//
		Path2 path2 = new Path2();
        path2.extrusionOk = false;
        path2.fill = Path2.FillMode.DarkenLess;
        path2.stroke = false;
        // This repeats the first path's second subpath exactly, so the DarkenLess fill covers the
        // same piece.
        path2.addCommand(new MoveTo(twiceAdjust, halfAdjust));
        path2.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 0, 5400000));
        path2.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 5400000, 10800000));
        path2.addCommand(new CloseCommand());
        // The second shaded piece starts at (adjustedSize, yEnd) and is built from the same two
        // radii.
        path2.addCommand(new MoveTo(adjustedSize, yEnd));
        path2.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 0, 16200000));
        path2.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 16200000, 10800000));
        path2.addCommand(new CloseCommand());
        
        paths.add(path2);
		
		// ------------------none---------------------//		
        Path2 path3 = new Path2();


        path3.extrusionOk = false;
        path3.fill = Path2.FillMode.None;
        
        // This first subpath retraces the body outline and is closed, matching the shape filled in
        // the first path.
        path3.addCommand(new MoveTo(adjustedSize, yBottom));
        path3.addCommand(new LineTo(adjustedSize, halfAdjust));        
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 10800000, 5400000));        
        path3.addCommand(new LineTo(xInner, 0));        
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 16200000, 10800000));    
        path3.addCommand(new LineTo(xEnd, adjustedSize));
        path3.addCommand(new LineTo(xEnd, yEnd));
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 0, 5400000));
        path3.addCommand(new LineTo(halfAdjust, height));
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 5400000, 10800000));
        path3.addCommand(new CloseCommand());

    
        // The remaining subpaths have no CloseCommand, so they are open lines: a curl from
        // (threeQuarterAdjust, 0), a straight line at y adjustedSize, and curl pieces around
        // (halfAdjust, yBottom).
        path3.addCommand(new MoveTo(threeQuarterAdjust, 0));
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 16200000, 10800000));
        path3.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 5400000, 10800000));
        path3.addCommand(new LineTo(twiceAdjust, halfAdjust));

        path3.addCommand(new MoveTo(xEnd, adjustedSize));
        path3.addCommand(new LineTo(threeQuarterAdjust, adjustedSize));

        path3.addCommand(new MoveTo(halfAdjust, yBottom));
        path3.addCommand(new ArcToCommand(quarterAdjust, quarterAdjust, 16200000, 10800000));

        path3.addCommand(new LineTo(adjustedSize, yEnd));
        path3.addCommand(new MoveTo(halfAdjust, height));
        path3.addCommand(new ArcToCommand(halfAdjust, halfAdjust, 5400000, -5400000));
        path3.addCommand(new LineTo(adjustedSize, yBottom));

        //add path
        paths.add(path3);
        

		
		return paths;		
	}
	
	/**
	 * Cached by recompute(): adjustedSize is the curl size, and the other fields are its fractions
	 * or multiples, or width or height minus them.
	 */
	private double adjustedSize;
	private double halfAdjust, quarterAdjust, threeQuarterAdjust, twiceAdjust, xEnd, xInner, yBottom, yEnd;
	@Override
	public final void recompute() {
		// Clamped to 0..25000 so the curl is at most a quarter of the shorter side.
		double adj1 = adjust;//adjust value(0 - 25000)
		if(adj1 < 0) {
			adj1 = 0;
		}
		if (adj1 > 25000) {
			adj1 = 25000;
		}	
		// For a 400 by 200 shape with adj 12500: adjustedSize 25, halfAdjust 12.5, quarterAdjust
		// 6.25, threeQuarterAdjust 37.5, twiceAdjust 50.
		adjustedSize = adj1 * Math.min(width, height) / 100000;
		halfAdjust = adjustedSize * 1 / 2;
		quarterAdjust = adjustedSize * 1 / 4;
		threeQuarterAdjust = adjustedSize + halfAdjust - 0;
		twiceAdjust = adjustedSize + adjustedSize - 0;		
		
		// The far-side values mirror the near insets; the 400 by 200 default gives xEnd 375,
		// xInner 387.5, yBottom 175 and yEnd 187.5.
		xEnd = width + 0 - adjustedSize;
		xInner = width + 0 - halfAdjust;
		yBottom = height + 0 - adjustedSize;
		yEnd = height + 0 - halfAdjust;
	}

}
