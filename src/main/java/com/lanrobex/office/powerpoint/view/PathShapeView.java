/*
 * Draws an AutoShape from its path geometry, filling and stroking each path and adding arrowheads
 * to the ends of open subpaths. Geometry, fill, fill color override and line color override are
 * FallbackValue links, and line style is a TextPropertyReader chain, so setParent can make unset
 * values resolve through a parent PathShapeView. initialize, setParent and onUpdate each resize
 * the geometry and rebuild both paints from the resolved values. applyTransform then turns each
 * path's commands into one reused android Path, tracks the start and end directions of each
 * subpath for arrows, and draws the fill and then the stroke.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;

import com.google.common.base.Preconditions;
import com.lanrobex.office.geometry.PointD;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.drawing.StyleColorOverride;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.AutoShape;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.GeometryProvider;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.PathCommand;
import com.lanrobex.office.powerpoint.path.PresetGeometries;
import com.lanrobex.office.powerpoint.path.QuadTo;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.style.enums.LineStyles;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.ColorFilters;
import com.lanrobex.office.powerpoint.view.paint.StrokeStyler;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.util.ArrayList;
import java.util.List;

public abstract class PathShapeView<T extends AutoShape> extends ShapeView<T> {

	private Paint fillPaint;

	private Paint strokePaint;

	/**
	 * Reused for every Path2 in applyTransform: reset at the start of each, then rebuilt, filled
	 * and stroked.
	 */
	private Path path;

	/**
	 * Scratch oval for arcTo, overwritten by each arc command.
	 */
	private RectF bounds;

	/**
	 * Tail arrow tips with a direction pointing away from the line, one per open subpath of the
	 * Path2 being drawn; cleared for each Path2.
	 */
	private List<Pair<PointD, ArrowPoint>> endArrows;

	/**
	 * Head arrow tips at subpath starts, with a direction pointing back from the first segment.
	 */
	private List<Pair<PointD, ArrowPoint>> startArrows;

	/**
	 * The view's own cloned geometry; setParent links it to the parent's.
	 */
	private FallbackValue<Geometry> geometry;

	private FallbackValue<Property> fill;

	private FallbackValue<ColorValue> fillModifier;

	/**
	 * Reader over the shape's own line properties; its fallback is the theme line reader when one
	 * resolves, and setParent appends the parent's reader after that.
	 */
	private TextPropertyReader lineStyle;

	private FallbackValue<ColorValue> lineModifier;

	public PathShapeView(Metrics context, StyledShape theme, T shape, ViewCallback scale) {
		super(context, theme, shape, scale);

		// initialize runs from the constructor, so a subclass override runs before the subclass's
		// own fields are assigned.
		this.initialize();
	}

	protected void initialize() {
		final AutoShape base = (AutoShape) this.shape;
		final GeometryProvider placeholder = base.getPlaceholder();
		final Geometry geometry = (placeholder != null) ? placeholder.getGeometry() : null;
		// With no placeholder geometry, the shape is drawn as the preset named Rect.
		Geometry source = (geometry != null) ? geometry : PresetGeometries.byName("Rect");

		// Initialize geometry value.
		try {
			// The clone gives this view its own Geometry, since initGeometry calls setSize on it
			// with this view's dimensions.
			source = (Geometry) source.clone();
		} catch (CloneNotSupportedException exception) {
			throw new RuntimeException(exception);
		}
		this.geometry = new FallbackValue<Geometry>(source);
		this.initGeometry();

		// Initialize fill value.
		Property fill = base.getValue();
		// A shape without its own fill takes the one resolved from the theme content; it may still
		// be null and then resolve through the parent once setParent runs.
		if (fill == null)
			fill = base.resolveFillValue(this.theme.getContent());

		this.fill = new FallbackValue<Property>(fill);
		this.fillModifier = new FallbackValue<ColorValue>(base.getFillValue());
		this.fillPaint = new Paint();
		this.applyFillPaint(this.fillPaint);

		// Initialize line style.
		this.lineStyle = new TextPropertyReader(base.getTextBody());
		final LineProperties line = base.resolveTextValue(this.theme.getContent());
		// Theme line properties become the first fallback only when present; otherwise setParent
		// hooks the parent directly after the shape's own reader.
		if (line != null)
			this.lineStyle.fallback = new TextPropertyReader(line);

		this.lineModifier = new FallbackValue<ColorValue>(base.getFillValueRef());
		this.strokePaint = new Paint();
		this.initLinePaint();
	}

	@Override
	public void setParent(ShapeView<?> parent) {
		// The base class runs first and throws IllegalStateException for a shape that is not a
		// placeholder, before any link here is made.
		super.setParent(parent);

		// A parent of any other view type fails with IllegalArgumentException.
		Preconditions.checkArgument(PathShapeView.class.isInstance(parent));
		final PathShapeView<?> shape = (PathShapeView<?>) parent;

		// Set parent geometry.
		this.geometry.parent = shape.geometry;
		// The resolved geometry may change once linked, so it is sized to this view again.
		this.initGeometry();

		// Set parent fill.
		this.fill.parent = shape.fill;
		this.fillModifier.parent = shape.fillModifier;
		// The paint is rebuilt because the resolved fill and color override can change once the
		// parent links exist.
		this.applyFillPaint(this.fillPaint);

		// Set parent line style.
		final TextPropertyReader fallback = (this.lineStyle.fallback != null) ? this.lineStyle.fallback
				: this.lineStyle;
		// The parent's reader goes after the theme reader if there is one, replacing whatever
		// followed it, else straight after the shape's own reader.
		fallback.fallback = shape.lineStyle;

		this.lineModifier.parent = shape.lineModifier;
		this.initLinePaint();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Size-dependent state follows the current width and height, so the geometry and both
		// paints are recomputed after the base update.
		this.initGeometry();
		this.applyFillPaint(this.fillPaint);
		this.initLinePaint();
	}

	private void initGeometry() {
		// Sizes the resolved geometry to this view in pixels, then gives applyTransform fresh
		// scratch objects to reuse.
		this.geometry.get().setSize(this.getWidth(), this.getHeight());
		this.path = new Path();
		this.bounds = new RectF();
		this.endArrows = new ArrayList<Pair<PointD, ArrowPoint>>();
		this.startArrows = new ArrayList<Pair<PointD, ArrowPoint>>();
	}

	protected final Rect2 getBounds() {
		final Rect2 bounds = (this.geometry.get().getTextBox());
		// Without a text box the whole shape is used, e.g. width 120.7 and height 40.2 give
		// Rect2(0, 0, 120, 40) after the int casts.
		return bounds == null ? new Rect2(0, 0, (int) this.getWidth(), (int) this.getHeight()) : bounds;
	}

	protected void applyFillPaint(Paint paint) {
		// Reset first so nothing from a previous fill setup carries over; FillPainter then
		// configures the paint from the resolved Property.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		final ColorScheme base = this.theme.getScheme();
		final ColorValue override = this.fillModifier.get();
		// A resolved color override wraps the theme scheme in StyleColorOverride; with none, the
		// plain scheme is used.
		final ColorScheme scheme = override != null ? new StyleColorOverride(base, override) : base;

		final Property fill = this.fill.get();
		FillPainter.INSTANCE.paintFill(paint, fill, scheme, this.getWidth(), this.getHeight(), this.theme.context, this.getContext());
	}

	private void initLinePaint() {
		this.strokePaint.reset();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);

		final ColorScheme base = this.theme.getScheme();
		final ColorValue override = this.lineModifier.get();
		final ColorScheme scheme = override != null ? new StyleColorOverride(base, override) : base;

		// Stroke settings come from the lineStyle chain, so values unset on the shape resolve
		// through the theme and parent readers.
		new StrokeStyler().applyStroke(this.strokePaint, this.lineStyle, scheme, this.getWidth(), this.getHeight(), this.getContext(), this.theme.context);
	}

	@Override
	public void applyTransform(Canvas canvas) {
		// The base transform is concatenated first, so all path coordinates below are in the
		// shape's local pixel space.
		super.applyTransform(canvas);

		final Geometry geometry = this.geometry.get();
		// With no resolved geometry, nothing is drawn beyond the transform.
		if (geometry == null)
			return;

		final List<Path2> specs = geometry.getPaths();
		final double scaleW = geometry.getWidth();
		final double scaleH = geometry.getHeight();
		// p1 is the current subpath's start and p2 the pen position; NaN marks them unset.
		final PointD p1 = PointD.of(Double.NaN, Double.NaN);
		final PointD p2 = PointD.of(Double.NaN, Double.NaN);
		// The start normal is not overwritable, so after each reset it keeps the first segment's
		// direction, while the end normal takes each later segment's direction.
		final ArrowPoint startNormal = ArrowPoint.create(false);
		final ArrowPoint endNormal = ArrowPoint.create(true);

		for (final Path2 spec : specs) {
			this.path.reset();
			this.startArrows.clear();
			this.endArrows.clear();
			p1.set(Double.NaN, Double.NaN);
			p2.set(Double.NaN, Double.NaN);
			startNormal.reset();
			endNormal.reset();

			// Handle shape path.
			final double sx = computeScale(scaleW, spec.width);
			final double sy = computeScale(scaleH, spec.height);
			// started is true while no subpath is open, before the first MoveTo or after a close;
			// drawing commands are skipped in that state.
			boolean started = true;

			for (final PathCommand command : spec.commands)
				if (command instanceof MoveTo) {
					final MoveTo move = (MoveTo) command;
					final double x1 = move.x * sx;
					final double y1 = move.y * sy;

					this.path.moveTo((float) x1, (float) y1);
					// A MoveTo ends the previous open subpath, which gets arrows only if its end
					// differs from its start, so a subpath returning to its origin gets none.
					if (!started && (p2.x != p1.x || p2.y != p1.y)) {
						if (endNormal.isValid())
							this.endArrows.add(Pair.create(p2.copy(), endNormal.copy2()));

						if (startNormal.isValid())
							this.startArrows.add(Pair.create(p1.copy(), startNormal.copy2()));
					}
					startNormal.reset();
					endNormal.reset();
					p1.set(x1, y1);
					p2.set(x1, y1);
					started = false;
				} else if (!started)
					if (command instanceof CloseCommand) {
						this.path.close();
						endNormal.reset();
						// A closed subpath records no arrows, since started stays true and the
						// checks at the next MoveTo and after the loop then fail.
						started = true;
					} else if (command instanceof LineTo) {
						final LineTo line = (LineTo) command;
						final double ex = line.x * sx;
						final double ey = line.y * sy;

						this.path.lineTo((float) ex, (float) ey);
						// Both normals follow the segment: from (0,0) to (10,0) the start normal
						// is (-10,0), pointing away from the line, and the end normal is (10,0).
						startNormal.set(p2.x - ex, p2.y - ey);
						endNormal.set(ex - p2.x, ey - p2.y);
						p2.set(ex, ey);
					} else if (command instanceof ArcToCommand) {
						final ArcToCommand arc = (ArcToCommand) command;
						final double wr = arc.widthRadius * sx;
						final double hr = arc.heightRadius * sy;
						// The divided angles are treated as degrees; below, sin gives the x and
						// cos the y component of each direction.
						final double startAngle = arc.startAngle / 60000.0;
						final double swingAngle = arc.swingAngle / 60000.0;
						final boolean swingPos = swingAngle >= 0;
						final double r1 = Math.toRadians(startAngle);
						final double r2 = Math.toRadians(startAngle + swingAngle);

						// Direction of the arc start.
						double dx = Math.sin(r1);
						double dy = Math.cos(r1);

						// Direction of the arc end.
						double ex = Math.sin(r2);
						double ey = Math.cos(r2);

						// With unequal scales, the start and end directions are re-angled by the
						// ratio sy/sx so they follow the stretched axes.
						if (sx != sy) {
							final double s1 = Math.atan2(dx * (sy / sx), dy);
							final double s2 = Math.atan2(ex * (sy / sx), ey);

							dx = Math.sin(s1);
							dy = Math.cos(s1);
							ex = Math.sin(s2);
							ey = Math.cos(s2);
						}

						// cr is the angle on the ellipse at which the pen sits, and the center is
						// placed so the pen lies on the ellipse there: with radii 10, start angle
						// 0 and pen (10,0), cr is 0 and the center is (0,0).
						final double cr = Math.atan2(wr * dx, hr * dy);
						final double sdx = Math.cos(cr);
						final double sdy = Math.sin(cr);
						final double cx = p2.x - wr * sdx;
						final double cy = p2.y - hr * sdy;

						// The start normal is the tangent at the pen, pointing back against the
						// sweep direction.
						if (swingPos)
							startNormal.set(wr * sdy, -hr * sdx);
						else
							startNormal.set(-wr * sdy, hr * sdx);

						final double sa = Math.toDegrees(Math.atan2(wr * dx, hr * dy));
						// The sweep is end angle minus start angle, wrapped into (0, 360] for a
						// positive swing or [-360, 0) for a negative one, then held within 359.985
						// degrees; a full 360 swing gives a difference near 0, wraps to about 360
						// and is clamped.
						double ea = Math.toDegrees(Math.atan2(wr * ex, hr * ey)) - sa;
						final double swing;
						if (swingPos) {
							if (ea <= 0.0)
								ea += 360.0;
							swing = Math.min(ea, 359.985);
						} else {
							if (ea >= 0.0)
								ea -= 360.0;
							swing = Math.max(ea, -359.985);
						}

						// The oval is the ellipse's bounding box around the computed center.
						this.bounds.set((float) (cx - wr), (float) (cy - hr), (float) (cx + wr), (float) (cy + hr));
						this.path.arcTo(this.bounds, (float) sa, (float) swing);

						final double cwr = Math.atan2(wr * ex, hr * ey);
						final double cex = Math.cos(cwr);
						final double cey = Math.sin(cwr);
						// The pen moves to the ellipse point at the end angle; the end normal is
						// the tangent there in the sweep direction.
						final double x = cx + wr * cex;
						final double y = cy + hr * cey;

						if (swingPos)
							endNormal.set(-wr * cey, hr * cex);
						else
							endNormal.set(wr * cey, -hr * cex);

						p2.set(x, y);
					} else if (command instanceof QuadTo) {
						final QuadTo to = (QuadTo) command;
						final double fx = to.ctrlX * sx;
						final double fy = to.ctrlY * sy;
						final double tx = to.endX * sx;
						final double ty = to.endY * sy;

						this.path.quadTo((float) fx, (float) fy, (float) tx, (float) ty);
						// For curves the start normal points from the first control point back to
						// the start, and the end normal from the last control point to the end.
						startNormal.set(p2.x - fx, p2.y - fy);
						endNormal.set(tx - fx, ty - fy);
						p2.set(tx, ty);
					} else if (command instanceof CubicBezToCommand) {
						final CubicBezToCommand to = (CubicBezToCommand) command;
						final double fx = to.ctrl1X * sx;
						final double fy = to.ctrl1Y * sy;
						final double tx = to.ctrl2X * sx;
						final double ty = to.ctrl2Y * sy;
						final double ex = to.endX * sx;
						final double ey = to.endY * sy;
						this.path.cubicTo((float) fx, (float) fy, (float) tx, (float) ty, (float) ex, (float) ey);
						startNormal.set(p2.x - fx, p2.y - fy);
						endNormal.set(ex - tx, ey - ty);
						p2.set(ex, ey);
					}

			// Record arrow positions of the last subpath.
			if (!started && (p2.x != p1.x || p2.y != p1.y)) {
				if (endNormal.isValid())
					this.endArrows.add(Pair.create(p2.copy(), endNormal.copy2()));

				if (startNormal.isValid())
					this.startArrows.add(Pair.create(p1.copy(), startNormal.copy2()));
			}

			// Apply fill effect.
			if (spec.fill != Path2.FillMode.None) {
				// Check if the paint has a color filter applied.
				final ColorFilter source = this.fillPaint.getColorFilter();
				// The fill-mode filter is applied only when the fill paint has no filter of its
				// own.
				final ColorFilter filter = ColorFilters.INSTANCE.createFilter(spec.fill);

				// Apply color filter if necessary.
				if (source == null && filter != null)
					this.fillPaint.setColorFilter(filter);

				canvas.drawPath(this.path, this.fillPaint);
				// Restores the paint's own filter, possibly null, so the next Path2 is unaffected
				// by this fill mode.
				this.fillPaint.setColorFilter(source);
			}

			// Apply stroke style.
			if (spec.stroke && this.strokePaint != null) {
				// Head and tail types are read from lineStyle by property id; NONE skips that end.
				final LineStyles.ArrowHeadType head = (LineStyles.ArrowHeadType) ((EnumProperty) this.lineStyle.findProperty(0x70D)).getValue();
				final LineStyles.ArrowHeadType tail = (LineStyles.ArrowHeadType) ((EnumProperty) this.lineStyle.findProperty(0x710)).getValue();
				final float lineWidth = this.getContext().emuToPixels(this.lineStyle.getIndentLevel());
				// Arrow size follows the line width in pixels but never drops below 4, so a 1.5
				// pixel line gets arrows scaled from 4.
				final float size = Math.max(4.0f, lineWidth);

				// Add arrow for "head".
				if (head != LineStyles.ArrowHeadType.NONE) {
					final float arrowLength = size * ((LineStyles.ArrowLength) ((EnumProperty) this.lineStyle.findProperty(0x70F)).getValue()).size;
					final float arrowWidth = size * ((LineStyles.ArrowWidth) ((EnumProperty) this.lineStyle.findProperty(0x70E)).getValue()).size;

					// Arrows are appended to the same path after the fill was drawn, so only the
					// stroke paint draws them, together with the line.
					for (final Pair<PointD, ArrowPoint> arrow : this.startArrows)
						addArrowHead(this.path, arrow, arrowLength, arrowWidth);
				}

				// Add arrow for "tail".
				if (tail != LineStyles.ArrowHeadType.NONE) {
					final float arrowLength = size * ((LineStyles.ArrowLength) ((EnumProperty) this.lineStyle.findProperty(0x712)).getValue()).size;
					final float arrowWidth = size * ((LineStyles.ArrowWidth) ((EnumProperty) this.lineStyle.findProperty(0x711)).getValue()).size;

					for (final Pair<PointD, ArrowPoint> arrow : this.endArrows)
						addArrowHead(this.path, arrow, arrowLength, arrowWidth);
				}

				canvas.drawPath(this.path, this.strokePaint);
			}
		}
	}

	/**
	 * A null or below-1 source size gives 1, leaving coordinates unscaled and never dividing by
	 * zero; otherwise, e.g. target 300 over source 150 gives 2.
	 */
	private static double computeScale(double target, Number source) {
		if (source != null)
			if (source.doubleValue() < 1.0)
				return 1.0;
			else
				return target / source.doubleValue();
		else
			return 1.0;
	}

	/**
	 * Draws an open V: the tip is the recorded point, and each wing sits arrowWidth back along the
	 * direction and arrowLength/2 to one side, so with tip (0,0) and direction (1,0) the wings are
	 * (-W, -L/2) and (-W, L/2).
	 */
	private static void addArrowHead(Path path, Pair<PointD, ArrowPoint> arrow, float arrowLength, float arrowWidth) {
		final double angle = Math.atan2(arrow.second.y, arrow.second.x);
		final double sin = Math.sin(angle);
		final double cos = Math.cos(angle);

		// Point 1.
		final double x1 = arrow.first.x + (arrowLength / 2.0f) * sin - arrowWidth * cos;
		final double y1 = arrow.first.y - (arrowLength / 2.0f) * cos - arrowWidth * sin;

		// Point 2.
		final double x2 = arrow.first.x - (arrowLength / 2.0f) * sin - arrowWidth * cos;
		final double y2 = arrow.first.y + (arrowLength / 2.0f) * cos - arrowWidth * sin;

		// Draw.
		path.moveTo((float) x1, (float) y1);
		path.lineTo((float) arrow.first.x, (float) arrow.first.y);
		path.lineTo((float) x2, (float) y2);
	}

	/**
	 * A PointD whose NaN coordinates mean unset; a non-overwritable one keeps only the first set
	 * after each reset.
	 */
	private static final class ArrowPoint extends PointD {

		@Override
		public final PointD copy() {
			return this.copy2();
		}

		public static ArrowPoint create(boolean overwritable) {
			return new ArrowPoint(overwritable);
		}

		private ArrowPoint(boolean overwritable) {
			super(Double.NaN, Double.NaN);

			this.overwritable = overwritable;
			this.pointSet = false;
		}

		public final ArrowPoint copy2() {
			final ArrowPoint that = new ArrowPoint(this.overwritable);
			that.x = this.x;
			that.y = this.y;
			that.pointSet = this.pointSet;

			return that;
		}

		public final boolean isValid() {
			return !Double.isNaN(this.x) && !Double.isNaN(this.y);
		}

		public final void reset() {
			this.x = Double.NaN;
			this.y = Double.NaN;
			this.pointSet = false;
		}

		@Override
		public final void set(double x, double y) {
			// After a reset, a non-overwritable point takes the first set and ignores later ones.
			if (!this.pointSet || this.overwritable) {
				super.set(x, y);
				this.pointSet = true;
			}
		}

		private final boolean overwritable;

		private boolean pointSet;
	}
}
