/*
 * Builds a smiley face as four paths in order. First comes a filled face outline with no stroke,
 * then two small eye shapes in one path with a DarkenLess fill, then an unfilled mouth curve, and
 * last a stroked, unfilled copy of the face outline. onPositionSet clamps the single adjustment,
 * which bends the mouth, and derives the eye and mouth coordinates from fixed fractions of x and
 * y. toPathData only reads these fields.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmileyFaceShape extends PathNode {
    /**
     * Mouth bend in 100000ths of the height, clamped to -4653..4653. Its sign decides whether arcY
     * lies below or above the mouth's end points.
     */
    private double adjust = 4653.0;
    private double leftX;
    private double rightX;
    private double topY;
    private double bottomY;
    private double midY;

    private double arcWidth;
    private double arcHeight;
    private double innerLeftX;
    private double innerTopY;
    private double innerRightX;
    private double flatX;
    private double flatY;
    private double arcY;
    private double arcX;

    public SmileyFaceShape(double adjust) {
        this();
        this.adjust = adjust;
    }
    
    public SmileyFaceShape() {
        
    }

    public SmileyFaceShape(Map<String, Double> adjMap) {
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
        path.extrusionOk = false;
        path.stroke = false;
        path.addCommand(new MoveTo(0, y / 2));
        path.addCommand(new ArcToCommand(x / 2.0, y / 2.0, 1.08E07, 2.16E07));
        path.addCommand(new CloseCommand());
        paths.add(path);
        ShapePath path2 = new ShapePath();
        path2.extrusionOk = false;
        // Both eyes share one path. The second MoveTo begins a new subpath at innerRightX, so no
        // segment joins the eyes.
        path2.fill = FillMode.DarkenLess;
        path2.addCommand(new MoveTo(innerLeftX, innerTopY));
        path2.addCommand(new ArcToCommand(arcWidth, arcHeight, 1.08E07, 2.16E07));
        path2.addCommand(new MoveTo(innerRightX, innerTopY));
        path2.addCommand(new ArcToCommand(arcWidth, arcHeight, 1.08E07, 2.16E07));
        paths.add(path2);
        ShapePath path3 = new ShapePath();
        path3.extrusionOk = false;
        path3.fill = FillMode.None;
        path3.addCommand(new MoveTo(flatX, flatY));
        // The mouth runs from (flatX, flatY) to (arcX, flatY) with x/2 and arcY as the middle
        // arguments. Both ends are level, and only arcY moves away from them as the adjustment
        // changes.
        path3.addCommand(new ArcTo(x / 2.0, arcY, arcX, flatY));
        paths.add(path3);
        ShapePath path4 = new ShapePath();
        // The stroked face outline is added after the eyes and mouth, and its fill is None so it
        // does not cover them.
        path4.fill = FillMode.None;
        path4.addCommand(new MoveTo(0, y / 2));
        path4.addCommand(new ArcToCommand(x / 2.0, y / 2.0, 1.08E07, 2.16E07));
        path4.addCommand(new CloseCommand());
        paths.add(path4);
        return paths;
    }

    @Override
    public final void onPositionSet() {
        double gd;
        // The range is symmetric around 0, so negative values are kept down to -4653 rather than
        // raised to 0.
        if (adjust < -4653) {
            gd = -4653;
        } else if (adjust > 4653) {
            gd = 4653;
        } else {
            gd = adjust;
        }

        // calculations
        flatX = x * 4969.0 / 21699.0;
        innerLeftX = x * 6215.0 / 21600.0;
        innerRightX = x * 13135.0 / 21600.0;
        arcX = x * 16640.0 / 21600.0;
        innerTopY = y * 7570.0 / 21600.0;
        double mouthY = y * 16515.0 / 21600.0;
        // With x=y=21600 and the default 4653, mouthY is 16515 and mouthOffset is about 1005.05.
        // That gives flatY of about 15509.95, midY about 17520.05 and arcY about 19530.14.
        double mouthOffset = y * gd / 100000.0;
        flatY = mouthY - mouthOffset;
        midY = mouthY + mouthOffset;
        arcY = gd * y / 50000.0 + midY;
        // These are the 45-degree points of the face outline. With x=y=200, dx and dy are about
        // 70.71, so leftX is about 29.29 and rightX about 170.71.
        double dx = x / 2.0 * Math.cos(Math.toRadians(45.0));
        double dy = y / 2.0 * Math.sin(Math.toRadians(45.0));
        leftX = x / 2.0 - dx;
        rightX = dx + x / 2.0;
        topY = y / 2.0 - dy;
        bottomY = y / 2.0 + dy;
        // Eye size scales with each side separately; with x=y=21600 both are 1125.
        arcWidth = x * 1125.0 / 21600.0;
        arcHeight = y * 1125.0 / 21600.0;
    }
}
