/*
 * Turns three adjustments into a ribbon drawn as three paths: a filled body with no stroke, a fold
 * region with its own fill mode and no stroke, and an unfilled outline that also carries the band
 * and fold edges as open segments. onPositionSet clamps the adjustments against each other and
 * writes every coordinate into the fields. toPathData only reads those fields, so onPositionSet
 * must run first. Heights are first worked out as offsets measured up from the bottom edge, then
 * turned into positions by subtracting them from y.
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
 * Same geometry as EllipseRibbonShape mirrored vertically: each height is computed as an offset and then
 * subtracted from y, so the ribbon curves up from the bottom edge.
 */
public class EllipseRibbon2Shape extends PathNode {
    /**
     * Coordinates written by onPositionSet and read by toPathData. curveDepth, ribbonDepth,
     * minAdjustment3 and adjustedDepthRatio only carry values between steps of onPositionSet. All
     * stay zero until it runs.
     */
    private double innerBottomCtrlY;
    private double lowerCtrlLeftX;
    private double foldY;
    private double foldCtrlY;
    private double lowerEdgeY;
    private double bandLeftX;
    private double curveDepth;
    private double minAdjustment3;
    private double adjustedDepthRatio;
    private double tailNotchY;
    private double tailInnerRightX;
    private double innerBottomY;
    private double bandRightX;
    private double outerCtrlLeftX;
    private double outerCtrlY;
    private double innerLeftX;
    private double innerCurveY;
    private double bandTopY;
    private double bandTopCtrlY;
    private double innerRightX;
    private double outerCtrlRightX;
    private double ribbonDepth;
    private double lowerCtrlRightX;
    private double lowerCtrlY;
    private double bandBottomY;
    /**
     * Defaults in 1/100000 units: adj1 sets the ribbon depth as a share of y, adj2 the band width
     * as a share of x, and adj3 the curve depth as a share of y.
     */
    private double adjustment1 = 25000.0D;
    private double adjustment2 = 50000.0D;
    private double adjustment3 = 12500.0D;

    /**
     * Values are stored unclamped; onPositionSet applies the ranges.
     */
    public EllipseRibbon2Shape(double a1, double a2, double a3) {
        this();
        this.adjustment1 = a1;
        this.adjustment2 = a2;
        this.adjustment3 = a3;
    }

    public EllipseRibbon2Shape() {
    }

    /**
     * Keys missing from the map, or mapped to null, leave the defaults 25000, 50000 and 12500 in
     * place.
     */
    public EllipseRibbon2Shape(Map<String, Double> data) {
        this();
        Double a;
        // A null map fails on this first get with NullPointerException.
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
            // Body is fill only; outlinePath draws every edge it has.
            vertices1.extrusionOk = false;
            vertices1.stroke = false;
            // Runs from (0, y) through the left outer arc, the band-top arc and the right outer
            // arc to (x, y), then through the right tail point, the lower arcs and the left tail
            // point before closing.
            vertices1.addCommand(new MoveTo(0.0D, y));
            vertices1.addCommand(new ArcTo(outerCtrlLeftX, outerCtrlY, innerLeftX, innerCurveY));
            vertices1.addCommand(new LineTo(bandLeftX, bandTopY));
            // The band-top arc is symmetric about x/2, because both end points share bandTopY and
            // bandRightX mirrors bandLeftX.
            vertices1.addCommand(new ArcTo(x / 2.0D, bandTopCtrlY, bandRightX, bandTopY));
            vertices1.addCommand(new LineTo(innerRightX, innerCurveY));
            vertices1.addCommand(new ArcTo(outerCtrlRightX, outerCtrlY, x, y));
            vertices1.addCommand(new LineTo(tailInnerRightX, tailNotchY));
            vertices1.addCommand(new LineTo(x, lowerEdgeY));
            vertices1.addCommand(new ArcTo(lowerCtrlRightX, lowerCtrlY, bandRightX, bandBottomY));
            vertices1.addCommand(new LineTo(bandRightX, innerBottomY));
            vertices1.addCommand(new ArcTo(x / 2.0D, innerBottomCtrlY, bandLeftX, innerBottomY));
            vertices1.addCommand(new LineTo(bandLeftX, bandBottomY));
            vertices1.addCommand(new ArcTo(lowerCtrlLeftX, lowerCtrlY, 0.0D, lowerEdgeY));
            vertices1.addCommand(new LineTo(x / 8.0D, tailNotchY));
            vertices1.addCommand(new CloseCommand());

            vertices.add(vertices1);
        }

        {
            ShapePath foldPath = new ShapePath();
            foldPath.extrusionOk = false;
            // The fold uses DarkenLess, unlike the body, which leaves fill unset; its edges come
            // only from outlinePath.
            foldPath.fill = ShapePath.FillMode.DarkenLess;
            foldPath.stroke = false;
            // The fold region is bounded by the two vertical inner edges between foldY and
            // innerCurveY, the band-top arc between them, and the fold arc through foldCtrlY back
            // to the start.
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
            // Fill is off, so the extra open segments add strokes without changing any filled
            // area.
            outlinePath.fill = ShapePath.FillMode.None;
            // The outline runs the opposite way round from the fill path, so the stroke starts at
            // the bottom left and goes up the left tail first.
            outlinePath.addCommand(new MoveTo(0.0D, y));
            outlinePath.addCommand(new LineTo(x / 8.0D, tailNotchY));
            outlinePath.addCommand(new LineTo(0.0D, lowerEdgeY));
            outlinePath.addCommand(new ArcTo(lowerCtrlLeftX, lowerCtrlY, bandLeftX, bandBottomY));
            outlinePath.addCommand(new LineTo(bandLeftX, innerBottomY));
            outlinePath.addCommand(new ArcTo(x / 2.0D, innerBottomCtrlY, bandRightX, innerBottomY));
            outlinePath.addCommand(new LineTo(bandRightX, bandBottomY));
            outlinePath.addCommand(new ArcTo(lowerCtrlRightX, lowerCtrlY, x, lowerEdgeY));
            outlinePath.addCommand(new LineTo(tailInnerRightX, tailNotchY));
            outlinePath.addCommand(new LineTo(x, y));
            outlinePath.addCommand(new ArcTo(outerCtrlRightX, outerCtrlY, innerRightX, innerCurveY));
            outlinePath.addCommand(new LineTo(bandRightX, bandTopY));
            outlinePath.addCommand(new ArcTo(x / 2.0D, bandTopCtrlY, bandLeftX, bandTopY));
            outlinePath.addCommand(new LineTo(innerLeftX, innerCurveY));
            outlinePath.addCommand(new ArcTo(outerCtrlLeftX, outerCtrlY, 0.0D, y));
            outlinePath.addCommand(new CloseCommand());
            // These open edge segments exist only in the stroke pass.
            outlinePath.addCommand(new MoveTo(bandLeftX, bandTopY));
            outlinePath.addCommand(new LineTo(bandLeftX, bandBottomY));
            outlinePath.addCommand(new MoveTo(bandRightX, bandBottomY));
            outlinePath.addCommand(new LineTo(bandRightX, bandTopY));
            // Inner fold edges, matching the two vertical sides of foldPath.
            outlinePath.addCommand(new MoveTo(innerLeftX, foldY));
            outlinePath.addCommand(new LineTo(innerLeftX, innerCurveY));
            outlinePath.addCommand(new MoveTo(innerRightX, innerCurveY));
            outlinePath.addCommand(new LineTo(innerRightX, foldY));

            vertices.add(outlinePath);
        }

        return vertices;
    }

    @Override
    public final void onPositionSet() {
        {
            // adj1 is clamped to 0..100000 and adj2 to 25000..75000. adj3 is then bounded by the
            // two values derived from adj1.
            this.adjustedDepthRatio = this.adjustment1 < 0.0D ? 0.0D : (this.adjustment1 > 100000.0D ? 100000.0D : this.adjustment1);
            // Clamping adj2 to 25000..75000 keeps the band between a quarter and three quarters of
            // x wide.
            double a2 = this.adjustment2 < 25000.0D ? 25000.0D : (this.adjustment2 > 75000.0D ? 75000.0D : this.adjustment2);
            double halfRemainder = (100000.0D - this.adjustedDepthRatio) * 1.0D / 2.0D;
            // The bound is adj1 minus half of 100000 minus adj1. At adj1 = 80000 this is 80000 -
            // 10000 = 70000.
            minAdjustment3 = Math.max(0.0D, this.adjustedDepthRatio + 0.0D - halfRemainder);
            // With defaults the lower bound is 0, so adj3 = 12500 passes unchanged.
            double a3 = this.adjustment3 < minAdjustment3 ? minAdjustment3 : (this.adjustment3 > this.adjustedDepthRatio ? this.adjustedDepthRatio : this.adjustment3);


            // Example used below: x = 800, y = 400 and defaults give bandLeftX 200, innerLeftX
            // 300, innerRightX 500, bandRightX 600, tailInnerRightX 700 and curveDepth 50.
            double bandHalfWidth = a2 * x / 200000.0D;
            bandLeftX = x / 2.0D + 0.0D - bandHalfWidth;
            innerLeftX = bandLeftX + x / 8.0D - 0.0D;
            innerRightX = x + 0.0D - innerLeftX;
            bandRightX = x + 0.0D - bandLeftX;
            tailInnerRightX = x + 0.0D - x / 8.0D;
            // Several quotients below divide by x, so a zero width gives NaN or infinite
            // coordinates.
            curveDepth = y * a3 / 100000.0D;
            // Offsets follow curveFactor * (t - t*t/x), which peaks at curveDepth when t = x/2.
            // For x = 800 and curveDepth = 50, curveFactor = 0.25.
            double curveFactor = 4.0D * curveDepth / x;

            // ribbonDepth holds an intermediate square term until the real depth is computed below
            ribbonDepth = innerLeftX * innerLeftX / x;
            // In the example the squared term is 112.5, so innerCurveOffset = (300 - 112.5) * 0.25
            // = 46.875 and innerCurveY = 353.125.
            double innerCurveOffset = (innerLeftX + 0.0D - ribbonDepth) * curveFactor / 1.0D;
            innerCurveY = y + 0.0D - innerCurveOffset;
            // The outer arc control sits at half of innerLeftX. In the example that is 150 with
            // offset 37.5, so outerCtrlY = 362.5 and outerCtrlRightX = 650.
            outerCtrlLeftX = innerLeftX * 1.0D / 2.0D;
            double outerCtrlOffset = outerCtrlLeftX * curveFactor / 1.0D;
            outerCtrlY = y + 0.0D - outerCtrlOffset;
            outerCtrlRightX = x + 0.0D - outerCtrlLeftX;
            // This reassignment must come after innerCurveOffset is computed, because the earlier
            // value was only the squared term.
            ribbonDepth = y * adjustedDepthRatio / 100000.0D;
            // depthOffset is the ribbon depth left after the curve depth: 100 - 50 = 50 in the
            // example.
            double depthOffset = ribbonDepth + 0.0D - curveDepth;
            double bandSquare = bandLeftX * bandLeftX / x;
            // The same parabola at bandLeftX gives (200 - 50) * 0.25 = 37.5, so bandTopOffset =
            // 87.5 and bandTopY = 312.5.
            double bandCurveOffset = (bandLeftX + 0.0D - bandSquare) * curveFactor / 1.0D;
            double bandTopOffset = bandCurveOffset + depthOffset - 0.0D;
            bandTopY = y + 0.0D - bandTopOffset;
            // Works out to twice (curveDepth + depthOffset) minus bandTopOffset: 2 * 100 - 87.5 =
            // 112.5 in the example, so bandTopCtrlY = 287.5.
            double bandTopCtrlOffset = curveDepth + depthOffset - bandTopOffset + curveDepth - 0.0D + depthOffset - 0.0D;
            bandTopCtrlY = y + 0.0D - bandTopCtrlOffset;
            // y minus the full ribbon depth, 300 in the example.
            lowerEdgeY = y + 0.0D - ribbonDepth;
            // Uses lowerEdgeY, which is already an absolute y, inside an offset that is then
            // subtracted from y again.
            double tailNotchOffset = (curveDepth * 14.0D / 16.0D + lowerEdgeY) / 2.0D;
            tailNotchY = y + 0.0D - tailNotchOffset;
            double bandBottomOffset = bandCurveOffset + lowerEdgeY - 0.0D;
            bandBottomY = y + 0.0D - bandBottomOffset;
            // innerBottomOffset also mixes absolute lowerEdgeY into an offset, as do
            // bandBottomOffset and the lower control offsets.
            double innerBottomOffset = lowerEdgeY + bandTopOffset - 0.0D;
            innerBottomY = y + 0.0D - innerBottomOffset;
            // The lower arc controls sit at half of bandLeftX and its mirror, 100 and 700 in the
            // example.
            lowerCtrlLeftX = bandLeftX * 1.0D / 2.0D;
            double lowerCtrlOffset = curveFactor * lowerCtrlLeftX / 1.0D + lowerEdgeY - 0.0D;
            lowerCtrlY = y + 0.0D - lowerCtrlOffset;
            lowerCtrlRightX = x + 0.0D - lowerCtrlLeftX;
            double innerBottomCtrlOffset = lowerEdgeY + bandTopCtrlOffset - 0.0D;
            innerBottomCtrlY = y + 0.0D - innerBottomCtrlOffset;
            // In the example foldOffset = 46.875 + 50 = 96.875, so foldY = 303.125.
            double foldOffset = innerCurveOffset + depthOffset - 0.0D;
            foldY = y + 0.0D - foldOffset;
            // Reflects foldOffset about ribbonDepth: 200 - 96.875 = 103.125, so foldCtrlY =
            // 296.875.
            double foldCtrlOffset = ribbonDepth + ribbonDepth - foldOffset;
            foldCtrlY = y + 0.0D - foldCtrlOffset;
        }

    }
}
