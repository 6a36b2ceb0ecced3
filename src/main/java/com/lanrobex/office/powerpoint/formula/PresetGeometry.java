/*
 * Adapts a DrawingML preset shape to the Geometry model by storing outlines as unevaluated formula
 * expressions and turning them into concrete Path2 commands once guide values are known.
 * PathBuilder assembles a PresetGeometry one segment at a time, and each segment holds a size, a
 * fill, a stroke and an ordered list of command objects. recompute seeds the shared values map
 * with w and h, then evaluates guides and then extraGuides in list order, storing each result
 * under its name. getPaths and getTextBox evaluate the stored expressions against that map, so
 * their output follows the last recompute.
 */
package com.lanrobex.office.powerpoint.formula;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.PathCommand;
import com.lanrobex.office.powerpoint.path.QuadTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预设的形状，在DrawingML中，预设了各种各样的形状，这里适配到{@link Geometry}模型
 */
public final class PresetGeometry extends Geometry {

	// Helpers

	public static final class PathBuilder {
		/**
		 * The geometry being built; a segment reaches it only when beginSegment starts another one
		 * or when build is called.
		 */
		public PresetGeometry shape = new PresetGeometry();
		/**
		 * The segment that receives setter and command calls; it is null until the first
		 * beginSegment, so any setter or command call before that throws NullPointerException.
		 */
		public PathSegment current;

		public final PathBuilder beginSegment() {
			// Flushes the open segment so its commands are kept before a new segment replaces it.
			if (this.current != null) {
				this.shape.segments.add(this.current);
			}
			this.current = new PathSegment();
			return this;
		}

		public final PathBuilder setX(double x) {
			this.current.x = x;
			return this;
		}

		public final PathBuilder setY(double y) {
			this.current.y = y;
			return this;
		}

		public final PathBuilder setStroke(boolean stroke) {
			this.current.stroke = stroke;
			return this;
		}

		public final PathBuilder setFillMode(Path2.FillMode mode) {
			this.current.fillMode = mode;
			return this;
		}

		/**
		 * Command methods only record expressions; nothing is evaluated until getPaths runs.
		 */
		public final PathBuilder moveTo(Expr x, Expr y) {
			this.current.commands.add(new MoveCmd(x, y));
			return this;
		}

		public final PathBuilder lineTo(Expr x, Expr y) {
			this.current.commands.add(new LineCmd(x, y));
			return this;
		}

		public final PathBuilder quadTo(Expr x1, Expr y1, Expr x2, Expr y2) {
			this.current.commands.add(new QuadCmd(x1, y1, x2, y2));
			return this;
		}

		public final PathBuilder cubicTo(Expr x1, Expr y1, Expr x2, Expr y2,
				Expr x3, Expr y3) {
			this.current.commands.add(new CubicCmd(x1, y1, x2, y2, x3, y3));
			return this;
		}

		public final PathBuilder close() {
			this.current.commands.add(new CloseCmd());
			return this;
		}

		public final PresetGeometry build() {
			// With no text rect set, a default is installed whose left and top are 0 and whose
			// right and bottom refer to the names w and h, which recompute always stores.
			if (PresetGeometry.getTextRect(this.shape) == null) {
				TextRect tr = new TextRect();
				tr.left = new LiteralExpr(0.0);
				tr.top = new LiteralExpr(0.0);
				tr.right = new NamedValue("w");
				tr.bottom = new NamedValue("h");
				this.shape.setTextRect(tr);
			}
			// The last open segment is added here, because no later beginSegment call will flush
			// it.
			if (this.current != null) {
				this.shape.segments.add(this.current);
			}
			return this.shape;
		}
	}


	/**
	 * Pairs a guide name with the formula whose result recompute stores under that name.
	 */
	public static final class GuideDef {
		String name;
		BaseExpr formula;

		public GuideDef(String name, BaseExpr formula) {
			this.name = name;
			this.formula = formula;
		}
	}

	/**
	 * 一个{@link PresetGeometry}由一个路径集合组成，这个表示其中一个路径
	 */
	public static final class PathSegment {
		double x; // width
		double y; // height
		Path2.FillMode fillMode;
		boolean stroke;
		public boolean smooth;
		public List<PathCmd> commands = new ArrayList<PathCmd>();
	}

	private TextRect textRect;
	/**
	 * Guide values are cached and filled in by recompute; getPaths and getTextBox read them, so
	 * recompute must run before either.
	 */
	private Map<String, Double> values = new HashMap<String, Double>();
	/**
	 * Evaluated after guides, so every guide result is already in values when these run.
	 */
	private List<GuideDef> extraGuides = new java.util.ArrayList<GuideDef>();
	private List<PathSegment> segments = new java.util.ArrayList<PathSegment>();

	private List<GuideDef> guides = new java.util.ArrayList<GuideDef>();

	@Override
	public final Rect2 getTextBox() {
		// The int cast truncates each edge toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
		return new Rect2((int) this.textRect.left.evaluate(this.values),
			(int) this.textRect.top.evaluate(this.values), (int) this.textRect.right.evaluate(this.values),
			 (int) this.textRect.bottom.evaluate(this.values));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new java.util.ArrayList<Path2>();
		// Each call builds a fresh list and evaluates the stored commands against the current
		// values map.
		for (PathSegment segment : this.segments) {
			Path2 p = new Path2();
			p.width = segment.x;
			p.height = segment.y;
			p.fill = segment.fillMode;
			p.stroke = segment.stroke;
			p.extrusionOk = segment.smooth;
			for (PathCmd cmd : segment.commands) {
				p.addCommand(cmd.toPathCommand(this.values));
			}
			paths.add(p);
		}
		return paths;
	}

	/**
	 * Returns the live list rather than a copy, so entries added through it are evaluated by the
	 * next recompute.
	 */
	public static List getExtraGuides(PresetGeometry geom){
		return geom.extraGuides;
	}
	public static List getGuides(PresetGeometry geom){
		return geom.guides;
	}
	/**
	 * Returns null until a text rect has been set; build uses this to decide whether to install
	 * the default.
	 */
	public static TextRect getTextRect(PresetGeometry geom) {
		return geom.textRect;
	}
	public static void assignTextRect(PresetGeometry shape, TextRect value) {
		shape.textRect = value;
	}

	public final void setTextRect(TextRect value) {
		this.textRect = value;
	}

	@Override
	protected final void recompute() {
		// Clearing first stops names from an earlier run from surviving when the guide lists
		// change.
		this.values.clear();

		// w and h go in before any formula runs, because ConstantExpr reads both from this map.
		this.values.put("w", this.width);
		this.values.put("h", this.height);
		try {
			// Order matters: each formula sees only w, h and the names stored before it, and a
			// repeated name overwrites the earlier value.
			for (GuideDef guide : this.guides) {
				this.values.put(guide.name, guide.formula.evaluate(this.values));
			}
			for (GuideDef guide : this.extraGuides) {
				this.values.put(guide.name, guide.formula.evaluate(this.values));
			}
		}
		catch (Exception ex) {
			// A failure stops evaluation with values only partly filled and is rethrown with the
			// size and every guide formula as the message.
			throw new RuntimeException(describeGuides(), ex);
		}
	}

	private String describeGuides() {
		StringBuilder sb = new StringBuilder();
		// Builds text such as [200.0,100.0][a=...;b=...][c=...], using each formula's toString.
		sb.append("[").append(this.width).append(',').append(this.height)
				.append(']');
		sb.append('[');
		// need becomes true after the first entry, so a ';' goes between entries and never before
		// the first.
		boolean need = false;
		for (GuideDef guide : this.guides) {
			if (need) {
				sb.append(';');
			}
			sb.append(guide.name).append('=').append(guide.formula);
			need = true;
		}
		sb.append(']');
		sb.append('[');
		need = false;
		for (GuideDef guide : this.extraGuides) {
			if (need) {
				sb.append(';');
			}
			sb.append(guide.name).append('=').append(guide.formula);
			need = true;
		}
		sb.append(']');
		return sb.toString();
	}

	public static final class TextRect {
		public Expr left;
		public Expr top;
		public Expr right;
		public Expr bottom;

		/**
		 * The constructor is private, so only code inside PresetGeometry, such as
		 * PathBuilder.build, can create a TextRect.
		 */
		private TextRect() {
		}
	}

	private abstract static class PathCmd {
		public abstract PathCommand toPathCommand(Map<String, Double> values);
	}

	private static final class MoveCmd extends PathCmd {
		private Expr x;
		private Expr y;

		public MoveCmd(Expr x, Expr y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			return new MoveTo(this.x.evaluate(values), this.y.evaluate(values));
		}
	}

	private static final class LineCmd extends PathCmd {
		private Expr x;
		private Expr y;

		public LineCmd(Expr x, Expr y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			return new LineTo(this.x.evaluate(values), this.y.evaluate(values));
		}
	}

	private static final class QuadCmd extends PathCmd {
		private Expr x1;
		private Expr y1;
		private Expr x2;
		private Expr y2;

		public QuadCmd(Expr x1, Expr y1, Expr x2, Expr y2) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			return new QuadTo(this.x1.evaluate(values),
					this.y1.evaluate(values), this.x2.evaluate(values),
					this.y2.evaluate(values));
		}
	}

	public static final class ArcCmd extends PathCmd {
		private Expr wR;
		private Expr hR;
		private Expr stAng;
		private Expr swAng;

		public ArcCmd(Expr wR, Expr hR, Expr stAng, Expr swAng) {
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			// Evaluates the two radii and then the start and sweep angles, in that order, and
			// passes them on without unit conversion.
			return new ArcToCommand(this.wR.evaluate(values),
					this.hR.evaluate(values), this.stAng.evaluate(values),
					this.swAng.evaluate(values));
		}
	}

	private static final class CubicCmd extends PathCmd {
		private Expr x1;
		private Expr y1;
		private Expr x2;
		private Expr y2;
		private Expr x3;
		private Expr y3;

		public CubicCmd(Expr x1, Expr y1, Expr x2, Expr y2, Expr x3, Expr y3) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.x3 = x3;
			this.y3 = y3;
		}

		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			return new CubicBezToCommand(this.x1.evaluate(values),
					this.y1.evaluate(values), this.x2.evaluate(values),
					this.y2.evaluate(values), this.x3.evaluate(values),
					this.y3.evaluate(values));
		}
	}

	private static final class CloseCmd extends PathCmd {
		@Override
		public final PathCommand toPathCommand(Map<String, Double> values) {
			return new CloseCommand();
		}
	}
}
