/*
 * Builds the outline of a framed button whose centred icon is one triangle, with its tip at pathX1
 * on the mid-height line and its base standing on pathX2. recompute derives the four icon
 * coordinates from width and height, and getPaths only reads them. So recompute must run at the
 * current size before paths are requested, or the icon collapses toward the origin. getPaths
 * returns four layers in paint order: the frame fill, the darkened icon, the stroked icon outline
 * and the stroked outer border.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;

/**
 * Four stacked paths: a filled frame with an inner hole, a darkened inner shape, its outline, and
 * the outer frame outline.
 */
public class ActionButtonBackPreviousGeometry extends Geometry
{
    /**
     * Icon bounds cached by recompute. pathX1 and pathX2 are the left and right edges, and pathY1
     * and pathY2 are the top and bottom. All four stay 0 until recompute has run.
     */
    private double pathX1, pathY1, pathX2, pathY2;


    public ActionButtonBackPreviousGeometry() {

    }

    @Override
    public final Rect2 getTextBox() {
        // The text box is the whole shape. The int casts truncate, so a shape 100.7 wide reports a
        // box 100 wide.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        List<Path2> paths = new ArrayList<Path2>();
        Path2 path;

        // Order matters because each later path paints over the earlier ones, so the border added
        // last sits on top.
        path = new Path2();
        path.extrusionOk = false;
        path.stroke = false;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(width, 0));
        path.addCommand(new LineTo(width, height));
        path.addCommand(new LineTo(0, height));
        path.addCommand(new CloseCommand());
        // Second subpath inside the first; it is the same figure the next two paths draw.
        path.addCommand(new MoveTo(pathX1, height / 2));
        path.addCommand(new LineTo(pathX2, pathY1));
        path.addCommand(new LineTo(pathX2, pathY2));
        path.addCommand(new CloseCommand());
        paths.add(path);
        //--- Darken ----
        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.Darken;
        path.stroke = false;
        path.addCommand(new MoveTo(pathX1, height / 2));
        path.addCommand(new LineTo(pathX2, pathY1));
        path.addCommand(new LineTo(pathX2, pathY2));
        path.addCommand(new CloseCommand());
        paths.add(path);
        //--- None ----
        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        path.addCommand(new MoveTo(pathX1, height / 2));
        path.addCommand(new LineTo(pathX2, pathY1));
        path.addCommand(new LineTo(pathX2, pathY2));
        path.addCommand(new CloseCommand());
        paths.add(path);
        //--- Outline ----
        path = new Path2();

        // Unlike the layers before it, this one leaves extrusionOk and stroke at the Path2
        // defaults.
        path.fill = Path2.FillMode.None;

        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(width, 0));
        path.addCommand(new LineTo(width, height));
        path.addCommand(new LineTo(0, height));
        path.addCommand(new CloseCommand());

        paths.add(path);

        return paths;
    }

    @Override
    public final void recompute() {
        // Inset is 3/8 of the shorter side: a 100 by 80 shape gives 30, so pathX1 is 20 and pathX2
        // is 80.
        double min = Math.min(width, height) * 3/8;
         // pathY1 and pathY2 sit min above and below the vertical centre. With height 80 and min
         // 30 they are 10 and 70, so the icon is a 60 by 60 square.
         pathY1 = 0 + height/2 - min;
         pathY2 = height/2 + min - 0;
         pathX1 = 0 + width/2 - min ;

         pathX2 = width/2 + min - 0 ;
    }
}
