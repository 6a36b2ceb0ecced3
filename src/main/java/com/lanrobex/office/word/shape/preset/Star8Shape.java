/*
 * Builds an eight-pointed star as one closed sixteen-vertex polygon in the x by y box. Outer
 * points sit on the ellipse with half-axes x / 2 and y / 2, four on the axes and four at 45
 * degrees; inner vertices sit on that ellipse scaled by adj / 50000 and are placed with the fixed
 * factors hc and wc. onPositionSet fills every coordinate field, so toPathData must run after it.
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
 * 八角星。
 *
 */
public class Star8Shape extends PathNode {


    /**
     * Default in units of 1/100000; the "adj" map key overrides it.
     */
    private double adjustment = 37500.0;

    private double xLeft;
    private double yUpperLeft;
    private double xRight;
    private double yBottom;
    private double xUpperLeft;
    private double yLowerLeft;
    private double xUpperRight;
    private double yLowerRight;
    private double yMidLeft;
    private double xInnerLeft;
    private double xInnerRight;
    private double yMidRight;
    private double yTop;


	/**
	 * Stores the value as given; clamping happens in onPositionSet.
	 */
	public Star8Shape(double adjustment) {
		this();
		this.adjustment = adjustment;
	}


	public Star8Shape() {
	}

	/**
	 * A missing "adj" keeps the default; a null map throws.
	 */
	public Star8Shape(Map<String, Double> params) {
		this();
		Double adj = params.get("adj");
		if (adj != null)
			adjustment = adj;
	}


	@Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> result = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        {           path.addCommand(new MoveTo(0.0, y / 2.0));
            path.addCommand(new LineTo(xUpperLeft, yMidLeft));
            path.addCommand(new LineTo(xLeft, yUpperLeft));
            path.addCommand(new LineTo(xInnerLeft, yLowerLeft));
            path.addCommand(new LineTo(x / 2.0, 0.0));

            path.addCommand(new LineTo(xInnerRight, yLowerLeft));
            path.addCommand(new LineTo(xRight, yUpperLeft));
            path.addCommand(new LineTo(xUpperRight, yMidLeft));
            path.addCommand(new LineTo(x, y / 2.0));

            path.addCommand(new LineTo(xUpperRight, yMidRight));
            path.addCommand(new LineTo(xRight, yBottom));
            path.addCommand(new LineTo(xInnerRight, yLowerRight));
            path.addCommand(new LineTo(x / 2.0, y));

            path.addCommand(new LineTo(xInnerLeft, yLowerRight));
            path.addCommand(new LineTo(xLeft, yBottom));
            path.addCommand(new LineTo(xUpperLeft, yMidRight));
            path.addCommand(new CloseCommand());

        }
        result.add(path);
        return result;
    }

  @Override
    public final void onPositionSet() {
	  double adj = 0.0;
        // Clamped to 0..50000 so inner offsets stay within the half-width and half-height.
        if (adjustment < 0)
            adj = 0.0;
        else if (adjustment > 50000)
            adj = 50000;
        else
            adj = adjustment;
        

      // Outer points at 45 degrees; for x = 200 this is about 70.7, giving xLeft about 29.3.
      double  rect_wR = x / 2.0 * Math.cos(Math.toRadians(45.0));
      double  rect_hR = y / 2.0 * Math.sin(Math.toRadians(45.0));
      xLeft= 1 * (x / 2.0) + 0.0 - rect_wR;
      xRight= rect_wR + 1 * (x / 2.0) - 0.0;
      yUpperLeft= 1 * (y / 2.0) + 0.0 - rect_hR;
      yBottom= rect_hR + 1 * (y / 2.0) - 0.0;
        // Inner radius scales with adj; at 37500 and x = 200 this is 75.
        double rect_minus_dx = x / 2.0 * adj / 50000.0;

        double rect_minus_dy = adj * (y / 2.0) / 50000.0;
        
        // Fixed factors, divided by 100000 below, scale the inner radius for the inner vertices.
        double hc = 38268;
        // wc is the larger factor: vertices next to the left and right points take wc in x and hc
        // in y, those next to the top and bottom points take hc in x and wc in y, so each inner
        // vertex leans toward the nearer axis point.
        double  wc = 92388;
        
        // For x = 200 and adj 37500, rect_minus_dx is 75, so dx3 is about 69.3 and dx4 about 28.7;
        // dx6 and dx7 do the same with the vertical radius.
        double dx3= wc * rect_minus_dx / 100000.0;
        double dx4= hc * rect_minus_dx / 100000.0;
        double dx6= wc * rect_minus_dy / 100000.0;
        double dx7= hc * rect_minus_dy / 100000.0;

        xUpperLeft= 1 * (x / 2.0) + 0.0 - dx3;
        xInnerLeft= 1 * (x / 2.0) + 0.0 - dx4;
        xInnerRight= dx4 + 1 * (x / 2.0) - 0.0;
        xUpperRight= 1 * (x / 2.0) + dx3 - 0.0;
        yLowerLeft= 1 * (y / 2.0) + 0.0 - dx6;
        yMidLeft= 1 * (y / 2.0) +0.0 - dx7;
        yMidRight=1 * (y / 2.0) + dx7 - 0.0;
        yLowerRight= 1 * (y / 2.0) + dx6 - 0.0;
        this.yTop= 1 * (y / 2.0)  + 0.0 - rect_minus_dy;


    }

}
