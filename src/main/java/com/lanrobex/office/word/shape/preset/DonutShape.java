package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ring shape: an outer ellipse plus an inner ellipse drawn the opposite way, so the inner area is
 * left as a hole.
 */
public class DonutShape extends PathNode {

    // Shape Params
    private double adj = 25000d;

    // Render Params
    private double ringThicknessX;

    private double innerLeftX;
    private double innerTopY;

    private double diagRightX;
    private double diagBottomY;

    private double diagLeftX;
    private double diagTopY;

    /**
     * Constructor when the adjustment value (adj) is provided.
     * 
     * @param adj
     */
    public DonutShape(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * No-argument constructor.
     */
    public DonutShape() {
        // Do nothing
    }

    /**
     * Constructor when all adjustment values are provided as a map.
     * 
     * @param adjMap
     */
    public DonutShape(Map<String, Double> adjMap) {
        this();
        Double tag;
        if ((tag = adjMap.get("adj")) != null) {
            adj = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> data = new ArrayList<ShapePath>();
       
        ShapePath p0 = new ShapePath();

        p0.addCommand(new MoveTo(0.0d, y / 2d));
        // The angles are in 60000ths of a degree: 5.4e6 is 90 degrees. Four quarter arcs starting
        // at 180 degrees trace the whole outer ellipse.
        p0.addCommand(new ArcToCommand(x / 2, y / 2, 1.08e7, 5.4e6));

        p0.addCommand(new ArcToCommand(x / 2, y / 2, 1.62e7, 5.4e6));

        p0.addCommand(new ArcToCommand(x / 2, y / 2, 0.0, 5.4e6));

        p0.addCommand(new ArcToCommand(x / 2, y / 2, 5.4e6, 5.4e6));

        p0.addCommand(new CloseCommand());

        p0.addCommand(new MoveTo(ringThicknessX, y / 2d));
        // The negative sweep runs the inner ring counter-clockwise, opposite to the outer ring.
        // This is what makes it a hole under nonzero fill.
        p0.addCommand(new ArcToCommand(innerLeftX, innerTopY, 1.08e7, -5.4e6));

        p0.addCommand(new ArcToCommand(innerLeftX, innerTopY, 5.4e6, -5.4e6));

        p0.addCommand(new ArcToCommand(innerLeftX, innerTopY, 0.0, -5.4e6));

        p0.addCommand(new ArcToCommand(innerLeftX, innerTopY, 1.62e7, -5.4e6));
        
        p0.addCommand(new CloseCommand());

        data.add(p0);

        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        double regulatedAdj = adj < 0.0d ? 0.0d : (adj > 50000.0d ? 50000d
                : adj);
        // At exactly 50000 the inner radii are zero, so the value is kept at 50000. The
        // inner ellipse then collapses to the centre and the shape is filled solid.
        regulatedAdj = regulatedAdj >= 50000d ? 50000d : regulatedAdj;

        // Example: x = 200 and adj 25000 gives a ring thickness of 50 and an inner radius of 50.
        ringThicknessX = x * regulatedAdj / 100000d;

        innerLeftX = (x / 2d) + 0.0d - (x * regulatedAdj / 100000d);
        innerTopY = (y / 2d) + 0.0d - (regulatedAdj * y / 100000d);

        // The 45 degree diagonal points are computed but not read by toPathData.
        double XVal = (x / 2d) * Math.cos(Math.toRadians(45));
        double YVal = (y / 2d) * Math.sin(Math.toRadians(45));

        diagLeftX = (x / 2d) + 0.0d - XVal;
        diagRightX = XVal + (x / 2d) - 0.0d;

        diagTopY = (y / 2d) + 0.0d - YVal;
        diagBottomY = YVal + (y / 2d) - 0.0d;
    }
}
