/*
 * Builds a ribbon as three paths: a filled body with no stroke, a fold region filled with
 * DarkenLess and no stroke, and an unfilled outline. The outline retraces the body's route exactly
 * and then adds the band and fold edges as open segments. onPositionSet clamps the adjustments and
 * derives every height as a distance measured down from the top edge. toPathData only reads the
 * results.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ribbon-like preset whose geometry is derived from three adjustment values in a 0 to 100000
 * scale. Every coordinate field is written by onPositionSet and read by toPathData, so x and y
 * must be set first.
 */
public class EllipseRibbonShape extends PathNode {
    /**
     * All zero until onPositionSet runs. ribbonDepth, minAdjustment3 and adjustedDepthRatio only
     * pass values between its steps.
     */
    private double innerBottomCtrlY;
    private double lowerCtrlLeftX;
    private double foldY;
    private double foldCtrlY;
    private double ribbonDepth;
    private double bandLeftX;
    private double bottomInsetY;
    private double minAdjustment3;
    private double adjustedDepthRatio;
    private double tailNotchY;
    private double tailInnerRightX;
    private double bandRightX;
    private double innerBottomY;
    private double outerCtrlLeftX;
    private double outerCtrlY;
    private double innerLeftX;
    private double innerCurveY;
    private double bandTopY;
    private double bandTopCtrlY;
    private double innerRightX;
    private double outerCtrlRightX;
    private double lowerEdgeY;
    private double lowerCtrlRightX;
    private double lowerCtrlY;
    private double bandBottomY;
    /**
     * Defaults in 1/100000 units: adj1 is the ribbon depth as a share of y, adj2 the band width as
     * a share of x, and adj3 the curve depth as a share of y.
     */
    private double adjustment1 = 25000.0D;
    private double adjustment2 = 50000.0D;
    private double adjustment3 = 12500.0D;

    /**
     * Values are stored raw; clamping happens only in onPositionSet, so out-of-range input is
     * accepted here.
     */
    public EllipseRibbonShape(double a1, double a2, double a3) {
        this();
        this.adjustment1 = a1;
        this.adjustment2 = a2;
        this.adjustment3 = a3;
    }

    public EllipseRibbonShape() {
    }

    /**
     * Keys missing from the map, or mapped to null, keep the defaults 25000, 50000 and 12500.
     */
    public EllipseRibbonShape(Map<String, Double> data) {
        this();
        Double a;
        // A null map fails here with NullPointerException before any default is replaced.
        a = data.get("adj1");
        if (a != null) {
            adjustment1 = a;
        }
        a = data.get("adj2");
        if (a != null) {
            adjustment2 = a;
        }
        a = data.get("adj3");
        if (a != null) {
            adjustment3 = a;
        }
    }

    @Override
    public final List<ShapePath> toPathData() {
        List<ShapePath> vertices = new ArrayList<>();

        {
            ShapePath vertices1 = new ShapePath();
            // Body fill only; stroke is off because outlinePath draws the same edges.
            vertices1.extrusionOk = false;
            vertices1.stroke = false;
            // Starts at the top-left corner and follows the outer arcs and band-top arc to the
            // top-right corner. It then goes through the right tail, the lower arcs under the band
            // and the left tail notch before closing.
            vertices1.addCommand(new MoveTo(0.0D, 0.0D));
            vertices1.addCommand(new ArcTo(outerCtrlLeftX, outerCtrlY, innerLeftX, innerCurveY));
            vertices1.addCommand(new LineTo(bandLeftX, bandTopY));
            vertices1.addCommand(new ArcTo(x / 2.0D, bandTopCtrlY, bandRightX, bandTopY));
            vertices1.addCommand(new LineTo(innerRightX, innerCurveY));
            vertices1.addCommand(new ArcTo(outerCtrlRightX, outerCtrlY, x, 0.0D));
            vertices1.addCommand(new LineTo(tailInnerRightX, tailNotchY));
            vertices1.addCommand(new LineTo(x, lowerEdgeY));
            vertices1.addCommand(new ArcTo(lowerCtrlRightX, lowerCtrlY, bandRightX, bandBottomY));
            vertices1.addCommand(new LineTo(bandRightX, innerBottomY));
            vertices1.addCommand(new ArcTo(x / 2.0D, innerBottomCtrlY, bandLeftX, innerBottomY));
            vertices1.addCommand(new LineTo(bandLeftX, bandBottomY));
            vertices1.addCommand(new ArcTo(lowerCtrlLeftX, lowerCtrlY, 0.0D, lowerEdgeY));
            // Closes back toward the left tail notch, mirroring the tailInnerRightX point at x
            // minus x/8.
            vertices1.addCommand(new LineTo(x / 8.0D, tailNotchY));
            vertices1.addCommand(new CloseCommand());

            vertices.add(vertices1);
        }

        {
            ShapePath foldPath = new ShapePath();
            foldPath.extrusionOk = false;
            // The fold gets its own fill mode and no stroke; its edges come from outlinePath.
            foldPath.fill = ShapePath.FillMode.DarkenLess;
            foldPath.stroke = false;
            // The fold region is closed by the two inner verticals from foldY to innerCurveY, the
            // band-top arc and the fold arc through foldCtrlY.
            foldPath.addCommand(new MoveTo(innerLeftX, foldY));
            foldPath.addCommand(new LineTo(innerLeftX, innerCurveY));
            foldPath.addCommand(new LineTo(bandLeftX, bandTopY));
            foldPath.addCommand(new ArcTo(x / 2.0D, bandTopCtrlY, bandRightX, bandTopY));
            foldPath.addCommand(new LineTo(innerRightX, innerCurveY));
            foldPath.addCommand(new LineTo(innerRightX, foldY));
            foldPath.addCommand(new ArcTo(x / 2.0D, foldCtrlY, innerLeftX, foldY));
            foldPath.addCommand(new CloseCommand());

            vertices.add(foldPath);
        }

        {
            ShapePath outlinePath = new ShapePath();
            outlinePath.extrusionOk = false;
            outlinePath.fill = ShapePath.FillMode.None;
            // Same command sequence as the body path, so the stroke lines up exactly with the
            // filled area.
            outlinePath.addCommand(new MoveTo(0.0D, 0.0D));
            outlinePath.addCommand(new ArcTo(outerCtrlLeftX, outerCtrlY, innerLeftX, innerCurveY));
            outlinePath.addCommand(new LineTo(bandLeftX, bandTopY));
            outlinePath.addCommand(new ArcTo(x / 2.0D, bandTopCtrlY, bandRightX, bandTopY));
            outlinePath.addCommand(new LineTo(innerRightX, innerCurveY));
            outlinePath.addCommand(new ArcTo(outerCtrlRightX, outerCtrlY, x, 0.0D));
            outlinePath.addCommand(new LineTo(tailInnerRightX, tailNotchY));
            outlinePath.addCommand(new LineTo(x, lowerEdgeY));
            outlinePath.addCommand(new ArcTo(lowerCtrlRightX, lowerCtrlY, bandRightX, bandBottomY));
            outlinePath.addCommand(new LineTo(bandRightX, innerBottomY));
            outlinePath.addCommand(new ArcTo(x / 2.0D, innerBottomCtrlY, bandLeftX, innerBottomY));
            outlinePath.addCommand(new LineTo(bandLeftX, bandBottomY));
            outlinePath.addCommand(new ArcTo(lowerCtrlLeftX, lowerCtrlY, 0.0D, lowerEdgeY));
            outlinePath.addCommand(new LineTo(x / 8.0D, tailNotchY));
            outlinePath.addCommand(new CloseCommand());
            // These open segments are drawn only by the stroke pass, so the fill paths never close
            // over them.
            outlinePath.addCommand(new MoveTo(bandLeftX, bandBottomY));
            outlinePath.addCommand(new LineTo(bandLeftX, bandTopY));
            outlinePath.addCommand(new MoveTo(bandRightX, bandTopY));
            outlinePath.addCommand(new LineTo(bandRightX, bandBottomY));
            // Inner fold edges, matching the vertical sides of foldPath.
            outlinePath.addCommand(new MoveTo(innerLeftX, innerCurveY));
            outlinePath.addCommand(new LineTo(innerLeftX, foldY));
            outlinePath.addCommand(new MoveTo(innerRightX, foldY));
            outlinePath.addCommand(new LineTo(innerRightX, innerCurveY));
            vertices.add(outlinePath);
        }


        return vertices;
    }

    @Override
    public final void onPositionSet() {

        {
            // adj1 is clamped to 0..100000 and adj2 to 25000..75000, so the band spans a quarter
            // to three quarters of the width.
            adjustedDepthRatio = this.adjustment1 < 0.0D ? 0.0D : (this.adjustment1 > 100000.0D ? 100000.0D : this.adjustment1);
            double clampedAdjustment2 = this.adjustment2 < 25000.0D ? 25000.0D : (this.adjustment2 > 75000.0D ? 75000.0D : this.adjustment2);
            double halfRemainder = (100000.0D - this.adjustedDepthRatio) * 1.0D / 2.0D;
            // The lower bound for adj3 is adj1 minus half of what remains. With adj1 = 25000 the
            // remainder half is 37500, giving a negative value, so the bound becomes 0.
            this.minAdjustment3 = Math.max(0.0D, this.adjustedDepthRatio + 0.0D - halfRemainder);
            // adj3 is clamped between minAdjustment3 and adj1, so the curve depth never exceeds
            // the ribbon depth.
            double clampedAdjustment3 = this.adjustment3 < this.minAdjustment3 ? this.minAdjustment3 : (this.adjustment3 > this.adjustedDepthRatio ? this.adjustedDepthRatio : this.adjustment3);
            // With the default adj2 of 50000 the band half-width is x/4, so bandLeftX = x/4 and
            // bandRightX = 3x/4.
            double bandHalfWidth = clampedAdjustment2 * this.x / 200000.0D;
            this.bandLeftX = this.x / 2.0D + 0.0D - bandHalfWidth;
            // Example used below: x = 800, y = 400 and defaults give bandLeftX 200, innerLeftX
            // 300, innerRightX 500, bandRightX 600 and tailInnerRightX 700.
            this.innerLeftX = this.bandLeftX + this.x / 8.0D - 0.0D;
            this.innerRightX = this.x + 0.0D - this.innerLeftX;
            this.bandRightX = this.x + 0.0D - this.bandLeftX;
            this.tailInnerRightX = this.x + 0.0D - this.x / 8.0D;
            // In the example curveDepth is 50 and curveFactor is 0.25. Several quotients divide by
            // x, so a zero width gives NaN or infinite coordinates.
            double curveDepth = this.y * clampedAdjustment3 / 100000.0D;
            // Curve heights follow the parabola curveFactor * (t - t*t/x), which is zero at t = 0
            // and t = x and peaks at curveDepth when t = x/2.
            double curveFactor = 4.0D * curveDepth / this.x;
            // ribbonDepth holds an intermediate square term until the real depth is computed below
            this.ribbonDepth = this.innerLeftX * this.innerLeftX / this.x;
            // In the example the squared term is 300 * 300 / 800 = 112.5, so innerCurveY = (300 -
            // 112.5) * 0.25 = 46.875.
            this.innerCurveY = (this.innerLeftX + 0.0D - this.ribbonDepth) * curveFactor / 1.0D;
            this.outerCtrlLeftX = this.innerLeftX * 1.0D / 2.0D;
            // The outer arc control sits at half of innerLeftX, 150 in the example, so outerCtrlY
            // = 37.5 and outerCtrlRightX = 650.
            this.outerCtrlY = this.outerCtrlLeftX * curveFactor / 1.0D;
            this.outerCtrlRightX = this.x + 0.0D - this.outerCtrlLeftX;
            // ribbonDepth must be reassigned here, after innerCurveY has used the squared term.
            // Moving this line earlier would corrupt innerCurveY.
            this.ribbonDepth = this.y * this.adjustedDepthRatio / 100000.0D;
            // The depth left after the curve: 100 - 50 = 50 in the example.
            double depthOffset = this.ribbonDepth + 0.0D - curveDepth;
            double bandSquare = this.bandLeftX * this.bandLeftX / this.x;
            double bandCurveY = (this.bandLeftX + 0.0D - bandSquare) * curveFactor / 1.0D;
            // The band top lies depthOffset below the parabola at bandLeftX: 37.5 + 50 = 87.5 in
            // the example.
            this.bandTopY = bandCurveY + depthOffset - 0.0D;
            // The control point sits so that the arc's midpoint reaches curveDepth + depthOffset,
            // which is where the parabola peaks.
            this.bandTopCtrlY = curveDepth + depthOffset - this.bandTopY + curveDepth - 0.0D + depthOffset - 0.0D;
            // 300 in the example; every lower coordinate below adds this to an upper one.
            this.lowerEdgeY = this.y + 0.0D - this.ribbonDepth;
            // The tail notch lies halfway between the lower edge and 14/16 of the curve depth.
            this.tailNotchY = (14.0D * curveDepth / 16.0D + this.lowerEdgeY) / 2.0D;
            // The band's lower edges are the upper heights shifted down by lowerEdgeY: 337.5 and
            // 387.5 in the example.
            this.bandBottomY = bandCurveY + this.lowerEdgeY - 0.0D;
            this.innerBottomY = this.bandTopY + this.lowerEdgeY - 0.0D;
            this.lowerCtrlLeftX = this.bandLeftX * 1.0D / 2.0D;
            // In the example lowerCtrlLeftX is 100, so lowerCtrlY = 0.25 * 100 + 300 = 325.
            this.lowerCtrlY = curveFactor * this.lowerCtrlLeftX / 1.0D + this.lowerEdgeY - 0.0D;
            this.lowerCtrlRightX = this.x + 0.0D - this.lowerCtrlLeftX;
            // 112.5 + 300 = 412.5 in the example.
            this.innerBottomCtrlY = this.bandTopCtrlY + this.lowerEdgeY - 0.0D;
            // In the example foldY = 46.875 + 50 = 96.875, and the reflection below gives
            // foldCtrlY = 200 - 96.875 = 103.125.
            this.foldY = this.innerCurveY + depthOffset - 0.0D;
            // This reflects foldY about ribbonDepth to give the fold arc's control height.
            this.foldCtrlY = this.ribbonDepth + this.ribbonDepth - this.foldY;
            // bottomInsetY is computed here but not read by toPathData.
            this.bottomInsetY = this.y + 0.0D - curveDepth;

        }

    }
}
