/*
 * Holds one arc segment of a drawing path as two radii plus a start angle and a swing angle, all
 * kept in public mutable fields.
 */
package com.lanrobex.office.powerpoint.path;

public final class ArcToCommand extends PathCommand {

    public  double widthRadius;
    public double heightRadius;
    public double startAngle;
    public double swingAngle;

    public ArcToCommand(double widthRadius, double heightRadius, double startAngle, double swingAngle) {
        this.widthRadius = widthRadius;
        this.heightRadius = heightRadius;
        this.startAngle = startAngle;
        this.swingAngle = swingAngle;
    }

    /**
     * Labels the values with the short names wR, hR, stAng and swAng rather than the field names.
     */
    @Override
    public final String toString() {
        return "ArcToCommand [wR=" + widthRadius + ", hR=" + heightRadius + ", stAng=" + startAngle
                + ", swAng=" + swingAngle + "]";
    }
}
