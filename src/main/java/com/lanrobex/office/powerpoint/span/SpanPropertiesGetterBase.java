/*
 * Turns property values looked up by numeric id into typed run attributes such as sizes, flags,
 * colors, enum styles and font names. Subclasses supply findProperty, and every getter goes
 * through it, casting the result to the value type that getter expects. The color getters resolve
 * values against a ColorScheme. An empty value becomes transparent, a reference resolves its
 * target, and any other value becomes black.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.TextColorOverride;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;

import javax.annotation.CheckForNull;

public abstract class SpanPropertiesGetterBase {

	protected abstract PropertyValue findProperty(int type);

	/**
	 * The value must be a SizeValue of type 3, or checkArgument throws IllegalArgumentException; a
	 * null lookup fails on the getType call.
	 */
	private int getIntProperty(int propertyId) {
		SizeValue value = (SizeValue) findProperty(propertyId);
		com.google.common.base.Preconditions.checkArgument(value.getType() == 3);
		return value.getValue();
	}

	private boolean getFlagProperty(int propertyId) {
		// True only when the stored flag matches BooleanValue.TRUE.
		return ((BooleanValue) findProperty(propertyId))
				.matches(BooleanValue.TRUE);
	}

	public final int getFontSize() {
		return getIntProperty(104);
	}

	public final boolean isBold() {
		return getFlagProperty(105);
	}

	public final boolean isItalic() {
		return getFlagProperty(106);
	}

	public final int getFillColor(ColorScheme cp) {
		Property property = (Property) findProperty(107);
		// Checks empty before reference, so an empty value resolves to transparent even if the
		// scheme would map it otherwise.
		return property.matches(Property.EmptyProperty.getInstance()) ? ColorValue.TRANSPARENT
				.resolve(cp) : Property.ReferenceProperty.class.isInstance(property) ? ((Property.ReferenceProperty) property)
				.getValue().resolve(cp) : ColorValue.BLACK.resolve(cp);
	}

	public final TextRunStyles.UnderlineType getUnderlineType() {
		EnumProperty property = (EnumProperty) findProperty(110);
		return (TextRunStyles.UnderlineType) property.getValue();
	}

	public final int getTextColor(ColorScheme cp) {

		Property property = (Property) findProperty(112);
		// The text color is resolved against a scheme that knows the fill color.
		cp = new TextColorOverride(cp, ColorValue.argb(getFillColor(cp)));

		// An unset property takes the TextColor slot of the wrapped scheme; only a set property
		// goes on to the empty, reference and black cases.
		return property.isUnset() ? cp
				.getColor(ColorScheme.ThemeColorSlot.TextColor)
				.resolve(cp) : property.matches(Property.EmptyProperty.getInstance()) ? ColorValue.TRANSPARENT
				.resolve(cp)
				: Property.ReferenceProperty.class.isInstance(property) ? ((Property.ReferenceProperty) property)
						.getValue().resolve(cp)
						: ColorValue.BLACK.resolve(cp);

	}

	public final TextRunStyles.StrikeType getStrikeThroughType() {
		EnumProperty property = (EnumProperty) findProperty(113);
		return (TextRunStyles.StrikeType) property.getValue();
	}

	public final TextRunStyles.CapsType getCapsType() {
		EnumProperty property = (EnumProperty) findProperty(116);
		return (TextRunStyles.CapsType) property.getValue();
	}

	public final int getBaseline() {
		SizeValue value = (SizeValue) findProperty(119);
		// Unlike getIntProperty this requires type 1 and throws IllegalStateException otherwise.
		com.google.common.base.Preconditions.checkState(value.getType() == 1);
		return value.getValue();
	}

	@CheckForNull
	private String getFontName(int id) {
		ContainerValue container = (ContainerValue) findProperty(id);
		// A missing container or an empty container value both give null rather than throwing.
		if (container == null || container.getValue() == null)
			return null;
		StyleProperties properties = (StyleProperties) container
				.getValue();
		// The name is read from the nested StyleProperties under id 1701; if it is absent, null is
		// returned.
		StringValue value = (StringValue) properties
				.getProperty(1701);
		return value == null ? null : value.getValue();
	}

	@CheckForNull
	public final String getLatinFontName() {
		return getFontName(126);
	}

	@Override
	public String toString() {
		// Each lookup here uses the same casts and checks as the getters, so an unexpected value
		// type or missing property makes toString throw.
		return "SpanPropertiesGetterBase [getFontSize()=" + getIntProperty(104)
				+ ", isBold()=" + getFlagProperty(105) + ", isItalic()=" + getFlagProperty(106)
				+ ", getUnderlineType()=" + getUnderlineType()
				+ ", getStrikeThroughType()=" + getStrikeThroughType()
				+ ", getCapsType()=" + getCapsType()
				+ ", getCharacterSpacing()="
				+ getIntProperty(117)
				+ ", isNormalizeHeights()="
				+ getFlagProperty(118)
				+ ", getBaseline()=" + getBaseline() + ", getLatinFontName()="
				+ getFontName(126)
				+ ", getEastAsianFontName()="
				+ getFontName(127)
				+ ", getComplexScriptFontName()="
				+ getFontName(128)
				+ ", getSymbolFontName()="
				+ getFontName(129)
				+ "]";
	}
}
