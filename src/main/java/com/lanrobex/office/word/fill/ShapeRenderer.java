/*
 * Draws a positioned shape's geometry onto an Android canvas. The constructor builds the fill,
 * clip and stroke paints once, from the shape's anchor and size, the first section's color scheme
 * and the parent scale. Each draw call turns every ShapePath from the layout context into one
 * reused android Path, scales command coordinates from the path's own box to the drawing size, and
 * tracks the current point that arc commands start from. It then fills and strokes that path, and
 * the canvas is saved at the start of draw and restored on every exit.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;

import com.lanrobex.office.word.geometry.ArcBoxCommand;
import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.ColorFilterFactory;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathCommand;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.geometry.Fill;

import java.util.List;

public final class ShapeRenderer extends AbstractGeometryDrawable {

    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint clipPaint = new Paint();
    /**
     * The Path and the RectF are reused for every ShapePath and every arc in every draw; path is
     * reset at the start of each ShapePath so earlier paths never accumulate into it.
     */
    private Path path = new Path();
    private RectF bounds = new RectF();

    public ShapeRenderer(PositionedShape shape, StoryStructure document, ImageLoader loader, ScaleProvider provider,
                         boolean flipH) {
        super(shape, document, loader, provider, flipH);
        // Stores the layout size multiplied by the parent scale in the layout context; draw reads
        // the context's X and Y as the drawing size that path coordinates are scaled to.
        this.shape.getLayoutContext().setPosition(this.shape.getLayoutWidth() * getParentScaleX(), this.shape.getLayoutHeight() * getParentScaleY());
        // The fill paint starts as opaque anti-aliased white before FillPainter configures it
        // together with the clip paint.
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha(0xff);
        FillPainter fillPainter = new FillPainter();
        fillPainter.paintFill(fillPaint, clipPaint, this.shape.getAnchor(), this.document.getSection(0).getColorScheme(), this.document, context, (float) (this.shape.getLayoutWidth() * getParentScaleX()), (float) (this.shape.getLayoutHeight() * getParentScaleY()));

        // The stroke paint starts as an anti-aliased black outline and is then passed to
        // PaintStyler with the same color scheme and scaled size as the fill.
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        PaintStyler paintStyler = new PaintStyler();
        paintStyler.applyTo(strokePaint, this.shape.getSize(), this.document.getSection(0).getColorScheme(), this.document, context, (float) (this.shape.getLayoutWidth() * getParentScaleX()), (float) (this.shape.getLayoutHeight() * getParentScaleY()));
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving before super.draw means whatever the superclass changes on the canvas is undone
        // by the matching restore, which also runs on the early return when there are no paths.
        canvas.save();
        super.draw(canvas);
        List<ShapePath> shapePaths = shape.getLayoutContext().toPathData();
        if (shapePaths == null || shapePaths.isEmpty()) {
            canvas.restore();
            return;
        }
        for (ShapePath shapePath : shapePaths) {
            path.reset();

            List<PathCommand> commands = shapePath.commands;
            // selfX and selfY hold the current point in scaled coordinates, selfFirstX and
            // selfFirstY the first point of the current subpath, and first marks that no point has
            // been recorded since the start or the last close.
            boolean first = true;
            double selfX = 0;
            double selfY = 0;
            double selfFirstX = 0;
            double selfFirstY = 0;
            double scaleX, scaleY;
            double drawingX = shape.getLayoutContext().getX(), drawingY = shape.getLayoutContext().getY();

            // Example: a drawing size of 216 by 108 and a path box of 21600 by 21600 give scaleX
            // 0.01 and scaleY 0.005, so a MoveTo at (10800, 10800) lands at (108, 54). A zero path
            // width or height falls back to the drawing size, a scale of 1, and a 0/0 or division
            // by zero gives NaN or infinity, which is also replaced by 1.
            double viewX = shapePath.width == 0 ? drawingX : shapePath.width;
            double viewY = shapePath.height == 0 ? drawingY : shapePath.height;

            scaleX = drawingX / viewX;
            scaleY = drawingY / viewY;

            if (Double.isNaN(scaleX) || Double.isInfinite(scaleX)) {
                scaleX = 1.0;
            }
            if (Double.isNaN(scaleY) || Double.isInfinite(scaleY)) {
                scaleY = 1.0;
            }
            for (int i = 0; i < commands.size(); ++i) {
                PathCommand command = commands.get(i);
                // Closing returns the current point to the subpath's first point and rearms first,
                // so an arc command after a close starts where the subpath began.
                if (command instanceof CloseCommand) {
                    path.close();
                    first = true;
                    selfX = selfFirstX;
                    selfY = selfFirstY;
                } else if (command instanceof MoveTo) {
                    MoveTo command2 = (MoveTo) command;
                    double x = command2.x * scaleX;
                    double y = command2.y * scaleY;
                    if (first) {
                        first = false;
                        selfFirstX = x;
                        selfFirstY = y;
                    }
                    path.moveTo((float) x, (float) y);
                    selfX = x;
                    selfY = y;
                } else if (command instanceof LineTo) {
                    LineTo command2 = (LineTo) command;
                    double x = command2.x * scaleX;
                    double y = command2.y * scaleY;
                    if (first) {
                        first = false;
                        selfFirstX = x;
                        selfFirstY = y;
                    }
                    path.lineTo((float) x, (float) y);
                    selfX = x;
                    selfY = y;
                } else if (command instanceof ArcBoxCommand) {
                    ArcBoxCommand command2 = (ArcBoxCommand) command;
                    double left = command2.left * scaleX;
                    double top = command2.top * scaleY;
                    double width = command2.width * scaleX;
                    double height = command2.height * scaleY;
                    // The angles are divided by 60000 to get the degrees that Path.arcTo takes.
                    double startAngle = (command2.startAngle / 60000);
                    double sweepAngle = command2.sweepAngle / 60000;
                    // only one of the following branches will be executed
                    if (sweepAngle >= 0) {
                        // Android treats an arc sweep modulo 360, so a full 360 would collapse to
                        // an empty arc; capping the magnitude just below 360 keeps an almost
                        // complete ellipse visible.
                        sweepAngle = Math.min(sweepAngle, 360 - 0.015);
                    } else if (sweepAngle < 0) {
                        sweepAngle = Math.max(sweepAngle, -360 + 0.015);
                    }

                    bounds.set((float) left, (float) top, (float) (left + width), (float) (top + height));
                    path.arcTo(bounds, (float) startAngle, (float) sweepAngle);
                } else if (command instanceof ArcToCommand) {
                    ArcToCommand command2 = (ArcToCommand) command;
                    // The radii are scaled separately, so a circular arc becomes elliptical when
                    // scaleX differs from scaleY.
                    double wr = command2.wRadius * scaleX;
                    double hr = command2.hRadius * scaleY;
                    // start angle is absolute to X axis, not relative to start
                    // point
                    double startAngle = command2.startAngle / 60000.0;
                    double sweepAngle = command2.swingAngle / 60000;

                    // The direction is taken from the sign of the sweep before any correction and
                    // decides how the recomputed sweep is normalised further down.
                    boolean clockWise = sweepAngle >= 0;

                    // convert the angles from degrees to radians
                    double a1 = Math.toRadians(startAngle);
                    double a2 = Math.toRadians(startAngle + sweepAngle);
                    // get various trigonometric function of parameters
                    double ss1 = Math.sin(a1);
                    double cs1 = Math.cos(a1);
                    double ss2 = Math.sin(a2);
                    double cs2 = Math.cos(a2);
                    // correct the angles when the path is scaled unevenly
                    if (scaleX != scaleY) {
                        // The start and end directions are stretched by scaleY/scaleX so they
                        // point where they would after the uneven scaling; for example 45 degrees
                        // with scaleX 2 and scaleY 1 becomes atan2(0.707 * 0.5, 0.707), about 26.6
                        // degrees.
                        a1 = Math.atan2(ss1 * (scaleY / scaleX), cs1);
                        a2 = Math.atan2(ss2 * (scaleY / scaleX), cs2);
                        ss1 = Math.sin(a1);
                        cs1 = Math.cos(a1);
                        ss2 = Math.sin(a2);
                        cs2 = Math.cos(a2);
                    }

                    // get the pie slice angle
                    double angle1 = Math.atan2(wr * ss1, hr * cs1);
                    // atan2(wr * sin, hr * cos) turns a direction into the ellipse's parameter
                    // angle, and (wr * cos, hr * sin) of that angle is the start point's offset
                    // from the center; subtracting it from the current point places the ellipse so
                    // the arc begins exactly there.
                    double magic_cx = Math.cos(angle1) * wr;
                    double magic_cy = Math.sin(angle1) * hr;

                    // The center of the ellipse, so that the arc starts at the current point.
                    double cx = selfX - magic_cx;
                    double cy = selfY - magic_cy;

                    bounds.set((float) (cx - wr), (float) (cy - hr), (float) (cx + wr), (float) (cy + hr));
                    angle1 = Math.atan2(wr * ss1, hr * cs1);
                    double angle2 = Math.atan2(wr * ss2, hr * cs2);
                    startAngle = Math.toDegrees(angle1);
                    // Example with equal radii: start 90 and swing 360 give an end of 450, whose
                    // atan2 is 90 again, so the raw sweep is 0; being clockwise it becomes 360 and
                    // is then capped to 359.985. A counter-clockwise raw sweep of 0 or more has
                    // 360 subtracted in the same way.
                    sweepAngle = Math.toDegrees(angle2) - Math.toDegrees(angle1);
                    if (clockWise) {
                        if (sweepAngle <= 0) {
                            sweepAngle += 360;
                        }
                        sweepAngle = Math.min(sweepAngle, 360 - 0.015);
                    } else {
                        if (sweepAngle >= 0) {
                            sweepAngle -= 360;
                        }
                        sweepAngle = Math.max(sweepAngle, -360 + 0.015);
                    }
                    path.arcTo(bounds, (float) startAngle, (float) sweepAngle);
                    // update current point to the end of the arc
                    angle2 = Math.atan2(wr * ss2, cs2 * hr);
                    // The end of the arc becomes the current point, so a following arc starts from
                    // it.
                    selfX = cx + wr * Math.cos(angle2);
                    selfY = cy + hr * Math.sin(angle2);
                    // An arc that opens a subpath records its end point, not its start, as the
                    // point a later close returns to.
                    if (first) {
                        first = false;
                        selfFirstX = selfX;
                        selfFirstY = selfY;
                    }
                } else if (command instanceof ArcTo) {
                    ArcTo command2 = (ArcTo) command;
                    // ArcTo commands are drawn as a quadratic curve from the current point through
                    // the scaled control point to the scaled end point.
                    double x = command2.controlX * scaleX;
                    double y = command2.controlY * scaleY;
                    double endX = command2.endX * scaleX;
                    double endY = command2.endY * scaleY;
                    path.quadTo((float) x, (float) y, (float) endX, (float) endY);
                    selfX = endX;
                    selfY = endY;
                    if (first) {
                        first = false;
                        selfFirstX = selfX;
                        selfFirstY = selfY;
                    }
                } else if (command instanceof CubicBezierCommand) {
                    CubicBezierCommand command2 = (CubicBezierCommand) command;
                    double x2 = command2.controlX1 * scaleX;
                    double y2 = command2.controlY1 * scaleY;
                    double x3 = command2.controlX2 * scaleX;
                    double y3 = command2.controlY2 * scaleY;
                    double endX = command2.controlX3 * scaleX;
                    double endY = command2.controlY3 * scaleY;
                    path.cubicTo((float) x2, (float) y2, (float) x3, (float) y3, (float) endX, (float) endY);
                    selfX = endX;
                    selfY = endY;
                    if (first) {
                        first = false;
                        selfFirstX = selfX;
                        selfFirstY = selfY;
                    }
                }
            }
            if (shapePath.fill != ShapePath.FillMode.None) {
                // The filter for the fill mode is applied only when the fill paint has none of its
                // own, and the original filter, possibly null, is put back afterwards so the next
                // ShapePath starts from the constructor's paint.
                ColorFilter colorFilter = fillPaint.getColorFilter();
                ColorFilter filter = ColorFilterFactory.INSTANCE.getColorFilter(shapePath.fill);
                if (colorFilter == null && filter != null) {
                    fillPaint.setColorFilter(filter);
                }
                // a group fill also paints the whole bounds with the second fill paint
                if (Fill.GroupFill.class.isInstance(shape.getAnchor())) {
                    // The clip paint rectangle runs from the origin to the drawing size and is
                    // drawn after the fill path, so it lies on top of it.
                    canvas.drawPath(path, fillPaint);
                    Path clipPath = new Path();
                    clipPath.addRect(new RectF(0, 0, (float) drawingX, (float) drawingY), Direction.CW);
                    canvas.drawPath(clipPath, clipPaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                }
                fillPaint.setColorFilter(colorFilter);
            }

            // Fill and stroke are independent: a path with FillMode.None and stroke set is only
            // outlined, and the stroke is drawn after the fill so it stays on top.
            if (shapePath.stroke && strokePaint != null) {
                canvas.drawPath(path, strokePaint);
            }
        }
        canvas.restore();
    }
}
