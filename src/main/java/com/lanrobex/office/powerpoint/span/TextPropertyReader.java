/*
 * Reads line-related properties from LineProperties, resolving each id through a chain of readers
 * that begins with LineProperties.DEFAULT_BUILDER. findProperty returns the first non-null value
 * found along the chain, cast to whatever type the caller assigns it to.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.DashValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.style.enums.LineStyles;

import javax.annotation.Nonnull;

public final class TextPropertyReader {

	private LineProperties properties;
	/**
	 * Public and replaceable; setting it to null makes lookups end at this reader's own
	 * properties.
	 */
	public TextPropertyReader fallback;

	public TextPropertyReader(@Nonnull LineProperties properties) {
		this.properties = properties;
		this.fallback = LineProperties.DEFAULT_BUILDER;
	}

	public <T extends PropertyValue> T findProperty(int id) {
		PropertyValue tmp = properties.getProperty(id);
		if (tmp == null && fallback != null) {
			tmp = fallback.findProperty(id);
		}

        @SuppressWarnings("unchecked")
		T val = (T) tmp;
		return val;
	}


	/**
	 * This check uses checkArgument, so a size type other than 2 throws IllegalArgumentException
	 * rather than IllegalStateException.
	 */
	public final int getIndentLevel() {
		SizeValue value = findProperty(1801);
		com.google.common.base.Preconditions.checkArgument(value.getType() == 2);
		return value.getValue();
	}

	/**
	 * Returns null when no reader in the chain has property 1803; the same holds for getChartKind
	 * with 1804.
	 */
	public final DashValue getCharacterStyle() {
		return findProperty(1803);
	}

	public final Property getChartKind() {
		return findProperty(1804);
	}

	/**
	 * Unwraps the enum property and casts it; an absent value throws NullPointerException, as in
	 * getLineCap.
	 */
	public final LineStyles.LineJoinType getLineJoin() {
		EnumProperty value = findProperty(1811);
		return (LineStyles.LineJoinType) value.getValue();
	}

	public final int getLineWidth() {
		return ((IntValue) findProperty(1812)).getValue();
	}

	public final LineStyles.LineCapType getLineCap() {
		EnumProperty value = findProperty(1813);
		return (LineStyles.LineCapType) value.getValue();
	}

}
