/*
 * Resolves one paragraph's style for layout. load picks the paragraph's property run from a
 * TextSource, and getProperty answers from that run, then from the BulletLevelResolver entry for
 * the paragraph's level; the inherited getters build on it. applyBulletStyle configures a
 * TextMeasurer for drawing the bullet, computeTabOffset finds the width a tab takes at a given
 * position, and IndentBounds turns margins and indents into totals. load must run before the other
 * methods, since they read mergeStyle.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.TextColorOverride;
import com.lanrobex.office.powerpoint.tablecontainer.TextSource;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.TabStop;
import com.lanrobex.office.powerpoint.property2.TabStopList;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class ParagraphStyle extends BaseParagraphProperties {

	/**
	 * Span-level helper sharing the resolver; it supplies the fill color, font size and Latin font
	 * name used for the bullet.
	 */
	private SpanPropertiesGetter levelHelper;

	private ParagraphProperties mergeStyle;
	/**
	 * Run bounds set by load: runStart comes from the source's getLength for the paragraph index,
	 * and runEnd adds the offset the source reports at runStart.
	 */
	public int runStart;
	private int runEnd;

	private BulletLevelResolver resolver;

	public ParagraphStyle(BulletLevelResolver resolver) {
		this.resolver = resolver;
		this.levelHelper = new SpanPropertiesGetter(resolver);
	}

	/**
	 * mergeStyle is set before levelHelper.load receives this object, so any property read through
	 * this style during that call sees the new run.
	 */
	public final void load(TextSource src, int index) {
		mergeStyle = (ParagraphProperties) src.getRun(index, TextPropertiesType.ParagraphProperties);
		levelHelper.load(src, this, index);
		runStart = src.getLength(index, TextPropertiesType.ParagraphProperties);
		runEnd = runStart + src.getOffset(runStart, TextPropertiesType.ParagraphProperties);
	}


	/**
	 * Property 203 of the run selects the resolver entry; for example, a run lacking id 212 but
	 * holding level 2 is answered from level 2's record and then its fallbacks.
	 */
	@Override
	protected final PropertyValue getProperty(int id) {

		PropertyValue v = mergeStyle.getProperty(id);
		if (v == null) {
			// fall back to the style of the paragraph's level; negative levels count as 0
			IntValue2 lv = (IntValue2) mergeStyle.getProperty(203);
			int level = 0;
			if (lv != null) {
				level = lv.getValue();
				if (level < 0) {
					level = 0;
				}
			}

			v = resolver.findParagraphProperty(level, id);
		}

		return v;
	}

	/**
	 * Resets the measurer's letter spacing, bold, caps, italic, strike, underline and highlight.
	 * It then sets the bullet color from property 215, resolved against a TextColorOverride of the
	 * span fill color, followed by the size and the font name.
	 */
	public final void applyBulletStyle(Metrics metrics, ColorScheme src) {

		TextMeasurer measurer = metrics.getTextMeasurer();

		measurer.setLetterSpacing(0.0);
		measurer.setBold(false);
		measurer.setCapsMode(TextRunStyles.CapsType.None);
		measurer.setItalic(false);
		measurer.setStrike(TextRunStyles.StrikeType.None);
		TextColorOverride colorOverride = new TextColorOverride(src,
				ColorValue.argb(levelHelper.getFillColor(src)));
		measurer.setColor(((ColorValue) getTypedProperty(215)).resolve(colorOverride));

		// Size comes from property 216. Auto takes the span font size. Type 1 scales it: font size
		// 1800 with a value of 100000 gives 1800 * 100000 / 1000 / 100 = 1800, in integer
		// division, left to right. Type 3 uses the value itself, and any other type throws
		// IllegalArgumentException.
		int size;
		if (((SizeValue) getTypedProperty(216)).isAuto()) {
			size = levelHelper.getFontSize();
		} else {
			switch (((SizeValue) getTypedProperty(216)).getType()) {
			case 1:
				size = levelHelper.getFontSize() * getTabIndent() / 1000 / 100;
				break;
			case 3:
				size = getTabIndent();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
		measurer.setTextSize(metrics.hundredthsToPixels(size));

		// When the bullet container in property 217 holds an empty style, the span's Latin font
		// name is used; otherwise the string from getBulletCharacter is passed as the font name.
		String bulletFontName = (((StyleProperties) ((ContainerValue) getTypedProperty(217))
				.getValue()).isEmpty()) ? levelHelper.getLatinFontName() : getBulletCharacter();
		measurer.setFontName(bulletFontName);

		measurer.setUnderline(TextRunStyles.UnderlineType.NONE);
		measurer.setHighlightColor(0);
	}

	/**
	 * Returns the width a tab at distanceToLeft pixels spans. With no list it walks the default
	 * grid: if one default step converts to 48 px, a position of 10 gives 48 - 10 = 38.
	 */
	public final float computeTabOffset(float distanceToLeft, Metrics metrics) {

		int i = 0;
		float nextTabStop = 0.0F;
		float fLeft = distanceToLeft;
		int defaultTabSize = ParagraphProperties.getDefaultWidth();
		TabStopList tabStops = (TabStopList) getTypedProperty(219);
		List<TabStop> tabStopList = (ArrayList<TabStop>) tabStops.getItems();

		// without explicit tab stops, step through the default tab grid
		if (tabStopList == null) {
			while (fLeft > nextTabStop) {
				i += defaultTabSize;
				nextTabStop = metrics.emuToPixelsCompat(i);
			}
			return nextTabStop - fLeft;
		}

		// Stops are taken in list order and the first one at or beyond fLeft ends the loop, so the
		// list is expected in ascending position.
		int size = tabStopList.size();
		TabStop tabStop;
		// past the last explicit tab stop, continue in default-size steps
		do {
			if (i >= size) {
				tabStop = null;
				nextTabStop += metrics.emuToPixelsCompat(defaultTabSize);
			} else {
				tabStop = tabStopList.get(i);
				nextTabStop = metrics.emuToPixelsCompat(tabStop.getPosition());
			}
			i++;
		} while (fLeft > nextTabStop);

		float distance = nextTabStop - fLeft;
		float tempTab = metrics.emuToPixelsCompat(ParagraphProperties.getDefaultWidth());
		// The gap itself is returned only past the list or at a Center stop, and only when it is
		// at least one default width; every other case returns one default tab width in pixels.
		if ((tabStop == null || tabStop.getAlignment() == TabStop.Alignment.Center) && !(distance < tempTab)) {
			tempTab = distance;
		}

		return tempTab;
	}

	/**
	 * Holds horizontal bounds fixed at construction: leftMargin from getLeftMargin, rightMargin
	 * from getIndent and indentValue from getSpaceBefore. The totals are refreshed by recalculate.
	 */
	public final static class IndentBounds {

		private int leftMargin;

		public int rightMargin;

		public int totalIndent;

		public int totalWidth;

		private int indentValue;

		private Integer firstLineIndent;

		public IndentBounds(ParagraphStyle style) {

			leftMargin = style.getLeftMargin();
			rightMargin = style.getIndent();
			indentValue = style.getSpaceBefore();

			recalculate();
		}

		/**
		 * A null value never clears an existing first-line indent, and recalculate runs only when
		 * the stored value actually changes.
		 */
		public final void setFirstLineIndent(@Nullable Integer value) {
			if (firstLineIndent == null) {
				if (value == null) {
					return;
				}
				firstLineIndent = value;
				recalculate();
				return;
			}
			if (value == null) {
				return;
			}
			if (!firstLineIndent.equals(value)) {
				firstLineIndent = value;
				recalculate();
			}

		}

		/**
		 * totalWidth is always leftMargin + rightMargin. With leftMargin 100, rightMargin 50 and
		 * indentValue -30, a first-line indent of 40 gives 40 + 100 - 30 + 50 = 160, while 20
		 * makes -30 + 20 negative and gives 150. No indent, or one not above indentValue, gives
		 * leftMargin + indentValue + rightMargin.
		 */
		private void recalculate() {
			if (firstLineIndent != null) {
				int mLeftMargin = firstLineIndent;
				if (mLeftMargin > indentValue) {
					if (indentValue >= 0) {
						totalIndent = mLeftMargin + leftMargin + rightMargin;
					} else if (indentValue + mLeftMargin >= 0) {
						totalIndent = mLeftMargin + leftMargin + indentValue + rightMargin;
					} else {
						totalIndent = leftMargin + rightMargin;
					}
				} else {
					totalIndent = leftMargin + indentValue + rightMargin;
				}
			} else {
				totalIndent = leftMargin + indentValue + rightMargin;
			}
			totalWidth = leftMargin + rightMargin;
		}

	}
}
