/*
 * Resolves the character properties of one text run and pushes them into a text measurer. load
 * points the getter at the run starting at a given index, recording its span properties, its
 * paragraph's level and the run's index range. The getters inherited from the base class then read
 * each value through findProperty, which falls back from the span to the bullet resolver and then
 * to a shared default set. applyTo copies the resolved values into the measurer of the given
 * metrics. load must run before any getter or applyTo, since findProperty reads the properties
 * field it sets.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.tablecontainer.TextSource;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;

import javax.annotation.Nonnull;

public final class SpanPropertiesGetter extends SpanPropertiesGetterBase {

	/** The current span properties. */
	public GeometryProperties properties;

	/**
	 * The outline level to use.
	 */
	private int baseIndex;

	/**
	 * Supplies values for the paragraph's level when the run itself does not set them.
	 */
	private BulletLevelResolver source;

	/**
	 * Last fallback in findProperty, shared across instances.
	 */
	private GeometryProperties defaultProperties = GeometryProperties.INSTANCE;

	/**
	 * The start index of the current run.
	 */
	public int startIndex;

	/**
	 * The end index of the current run.
	 */
	public int endIndex;

	public SpanPropertiesGetter(BulletLevelResolver source) {
		this.source = source;
	}

	/**
	 * Looks the property up in the span, then at the outline level, then in
	 * the defaults.
	 */
	@Override
	protected final PropertyValue findProperty(int id) {
		PropertyValue value = properties.getProperty(id);
		// Only a missing span value triggers the level lookup, so a value set on the run always
		// wins.
		if (value == null)
			value = source.findBulletProperty(baseIndex, id);
		return value == null ? defaultProperties.getProperty(id) : value;
	}

	public final void load(TextSource textSource,ParagraphStyle ps, int idx) {
		properties = (GeometryProperties) textSource.getRun(idx,
				TextPropertiesType.SpanProperties);
		baseIndex = ps.getLevel();
		// The run's offset is added to idx minus one, so idx 10 with offset 5 gives endIndex 14,
		// the last index counted from idx.
		endIndex = textSource.getOffset(idx,
				TextPropertiesType.SpanProperties) + idx - 1;
		startIndex = idx;
	}

	public final void applyTo(Metrics metrics, ColorScheme colorScheme) {
		TextMeasurer value = metrics.getTextMeasurer();
		// The baseline value is divided by 100000, so 50000 becomes a letter spacing of 0.5.
		value.setLetterSpacing((double) (getBaseline() / 1000f / 100f));
		value.setBold(isBold());
		value.setCapsMode(getCapsType());
		value.setItalic(isItalic());
		value.setStrike(getStrikeThroughType());
		value.setColor(getFillColor(colorScheme));
		value.setTextSize(metrics.hundredthsToPixels(getFontSize()));
		value.setUnderline(getUnderlineType());
		// The text color result is passed as the highlight color here.
		value.setHighlightColor(getTextColor(colorScheme));
	}

	public @Nonnull
	TextBreakType getAlignment() {
		// Reads only the span's own properties, not the level or default fallbacks, so an unset
		// value yields None.
		PropertyValue value = properties.getProperty(132);
		return value == null ? TextBreakType.None
				: (TextBreakType) ((EnumProperty) value).getValue();
	}

}
