/*
 * Builds a callout as three paths: a filled frame, an unfilled vertical line at x1, and an
 * unfilled leader polyline through four points. The eight adjust values are set by a constructor;
 * recompute scales them by the current width and height into the x and y fields, and getPaths
 * reads only those fields, so a size change needs recompute before the paths are built again.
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
import java.util.Map;

/**
 * Frame whose lines are placed by eight adjust values in 100000ths of the shape size; odd-numbered
 * ones scale height, even-numbered ones scale width.
 */
public class AccentBorderCallout3Geometry extends Geometry {
    // Modifiers
    private double adjust1 = 18750;
    /**
     * Negative defaults put the x coordinates left of the shape, e.g. -8333 on width 1200 gives
     * about -100.
     */
    private double adjust2 = -8333;
    private double adjust3 = 18750;
    private double adjust4 = -16667;
    /**
     * adjust5 at 100000 puts y3 exactly on the bottom edge, and adjust7 at 112963 puts y4 just
     * below it.
     */
    private double adjust5 = 100000;
    private double adjust6 = -16667;
    private double adjust7 = 112963;
    private double adjust8 = -8333;

    // Computed line coordinates
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double x3;
    private double y3;
    private double x4;
    private double y4;

    /**
     * Replaces every default; recompute() must run before getPaths() for the new values to take
     * effect.
     */
    public AccentBorderCallout3Geometry(double adjust1, double adjust2, double adjust3, double adjust4, double adjust5,
            double adjust6, double adjust7, double adjust8) {
        // Runs the empty constructor, which leaves the field defaults; the assignments below then
        // replace all eight.
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
        this.adjust4 = adjust4;
        this.adjust5 = adjust5;
        this.adjust6 = adjust6;
        this.adjust7 = adjust7;
        this.adjust8 = adjust8;
    }

    public AccentBorderCallout3Geometry() {
    }

    /**
     * Keys absent from the map or mapped to null keep their defaults.
     */
    public AccentBorderCallout3Geometry(Map<String, Double> modifiers) {
        this();
        Double modifier;
        // The null check comes before the Double is unboxed into the field, so a null entry never
        // reaches the assignment.
        if ((modifier = modifiers.get("adj1")) != null) {
            adjust1 = modifier;
        }
        if ((modifier = modifiers.get("adj2")) != null) {
            adjust2 = modifier;
        }
        if ((modifier = modifiers.get("adj3")) != null) {
            adjust3 = modifier;
        }
        if ((modifier = modifiers.get("adj4")) != null) {
            adjust4 = modifier;
        }
        if ((modifier = modifiers.get("adj5")) != null) {
            adjust5 = modifier;
        }
        if ((modifier = modifiers.get("adj6")) != null) {
            adjust6 = modifier;
        }
        if ((modifier = modifiers.get("adj7")) != null) {
            adjust7 = modifier;
        }
        if ((modifier = modifiers.get("adj8")) != null) {
            adjust8 = modifier;
        }
    }

    @Override
    public final void recompute() {
        // Example: height 800 with adjust1 18750 gives y1 = 150.
        y1 = (height * adjust1) / 100000f;
        // adjust is a double, so the float divisor still gives double division.
        x1 = (width * adjust2) / 100000f;
        y2 = (height * adjust3) / 100000f;
        x2 = (width * adjust4) / 100000f;
        y3 = (height * adjust5) / 100000f;
        x3 = (width * adjust6) / 100000f;
        // With width 1200 the defaults give x1 about -100, x2 and x3 about -200 and x4 about -100,
        // so the leader bends left of the frame and comes back toward it.
        y4 = (height * adjust7) / 100000f;
        x4 = (width * adjust8) / 100000f;
    }

    @Override
    public final Rect2 getTextBox() {
        // Only the frame, cut to int; the leader points outside it are not included.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public final List<Path2> getPaths() {
        // Reads x1 to y4 as last set by recompute; until then all are 0, so the vertical line lies
        // on the left edge and the leader is a single point at the origin.
        List<Path2> paths = new ArrayList<Path2>();

        Path2 path = new Path2();
        // Unlike the other presets this path sets no grid size, so commands use width and height
        // directly.
        path.extrusionOk = false;
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(width, 0));
        path.addCommand(new LineTo(width, height));
        path.addCommand(new LineTo(0, height));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        // Commands are added in this order: move, close, then line.
        path.addCommand(new MoveTo(x1, 0));
        path.addCommand(new CloseCommand());
        path.addCommand(new LineTo(x1, height));
        paths.add(path);

        path = new Path2();
        path.extrusionOk = false;
        path.fill = Path2.FillMode.None;
        // Open polyline through the four computed points; nothing closes it back to the start.
        path.addCommand(new MoveTo(x1, y1));
        path.addCommand(new LineTo(x2, y2));
        path.addCommand(new LineTo(x3, y3));
        path.addCommand(new LineTo(x4, y4));
        paths.add(path);

        return paths;
    }
}
