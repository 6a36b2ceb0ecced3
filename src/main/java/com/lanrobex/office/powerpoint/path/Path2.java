/*
 * Describes one drawing path: an optional width and height, a fill mode, stroke and extrusion
 * flags, and an ordered list of path commands that addCommand appends to.
 */
package com.lanrobex.office.powerpoint.path;

import java.util.ArrayList;
import java.util.List;

public final class Path2 {
    public enum FillMode {
        None,
        Norm,
        Lighten,
        LightenLess,
        Darken,
        DarkenLess
    }

    /**
     * The constructor does not set these, so both stay null until a caller assigns them.
     */
    public Number width;
    public Number height;
    public FillMode fill;
    public boolean stroke;
    public boolean extrusionOk;
    public List<PathCommand> commands;

    /**
     * The defaults give a normally filled, stroked path with extrusion off and an empty, growable
     * command list.
     */
    public Path2() {
        fill = FillMode.Norm;
        stroke = true;
        extrusionOk = false;
        commands = new ArrayList<>();
    }

    public final void addCommand(PathCommand command) {
        commands.add(command);
    }


    @Override
    public final String toString() {
        return "Path [width=" + width + ", height=" + height + ", fill=" + fill + ", stroke=" + stroke
                + ", extrusionOk=" + extrusionOk + ", cmds=" + commands + "]";
    }
}
