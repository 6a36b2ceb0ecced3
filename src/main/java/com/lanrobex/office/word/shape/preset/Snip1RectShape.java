/*
 * Outlines a rectangle whose top-right corner is cut off by a straight diagonal, as one closed
 * path. onPositionSet clamps the adjustment to 0..50000 and derives how far the cut reaches along
 * the top and right edges. toPathData reads cornerY and topX, so it must come after onPositionSet.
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

public class Snip1RectShape extends PathNode {
    /**
     * Cut size in 100000ths of the shorter side; at the 50000 limit the cut spans half of that
     * side.
     */
    private double adjust = 16667.0;
    private double topX;
    private double midY;
    private double centerX;
    private double cornerY;

    public Snip1RectShape(double adjust) {
        this();
        this.adjust = adjust;
    }
    
    public Snip1RectShape() {
        
    }

    public Snip1RectShape(Map<String, Double> adjMap) {
        this();
        Double adj = adjMap.get("adj");
        if (adj != null) {
            this.adjust = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();
        ShapePath path = new ShapePath();
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(topX, 0));
        // The diagonal runs from (topX, 0) to (x, cornerY). Its two legs are equal because both
        // come from cornerY.
        path.addCommand(new LineTo(x, cornerY));
        path.addCommand(new LineTo(x, y));
        path.addCommand(new LineTo(0, y));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;

    }

    @Override
    public final void onPositionSet() {
        double gd;
        if (adjust < 0) {
            gd = 0;
        } else if (adjust > 50000) {
            gd = 50000;
        } else {
            gd = adjust;
        }

        // calculations
        cornerY = gd * Math.min(x, y) / 100000.0;
        // With x=300, y=120 and the default, cornerY is 20.0004. That gives topX = 279.9996, midY
        // of about 10 and centerX of about 290, the midpoint of the diagonal.
        topX = x - cornerY;
        midY = cornerY / 2.0;
        centerX = (topX + x) / 2.0;
    }
}
