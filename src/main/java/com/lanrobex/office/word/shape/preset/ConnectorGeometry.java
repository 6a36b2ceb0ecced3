/*
 * Turns eight adjustment values, kept in hundred-thousandths, into coordinates scaled by the
 * inherited x and y, then emits three paths from them. The constructors only set the adjustments,
 * so onPositionSet must run before toPathData: toPathData reads the eight coordinate fields that
 * onPositionSet fills, and until then they hold 0.0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry.ShapePath.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectorGeometry extends PathNode {

	/**
	 * Each of these is written only by onPositionSet, from one adjustment and either x or y.
	 */
	private double startX, startY, ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, endY;

	/**
    * <a:pathLst>
    *    <a:path w="1" h="1" stroke="0">
    *      <a:moveTo>
    *        <a:pt x="0" y="0"/>
    *      </a:moveTo>
    *      <a:lnTo>
    *        <a:pt x="1" y="0"/>
    *      </a:lnTo>
    *      <a:lnTo>
    *        <a:pt x="1" y="1"/>
    *      </a:lnTo>
    *      <a:lnTo>
    *        <a:pt x="0" y="1"/>
    *      </a:lnTo>
    *      <a:close/>
    *    </a:path>
    *    <a:path w="1" h="1" fill="none">
    *      <a:moveTo>
    *        <a:pt x="0" y="0"/>
    *      </a:moveTo>
    *      <a:cubicBezTo>
    *        <a:pt x="adj4" y="0"/>
    *        <a:pt x="adj4" y="adj3"/>
    *        <a:pt x="adj2" y="adj1"/>
    *      </a:cubicBezTo>
    *    </a:path>
    *    <a:path w="1" h="1" fill="none">
    *      <a:moveTo>
    *        <a:pt x="adj2" y="0"/>
    *      </a:moveTo>
    *      <a:close/>
    *      <a:moveTo>
    *        <a:pt x="adj2" y="1"/>
    *      </a:moveTo>
    *      <a:lnTo>
    *        <a:pt x="adj2" y="0"/>
    *      </a:lnTo>
    *      <a:moveTo>
    *        <a:pt x="0" y="adj1"/>
    *      </a:moveTo>
    *      <a:close/>
    *      <a:moveTo>
    *        <a:pt x="1" y="adj1"/>
    *      </a:moveTo>
    *      <a:lnTo>
    *        <a:pt x="0" y="adj1"/>
    *      </a:lnTo>
    *    </a:path>
    *  </a:pathLst>
    */

	private double adjust7;
	private double adjust6;
	private double adjust5;
	private double adjust4;
	private double adjust3;
	private double adjust2;
	private double adjust1;
	private double adjust8;

	/**
	 * The call to this() sets defaults first, but every one is then overwritten, so all eight
	 * arguments take effect as given.
	 */
	public ConnectorGeometry(double adjust1, double adjust2, double adjust3,
			double adjust4, double adjust5, double adjust6, double adjust7,
			double adjust8) {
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

	/**
	 * Defaults may be negative or above 100000, which puts points outside 0..x or 0..y once
	 * scaled; for example, adjust7 112963 with y 200 gives endY of about 225.9.
	 */
	public ConnectorGeometry() {
		adjust8 = -8333.0;
		adjust7 = 112963.0;
		adjust6 = -16667.0;
		adjust5 = 100000.0;
		adjust4 = -16667.0;
		adjust3 = 18750.0;
		adjust2 = -8333.0;
		adjust1 = 18750.0;
	}

	/**
	 * Starts from the defaults and replaces only the keys adj1 to adj8 that map to a non-null
	 * Double; other keys are ignored. The null check stops a missing key from unboxing null.
	 */
	public ConnectorGeometry(Map<String, Double> adjustValues) {
		this();
        Double adj = adjustValues.get("adj1");
        if (adj != null)
            adjust1 = adj;
        adj = adjustValues.get("adj2");
        if (adj != null)
            adjust2 = adj;
        adj = adjustValues.get("adj3");
        if (adj != null)
            adjust3 = adj;
        adj = adjustValues.get("adj4");
        if (adj != null)
            adjust4 = adj;
        adj = adjustValues.get("adj5");
        if (adj != null)
            adjust5 = adj;
        adj = adjustValues.get("adj6");
        if (adj != null)
            adjust6 = adj;
        adj = adjustValues.get("adj7");
        if (adj != null)
            adjust7 = adj;
        adj = adjustValues.get("adj8");
        if (adj != null)
            adjust8 = adj;
    }

	@Override
	public final List<ShapePath> toPathData() {
		// First path: the full x by y rectangle, with extrusion turned off.
		List<ShapePath> list = new ArrayList<ShapePath>();
		ShapePath pb = new ShapePath();
		pb.extrusionOk = false;
		pb.addCommand(new MoveTo(0D, 0D));
		pb.addCommand(new LineTo(x, 0D));
		pb.addCommand(new LineTo(x, y));
		pb.addCommand(new LineTo(0D, y));
		pb.addCommand(new CloseCommand());
		list.add(pb);

		// Second path: unfilled; it moves to (startX, 0), closes, then draws down the vertical
		// through startX to y.
		ShapePath pb2 = new ShapePath();
		pb2.extrusionOk = false;
    	pb2.fill = FillMode.None;
    	pb2.addCommand(new MoveTo(startX, 0D));
    	pb2.addCommand(new CloseCommand());
    	pb2.addCommand(new LineTo(startX, y));
    	list.add(pb2);

		ShapePath pb3 = new ShapePath();
		pb3.extrusionOk = false;
		pb3.fill = FillMode.None;
        // Third path: an unfilled run from start through both control points to end, drawn as
        // straight segments.
        pb3.addCommand(new MoveTo(startX, startY));
        pb3.addCommand(new LineTo(ctrlX1, ctrlY1));
        pb3.addCommand(new LineTo(ctrlX2, ctrlY2));
        pb3.addCommand(new LineTo(endX, endY));
		list.add(pb3);
		return list;
	}

	@Override
	public final void onPositionSet() {
		// Each coordinate is dimension * adjustment / 100000. With the defaults, x 120 and y 200,
		// startY = 200*18750/100000 = 37.5 and startX = 120*-8333/100000 ≈ -10.0.
		startY = (y * adjust1) / 100000D;
		startX = (x * adjust2) / 100000D;
		ctrlY1 = (y * adjust3) / 100000D;
		ctrlX1 = (x * adjust4) / 100000D;
		ctrlY2 = (y * adjust5) / 100000D;
		ctrlX2 = (x * adjust6) / 100000D;
		endY = (y * adjust7) / 100000D;
		endX = (x * adjust8) / 100000D;
	}

}
