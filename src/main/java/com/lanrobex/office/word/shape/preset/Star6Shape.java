/*
 * Builds a six-pointed star as one closed twelve-vertex polygon. Outer points lie on an ellipse
 * whose vertical half-axis is y / 2 and whose horizontal half-axis is x / 2 scaled by heightFactor
 * / 100000; inner points lie on that ellipse shrunk by adj / 50000. onPositionSet clamps
 * adjustment and computes every vertex coordinate into the fields, and toPathData only reads them,
 * so it must come after onPositionSet for the current size.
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
 * 十二边形。
 *
 */
public class Star6Shape extends PathNode {

    /**
     * Defaults apply when neither constructor argument nor map entry overrides them; values are in
     * units of 1/100000.
     */
    private double adjustment = 28868.0;

    /**
     * Unlike adjustment, heightFactor is used without clamping; it scales the horizontal outer
     * half-axis, and through it the horizontal inner offsets.
     */
    private double heightFactor = 115470.0;

    private double xLeft;
    private double yCenter;
    private double xRight;
    private double xOuterLeft;
    private double xInprivate;
    private double xInnerRight;
    private double xOuterRight;
    private double yUpper;
    private double yTop;
    private double yLower;

    /**
     * Sets both adjustments; clamping happens only later, in onPositionSet.
     */
    public Star6Shape(double adjustment, double heightFactor) {
        this();
        this.adjustment = adjustment;
        this.heightFactor = heightFactor;
    }

    public Star6Shape() {
    }

	/**
	 * Missing keys keep the field defaults; the map itself must not be null.
	 */
	public Star6Shape(Map<String, Double> params) {
		this();
		// A null map throws on this get.
		Double adj = params.get("adj");
		if (adj != null)
			adjustment = adj;
		Double hf = params.get("hf");
		if (hf != null)
			heightFactor = hf;
	}

	@Override
    public final List<ShapePath> toPathData() {

        List<ShapePath> result = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        {
            // The points are (xLeft, y / 4), (x / 2, 0), (xRight, y / 4), (xRight, yCenter), (x /
            // 2, y) and (xLeft, yCenter); the vertices between them lie on the inner ellipse. With
            // x = y = 200 and the defaults those are (66.7, 50), (133.3, 50), (166.7, 100),
            // (133.3, 150), (66.7, 150) and (33.3, 100).
            path.addCommand(new MoveTo(xLeft, y / 4.0));
            path.addCommand(new LineTo(xOuterLeft, yUpper));
            path.addCommand(new LineTo(x / 2.0, 0.0));
            path.addCommand(new LineTo(xInnerRight, yUpper));

            path.addCommand(new LineTo(xRight, y / 4.0));
            path.addCommand(new LineTo(xOuterRight, y / 2.0));
            path.addCommand(new LineTo(xRight, yCenter));
            path.addCommand(new LineTo(xInnerRight, yLower));

            path.addCommand(new LineTo(x / 2.0, y));
            path.addCommand(new LineTo(xOuterLeft, yLower));
            path.addCommand(new LineTo(xLeft, yCenter));
            path.addCommand(new LineTo(xInprivate, y / 2.0));

            path.addCommand(new CloseCommand());

        }
        result.add(path);
        return result;
    }

    @Override
    public final void onPositionSet() {
        double adj = 0.0;
        // adjustment is clamped to 0..50000, so the inner offsets never exceed half the width or
        // height.
        if (adjustment < 0)
            adj = 0.0;
        else if (adjustment > 50000)
            adj = 50000;
        else
            adj = adjustment;

        // heightFactor scales half the width; with x = 200 and the default 115470 this gives
        // 115.47.
        double rect_wR = x / 2.0 * heightFactor / 100000.0;
        // cos 30 degrees times 115.47 is about 100, so xLeft lands near 0 and xRight near x for
        // the default.
        double minus_dx = Math.cos(Math.toRadians(30.0)) * rect_wR;
        xLeft = 1 * (x / 2.0) + 0.0 - minus_dx;
        xRight = minus_dx + 1 * (x / 2.0) - 0.0;
        // yCenter is y / 2 + y / 4, three quarters of the height, the y of the two lower side
        // points, since sin 30 degrees halves y / 2.
        yCenter = 1 * (y / 2.0) + 1 * (y / 4.0) - 0.0;
        // With adj = 28868 and rect_wR = 115.47, this offset is about 66.7.
        double rect_minus_dx = rect_wR * adj / 50000.0;
        double rect_minus_dy = adj * (y / 2.0) / 50000.0;
        // Half of the horizontal inner offset because cos 60 degrees is 0.5; with the default it
        // is about 33.3, giving xOuterLeft 66.7 and xInnerRight 133.3 for x = 200.
        double xVal_wR_div_2 = 1.0 * rect_minus_dx / 2.0;
        xInprivate = 1 * (x / 2.0) + 0.0 - rect_minus_dx;
        xOuterLeft = 1 * (x / 2.0) + 0.0 - xVal_wR_div_2;
        xInnerRight = xVal_wR_div_2 + 1 * (x / 2.0) - 0.0;
        xOuterRight = rect_minus_dx + 1 * (x / 2.0) - 0.0;
        // Vertical offset of the inner vertices 60 degrees from the axis; for y = 200 and the
        // default, rect_minus_dy is about 57.7 and this about 50, so yUpper is 50 and yLower 150.
        double upper_wR = (Math.sin(Math.toRadians(60.0)) * rect_minus_dy);
        yUpper = 1 * (y / 2.0) + 0.0 - upper_wR;
        yLower = upper_wR + 1 * (y / 2.0)
                - 0.0;
        yTop = 1 * (y / 2.0) + 0.0 - rect_minus_dy;


    }

}
