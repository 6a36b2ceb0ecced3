/*
 * Produces a right bracket as two paths: a filled, unstroked, non-extruded closed outline and a
 * stroked, unfilled copy that leaves out the closing command. onPositionSet clamps the single
 * adjustment and derives the arc height and the y where the straight edge ends. toPathData reads
 * both, so it relies on onPositionSet having run for the current x and y.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightBracketShape extends PathNode {

    /**
     * Arc height in 100000ths of the shorter side, clamped in onPositionSet to the range 0 to
     * maxAdjust.
     */
    private double adjust = 8333.0;
    private double maxAdjust;
    private double rightX;
    private double bottomY;
    private double offsetX;
    private double baseY;
    private double arcY;

    public RightBracketShape(double adjust) {
        this();
        this.adjust = adjust;
    }
    
    public RightBracketShape() {
        
    }

    public RightBracketShape(Map<String, Double> adjMap) {
        this();
        // Only the key "adj" is read; if it is absent or null the default stays.
        Double adj = adjMap.get("adj");
        if (adj != null) {
            this.adjust = adj;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> paths = new ArrayList<ShapePath>();
        ShapePath path1 = new ShapePath();
        path1.extrusionOk = false;
        path1.stroke = false;
        path1.addCommand(new MoveTo(0, 0));
        // Both arcs take x and arcY as their first two arguments. The vertical run at x stops at
        // baseY, one arc height above y.
        path1.addCommand(new ArcToCommand(x, arcY, 1.62E07, 5.4E06));
        path1.addCommand(new LineTo(x, baseY));
        path1.addCommand(new ArcToCommand(x, arcY, 0.0, 5.4E06));
        path1.addCommand(new CloseCommand());
        paths.add(path1);

        ShapePath path2 = new ShapePath();
        path2.fill = FillMode.None;
        path2.addCommand(new MoveTo(0, 0));
        path2.addCommand(new ArcToCommand(x, arcY, 1.62E07, 5.4E06));
        path2.addCommand(new LineTo(x, baseY));
        path2.addCommand(new ArcToCommand(x, arcY, 0.0, 5.4E06));
        paths.add(path2);
        return paths;
    }

    @Override
    public final void onPositionSet() {
        // maxAdjust lets the two arcs together reach the full height. For x=20, y=100 it is
        // 50000*100/20 = 250000, which makes arcY at most 250000*20/100000 = 50, half of y.
        maxAdjust = 50000.0 * y / Math.min(x, y);
        double gd1;
        if (adjust < 0) {
            gd1 = 0;
        } else if (adjust > maxAdjust) {
            gd1 = maxAdjust;
        } else {
            gd1 = adjust;
        }

        arcY = gd1 * Math.min(x, y) / 100000.0;
        baseY = y - arcY;
        // dx1 and dy2 give the 45-degree point on each arc. With x=20, dx1 is about 14.14, and
        // with arcY=50, dy2 is about 35.36.
        double dx1 = x * Math.cos(Math.toRadians(45.0));
        double dy2 = arcY * Math.sin(Math.toRadians(45.0));
        rightX = dx1;
        offsetX = arcY - dy2;
        bottomY = y + dy2 - arcY;
    }
}
