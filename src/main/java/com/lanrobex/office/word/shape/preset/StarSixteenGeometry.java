/*
 * Builds a seven-pointed star as one closed polygon that alternates between seven outer and seven
 * inner vertices. It runs from the left point over the top point (x/2, 0) and down the right side.
 * onPositionSet clamps adj to 0..50000, scales the outer radii by hf and vf and the inner radii
 * also by adj, and stores every vertex in fields. It must therefore run before toPathData.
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
 * 七角星。
 *
 */
public class StarSixteenGeometry extends PathNode{



	/**
	 * Inner radius as a share of the outer radius, out of 50000 after clamping; the map keys are
	 * "adj", "hf" and "vf".
	 */
	private double adjustment = 34601.0;

	/**
	 * Stretches the outer radii horizontally and vertically, out of 100000; the defaults put the
	 * outer points on the box edges.
	 */
	private double adjustHorizontal = 102572.0;

	private double adjustVertical = 105210.0;

	private double xLeftMost;
	private double yLeftUpper;
	private double yUpper;
	private double xRightOuter;
	private double xRightInner;
	private double yMidUpper;
	private double yMidLower;
	private double xLeftOuter;
	private double xLeftInner;
	private double xTopLeft;
	private double yTopRight;
	private double xTopInner;
	private double xTopRight;
	private double yLeftLower;
	private double yTop;
	private double xRightLower;
	private double yRightUpper;
	private double xBottomRight;
	private double yBottom;
	private double yRightLower;


	public StarSixteenGeometry(double adjustment, double adjustHorizontal,
			double adjustVertical) {
		this();
		this.adjustment = adjustment;
		this.adjustHorizontal = adjustHorizontal;
		this.adjustVertical = adjustVertical;
	}



	public StarSixteenGeometry() {


	}

	public StarSixteenGeometry(Map<String, Double> params) {
		this();
		Double adj = params.get("adj");
		if (adj != null)
			adjustment = adj;
		Double hf = params.get("hf");
		if (hf != null)
			adjustHorizontal = hf;
		Double vf = params.get("vf");
		if (vf != null)
			adjustVertical = vf;
	}


	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath path = new ShapePath();
		{
			path.addCommand(new MoveTo(xLeftMost,yMidUpper));
			path.addCommand(new LineTo(yLeftLower,yTopRight));
			path.addCommand(new LineTo(yLeftUpper ,yUpper));
			path.addCommand(new LineTo(xTopInner,yRightUpper));
			path.addCommand(new LineTo(x / 2.0, 0.0));

			path.addCommand(new LineTo(xTopRight,yRightUpper));
			path.addCommand(new LineTo(xRightOuter,yUpper));
			path.addCommand(new LineTo(xBottomRight,yTopRight));
			path.addCommand(new LineTo(xRightInner,yMidUpper));

			path.addCommand(new LineTo(xRightLower ,yRightLower));
			path.addCommand(new LineTo(xLeftOuter,yMidLower));
			path.addCommand(new LineTo(x / 2.0, yBottom));
			path.addCommand(new LineTo(xLeftInner,yMidLower));



			path.addCommand(new LineTo(xTopLeft,yRightLower));

			path.addCommand(new CloseCommand());

		}
		result.add(path);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// For example, -10 becomes 0, which collapses every inner vertex onto the centre, and
		// 60000 becomes 50000, which makes the inner radii equal the outer ones.
		double adj = 0.0;
		if(adjustment < 0.0)
			adj = 0.0;
		else if( adjustment > 50000.0)
			adj = 50000;
		else
			adj = adjustment;

                // Radius_Right1 is computed like h_adj and serves as the centre's y, so the top
                // point (x/2, 0) lies exactly h_adj above the centre.
                double w_adj = x / 2.0 * adjustHorizontal / 100000.0;
                double h_adj = y / 2.0 * adjustVertical / 100000.0;


                double Radius_Right1 = y / 2.0 * adjustVertical / 100000.0;

                // With the defaults, w_adj = 0.51286x and h_adj = 0.52605y. So the leftmost x is
                // x/2 - 0.97493*0.51286x ≈ 0, and the lowest outer y is 0.52605y*(1 + 0.90097) ≈
                // y.
                double dxPC = 97493 * w_adj / 100000;
                double dyPC = 62349 * h_adj / 100000;
                double dyPF = 90097 * h_adj / 100000;
                double dxPD = 78183 * w_adj / 100000;
                double dyPE = 22252 * h_adj / 100000;
                double dxPE = 43388 * w_adj / 100000;

				xLeftMost= x / 2.0 + 0.0 - dxPC;
				yLeftUpper = x / 2.0 + 0.0 - dxPD;
				yUpper= 0.0 + Radius_Right1 - dyPC;
				xRightOuter= x / 2.0 + dxPD - 0.0;
				xRightInner= x / 2.0 + dxPC - 0.0;
				yMidUpper= Radius_Right1 + dyPE - 0.0;
				yMidLower= Radius_Right1  + dyPF - 0.0;
				xLeftOuter= x / 2.0 + dxPE - 0.0;
				xLeftInner= x / 2.0 + 0.0- dxPE;
                // The inner radii are the outer ones times adj/50000; at the default 34601 that
                // factor is about 0.692, e.g. dyG ≈ 72.8 for y = 200.
                double dxG = adj * w_adj / 50000;
                double dyG = adj * h_adj / 50000;
                double dxPC_adj = 97493 * dxG / 100000;
                double dyPC_adj = 62349 * dyG / 100000;
                double dyPF_adj = 90097 * dyG / 100000;
                double dxPD_adj = 78183 * dxG / 100000;
                double dyPE_adj = 22252 * dyG / 100000;
                double dxPE_adj = 43388 * dxG / 100000;

                xTopLeft= x / 2.0 + 0.0 - dxPD_adj;
                yLeftLower= x / 2.0 + 0.0 - dxPC_adj;
                xTopInner= x / 2.0 + 0.0 - dxPE_adj;
                xTopRight= x / 2.0  + dxPE_adj - 0.0;
                xRightLower= x / 2.0  + dxPD_adj - 0.0;
                xBottomRight= x / 2.0 + dxPC_adj - 0.0;
                yRightUpper= 0.0 + Radius_Right1 - dyPF_adj;
                yTopRight= 0.0 + Radius_Right1 - dyPE_adj;
                yRightLower= Radius_Right1  + dyPC_adj - 0.0;
                yBottom= Radius_Right1  + dyG- 0.0;
                yTop= Radius_Right1  + 0.0 - dyG;


	}

}
