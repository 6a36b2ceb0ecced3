/*
 * Builds one closed outline: a full-width band along the top edge with a downward arrow hanging
 * from its centre. Four adjustment values on a 100000 scale set the arrow's shaft width, head
 * width and head length and the band's height. The constructors only store these values, and
 * onPositionSet clamps them against the width x and height y and stores the resulting coordinates
 * for toPathData to read. onPositionSet must therefore run after each resize and before
 * toPathData.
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

public class BentBorderShape extends PathNode {

    // Shape Params
    private double adj1 = 25000d;
    private double adj2 = 25000d;
    private double adj3 = 25000d;
    private double adj4 = 64977d;

    // Render Params
    private double innerLeftX;
    private double rightInnerX;
    private double leftInnerX;
    private double rightX;
    private double bottomInnerY;
    private double topInnerY;
    private double halfTopY;

    // Constraints
    private double maxAdj2Limit;
    private double maxAdj3;
    private double maxAdj4;
    private double maxAdj2;

    /**
     * Constructor when the adjustment value (adj) is provided.
     * 
     * @param adj1
     * @param adj2
     * @param adj3
     * @param adj4
     */
    public BentBorderShape(double adj1, double adj2, double adj3, double adj4) {
        // The values are stored unclamped, because clamping waits for onPositionSet.
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    /**
     * No-argument constructor.
     */
    public BentBorderShape() {
        // Do nothing
    }

    /**
     * Constructor when all adjustment values are provided as a map.
     * 
     * @param adjMap
     */
    public BentBorderShape(Map<String, Double> adjMap) {
        // A key that is absent or maps to null keeps its field default.
        this();
        Double tag;
        if ((tag = adjMap.get("adj1")) != null) {
            this.adj1 = tag;
        }
        if ((tag = adjMap.get("adj2")) != null) {
            this.adj2 = tag;
        }
        if ((tag = adjMap.get("adj3")) != null) {
            this.adj3 = tag;
        }
        if ((tag = adjMap.get("adj4")) != null) {
            this.adj4 = tag;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        // The outline starts at the top-left corner and runs across the band, then in along the
        // right side of the shaft and head to the tip at (x/2, y). It then mirrors the same steps
        // back up the left side.
        List<ShapePath> data = new ArrayList<ShapePath>();
        ShapePath p = new ShapePath();
        p.addCommand(new MoveTo(0.0d, 0.0d));
        p.addCommand(new LineTo(x, 0.0d));
        p.addCommand(new LineTo(x, topInnerY));
        p.addCommand(new LineTo(rightInnerX, topInnerY));
        p.addCommand(new LineTo(rightInnerX, bottomInnerY));
        p.addCommand(new LineTo(rightX, bottomInnerY));
        p.addCommand(new LineTo(x / 2d, y));
        p.addCommand(new LineTo(innerLeftX, bottomInnerY));
        p.addCommand(new LineTo(leftInnerX, bottomInnerY));
        p.addCommand(new LineTo(leftInnerX, topInnerY));
        p.addCommand(new LineTo(0.0d, topInnerY));
        p.addCommand(new CloseCommand());

        data.add(p);

        return data;
    }

    @Override
    public final void onPositionSet() {
        // Resolve positions.
        maxAdj2Limit = (50000d * x) / Math.min(x, y);
        // adj2 is clamped before adj1, and adj3 before adj4, because the first value of each pair
        // sets the cap on the second. This cap keeps the head half-width x2val at most x/2.
        double regulatedAdj2 = adj2 < 0.0d ? 0.0d : (adj2 > maxAdj2Limit ? maxAdj2Limit
                : adj2);
        maxAdj2 = (2d * regulatedAdj2) / 1d;
        // Capping adj1 at twice adj2 keeps the shaft half-width x3val no larger than x2val, so the
        // shaft is never wider than the head.
        double regulatedAdj1 = adj1 < 0.0d ? 0.0d : (adj1 > maxAdj2 ? maxAdj2
                : adj1);
        maxAdj3 = (100000d * y) / Math.min(x, y);
        double regulatedAdj3 = adj3 < 0.0d ? 0.0d : (adj3 > maxAdj3 ? maxAdj3
                : adj3);
        // This cap keeps topInnerY no greater than bottomInnerY. With x = 200, y = 100 and adj3 =
        // 25000 the cap is 75000, so 64977 is kept, giving topInnerY 64.977 against bottomInnerY
        // 75.
        maxAdj4 = 100000d - (Math.min(x, y) * regulatedAdj3) / y;
        double regulatedAdj4 = adj4 < 0.0d ? 0.0d : (adj4 > maxAdj4 ? maxAdj4
                : adj4);

        // x2
        double x2val = (regulatedAdj2 * Math.min(x, y) / 100000d);

        // x3
        double x3val = (regulatedAdj1 * Math.min(x, y) / 200000d);

        // With x = 200, y = 100 and the default values, x2val is 25 and x3val is 12.5. The head
        // corners therefore fall at 75 and 125, and the shaft edges at 87.5 and 112.5.
        innerLeftX = (x / 2d) + 0.0d - x2val;
        leftInnerX = (x / 2d) + 0.0d - x3val;

        rightInnerX = x3val + (x / 2d) - 0.0d;
        rightX = x2val + (x / 2d) - 0.0d;

        // x7
        double x7val = (Math.min(x, y) * regulatedAdj3 / 100000d);

        bottomInnerY = y + 0.0d - x7val;
        topInnerY = y * regulatedAdj4 / 100000d;
        halfTopY = 1d * topInnerY / 2d;
    }
}
