/*
 * Lays out and draws a tree of math boxes: each box owns an ordered list of children, measures
 * them, places them relative to itself and draws them at offsets from an origin the caller passes
 * in. layout zeroes the geometry. measureChildren then lays out every child recursively and
 * gathers width, ascent and descent, and arrangeChildren places the children using those totals,
 * so the two must run in that order and again after the children change. Subclasses override these
 * steps. applyPaint and applyTextStyle turn a style's properties into stroke settings on paint and
 * font settings on textRenderer, shrinking sizes by nesting level for scripted kinds.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.FontProvider.BuiltinFont;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.drawing.TextColorOverride;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.Property.EmptyProperty;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.CapsType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.StrikeType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.UnderlineType;
import com.lanrobex.office.powerpoint.text.TextConverter;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;

import java.util.Vector;

public abstract class Box {
	protected Metrics renderContext;
	/**
	 * Children in left-to-right order; addChild fills this list and keeps each child's parent and
	 * index in step with it.
	 */
	protected Vector<Box> children;
	protected Box parent;
	/**
	 * Position of this box in its parent's children, assigned by addChild.
	 */
	protected int index;
	/**
	 * Nesting depth given by the creator; subclasses pass it to applyPaint and applyTextStyle,
	 * where it becomes the exponent in scaleFactor.
	 */
	protected int level;
	protected MathKind mathStyle;
	protected TextMeasurer textRenderer;
	protected Paint paint;
	protected TextConverter textConverter;
	protected ColorScheme styleContext;

	public Box(Metrics renderContext, ColorScheme styleContext, int level,
			MathKind mathStyle) {
		paint = new Paint();
		textConverter = new TextConverter();

		// Geometry starts at zero; layout resets it again before every measurement.
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
		this.ascent = 0;
		this.descent = 0;
		this.renderContext = renderContext;
		this.styleContext = styleContext;
		this.mathStyle = mathStyle;
		this.level = level;
		// Each box gets its own measurer on the shared metrics, preset with the built-in font
		// collection so it has a typeface and font name even if applyTextStyle is never called.
		this.textRenderer = new TextMeasurer(renderContext);
		this.textRenderer.getPaint().setTypeface(
				renderContext.getTypeface(BuiltinFont.OliveFontCollection));
		this.textRenderer.setFontName(BuiltinFont.OliveFontCollection
				.getFontName());
		this.parent = null;
		this.children = new Vector<Box>();
	}

	public final int getChildCount() {
		return children.size();
	}

	public final Box getChild(int index) {
		return children.elementAt(index);
	}

	public final void addChild(Box child) {
		child.parent = this;
		// The index equals the position the child is about to take, so getChild(child.index)
		// returns that child.
		child.index = children.size();
		children.add(child);
	}

	/**
	 * x and y are this box's top-left offset from its parent's origin, set by the parent's
	 * arrangeChildren and added to the origin in draw.
	 */
	protected float x;

	public final void setX(float x) {
		this.x = x;
	}

	protected float y;

	public final void setY(float y) {
		this.y = y;
	}

	protected float width;

	public final float getWidth() {
		return width;
	}

	protected float height;

	public final float getHeight() {
		return height;
	}

	public final void setHeight(float height) {
		this.height = height;
	}

	/**
	 * Distance from the top to the baseline; descent is the part below it, and measureChildren
	 * makes height their sum.
	 */
	protected float ascent;

	public final float getAscent() {
		return ascent;
	}

	protected float descent;

	public final float getDescent() {
		return descent;
	}

	/**
	 * Zeroing first matters because measureChildren adds into width, and subclasses add into
	 * height, instead of assigning them.
	 */
	public void layout() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		ascent = 0;
		descent = 0;
		measureChildren();
		arrangeChildren();
	}

	public void measureChildren() {
		int count = children.size();
		if (count > 0) {
			// With children, descent starts far below any expected value so the first child's
			// descent is taken even if negative; ascent keeps the zero from layout and so never
			// ends below 0. With no children every size stays 0.
			descent = -1000;
		}
		for (int i = 0; i < count; i++) {
			Box b = getChild(i);
			b.layout();
			if (ascent < b.getAscent()) {
				ascent = b.getAscent();
			}
			if (descent < b.getDescent()) {
				descent = b.getDescent();
			}
			// Children sit side by side, so widths add: children 10, 15 and 5 wide give 30.
			width += b.getWidth();
		}
		height = ascent + descent;
	}

	public void arrangeChildren() {
		int count = children.size();
		// The running x is an int and the compound += truncates after each child, so offsets are
		// whole numbers: widths 10.6 and 4.5 put the children at 0 and 10.
		int xx = 0;
		for (int i = 0; i < count; i++) {
			Box b = getChild(i);
			b.setX(xx);
			// Aligns every child's baseline with this box's baseline at ascent: with ascent 12, a
			// child of ascent 8 gets y 4.
			b.setY(ascent - b.getAscent());
			xx += b.getWidth();
		}
	}

	/**
	 * Coordinates are absolute on the canvas; each child gets this origin plus its stored offset,
	 * so drawing recurses down the tree without translating the canvas.
	 */
	public void draw(float x, float y, Canvas canvas) {
		for (int i = 0; i < children.size(); i++) {
			Box b = getChild(i);
			b.draw(x + b.x, y + b.y, canvas);
		}
	}

	/**
	 * Writes each UTF-16 char as a backslash, a u and four lowercase hex digits, padding shorter
	 * codes with zeros, so 'A' (65) ends in 0041; a char never needs more than four digits, and an
	 * empty string gives an empty result.
	 */
	protected final String toUnicodeEscape(String s) {
		String rv = "";
		for (int i = 0, l = s.length(); i != l; i++) {
			rv += "\\u";
			String code = Integer.toString(s.charAt(i), 16);
			int cl = code.length();
			if (cl == 1) {
				code = "000" + code;
			} else if (cl == 2) {
				code = "00" + code;
			} else if (cl == 3) {
				code = "0" + code;
			}
			rv += code;
		}
		return rv;
	}

	protected final void applyPaint(GeometryProperties style,
			ColorScheme styleContext, int level, MathKind kind) {
		// reset clears what an earlier call set, so each call starts from a 1-pixel anti-aliased
		// stroke; with a null style or styleContext only these defaults apply.
		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);

		if (style != null && styleContext != null) {
			Property fillType = (Property) style.getProperty(107);

			// Color rule shared with applyTextStyle: black unless the fill property is empty
			// (transparent) or a reference, whose value is resolved against styleContext; any
			// other fill kind stays black.
			int color = ColorValue.BLACK.resolve(styleContext);
			if (fillType != null) {
				if (fillType.matches(EmptyProperty.getInstance())) {
					color = ColorValue.TRANSPARENT.resolve(styleContext);
				} else if (ReferenceProperty.class.isInstance(fillType)) {
					color = ((ReferenceProperty) fillType)
							.getValue().resolve(styleContext);
				}
			}
			paint.setColor(color);

			SizeValue sv = (SizeValue) style.getProperty(104);
			if (sv == null) {
				sv = SizeValue.of(3, 1800);
			}
			// Guava throws IllegalArgumentException unless the size has type 3, the same type the
			// default uses.
			com.google.common.base.Preconditions.checkArgument(sv.getType() == 3);

			// stroke weight in points derived from the scaled size, then converted to EMUs
			float[] wd = new float[] { 0.00059999997f, 0.26000023f };
			float weight = sv.getValue();
			float cx;
			// Scripted kinds shrink the size by their factor once per nesting level; every other
			// kind, Bigger and SBigger included, uses it unscaled here.
			if (MathKind.Sup == kind || MathKind.Sub == kind) {
				cx = sv.getValue() * scaleFactor(0.5714286f, level);
			} else if (MathKind.Arg == kind) {
				cx = sv.getValue() * scaleFactor(0.6666667f, level);
			} else if (MathKind.Lim == kind) {
				cx = sv.getValue() * scaleFactor(0.6666667f, level);
			} else if (MathKind.Rad == kind) {
				cx = sv.getValue() * scaleFactor(0.4f, level);
			} else {
				cx = sv.getValue();
			}
			// For the default size 1800 with an unscaled kind: (1800 × 0.0006 + 0.26) × 12700 ≈
			// 17018 after the int cast.
			weight = (cx * wd[0] + wd[1]) * 12700;
			paint.setStrokeWidth(renderContext
					.emuToPixelsCompat((int) weight));
		}
	}

	/**
	 * style is dereferenced without a null check, so callers must pass one. A property that is
	 * absent leaves the measurer's earlier setting, while color, size, font name and highlight are
	 * set on every call.
	 */
	protected final void applyTextStyle(GeometryProperties style,
			ColorScheme styleContext, int level, MathKind kind) {
		SizeValue spacingValue = (SizeValue) style.getProperty(119);
		if (spacingValue != null) {
			com.google.common.base.Preconditions.checkState(spacingValue.getType() == 1);
			// Guava throws IllegalStateException unless the type is 1; the value is divided by
			// 1000 and then 100, so 5000 gives 0.05.
			textRenderer.setLetterSpacing((double) (spacingValue.getValue() / 1000.0f / 100.0f));
		}

		BooleanValue bold = (BooleanValue) style.getProperty(105);
		if (bold != null) {
			textRenderer.setBold(bold.getBooleanValue());
		}

		EnumProperty caps = (EnumProperty) style.getProperty(116);
		if (caps != null) {
			textRenderer.setCapsMode((CapsType) caps.getValue());
		}

		EnumProperty strike = (EnumProperty) style.getProperty(113);
		if (strike != null) {
			textRenderer.setStrike((StrikeType) strike.getValue());
		}

		Property fillType = (Property) style.getProperty(107);

		int color = ColorValue.BLACK.resolve(styleContext);
		if (fillType != null) {
			if (fillType.matches(EmptyProperty.getInstance())) {
				color = ColorValue.TRANSPARENT.resolve(styleContext);
			} else if (ReferenceProperty.class.isInstance(fillType)) {
				color = ((ReferenceProperty) fillType).getValue()
						.resolve(styleContext);
			}
		}
		textRenderer.setColor(color);

		SizeValue sizeValue = (SizeValue) style.getProperty(104);
		if (sizeValue == null) {
			sizeValue = SizeValue.of(3, 1800);
		}
		com.google.common.base.Preconditions.checkArgument(sizeValue.getType() == 3);

		// Same level scaling as applyPaint, applied before conversion: size 1800 as Sup at level 2
		// is 1800 × 0.5714286² ≈ 587 hundredths after the cast.
		if (MathKind.Sup == kind || MathKind.Sub == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * scaleFactor(
							0.5714286f, level))));
		} else if (MathKind.Arg == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * scaleFactor(
							0.6666667f, level))));
		} else if (MathKind.Lim == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * scaleFactor(
							0.6666667f, level))));
		} else if (MathKind.Rad == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * scaleFactor(
							0.4f, level))));
		} else if (MathKind.Bigger == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * 2.2222223f)));
		} else if (MathKind.SBigger == kind) {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels((int) (sizeValue.getValue() * 1.3333334f)));
		} else {
			textRenderer.setTextSize(renderContext
					.hundredthsToPixels(sizeValue.getValue()));
		}

		textRenderer.setFontName(BuiltinFont.OliveFontCollection.getFontName());

		EnumProperty underline = (EnumProperty) style.getProperty(110);
		if (underline != null) {
			textRenderer.setUnderline((UnderlineType) underline.getValue());
		}

		Property textHighlightColor = (Property) style.getProperty(112);
		// Highlight is black when the property is absent. Otherwise it is resolved through a
		// TextColorOverride wrapping styleContext with the text color chosen above, and an unset
		// property takes that scheme's TextColor slot.
		int hc = ColorValue.BLACK.resolve(styleContext);
		if (textHighlightColor != null) {
			ColorScheme sc = new TextColorOverride(styleContext,
					ColorValue.argb(color));
			if (textHighlightColor.isUnset()) {
				hc = sc.getColor(ThemeColorSlot.TextColor).resolve(sc);
			} else if (textHighlightColor.matches(EmptyProperty.getInstance())) {
				hc = ColorValue.TRANSPARENT.resolve(sc);
			} else if (ReferenceProperty.class
					.isInstance(textHighlightColor)) {
				hc = ((ReferenceProperty) textHighlightColor)
						.getValue().resolve(sc);
			}
		}
		textRenderer.setHighlightColor(hc);
	}

	/**
	 * Returns factor raised to levels, and 1 for zero or negative levels: 0.6666667 at level 2
	 * gives about 0.444.
	 */
	private static float scaleFactor(float factor, int levels) {
		float rv = 1;
		if (levels == 0) {
			rv = 1;
		} else if (1 == levels) {
			rv = factor;
		} else {
			for (int i = 0; i < levels; i++) {
				rv *= factor;
			}
		}
		return rv;
	}
}
