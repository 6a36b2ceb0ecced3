/*
 * Groups six property values into one comparable value. matches requires every pair of fields to
 * agree, through one of two same helpers. Each field is read back through a plain getter.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;

public class TextInsets implements PropertyValue {

	private EnumProperty<AnchorPosition> fillStyle;

	private EnumProperty<GridDirection> lineStyle;

	private IntValue horizontalAnchor;

	private IntValue verticalAnchor;

	private SizeValue insetX;

	private SizeValue insetY;

	public TextInsets(EnumProperty<AnchorPosition> fillStyle, EnumProperty<GridDirection> lineStyle, IntValue horizontalAnchor, IntValue verticalAnchor, SizeValue insetX, SizeValue insetY) {
		this.fillStyle = fillStyle;
		this.lineStyle = lineStyle;
		this.horizontalAnchor = horizontalAnchor;
		this.verticalAnchor = verticalAnchor;
		this.insetX = insetX;
		this.insetY = insetY;
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (TextInsets.class.isInstance(other)) {
			TextInsets otherTextInsets = (TextInsets) other;
			 // The two anchor arguments are statically IntValue, so Java picks the IntValue
			 // overload of same for them. The other four fields go through matches.
			 return same(otherTextInsets.fillStyle, fillStyle) && same(otherTextInsets.lineStyle, lineStyle) && same(otherTextInsets.horizontalAnchor, horizontalAnchor) && same(otherTextInsets.verticalAnchor, verticalAnchor) && same(otherTextInsets.insetX, insetX) && same(otherTextInsets.insetY, insetY);
		}

		return false;
	}

	private static boolean same(PropertyValue a, PropertyValue b) {
		// Two nulls count as the same through the identity test. A single null never matches.
		return a == b || (a != null && b != null && a.matches(b));
	}

	// IntValue.matches never matches, so the offsets are compared by value.
	private static boolean same(IntValue a, IntValue b) {
		return a == b || (a != null && b != null && a.getValue() == b.getValue());
	}

	public final EnumProperty<AnchorPosition> getFillStyle() {
		return fillStyle;
	}

	public final EnumProperty<GridDirection> getLineStyle() {
		return lineStyle;
	}

	public final IntValue getHorizontalAnchor() {
		return horizontalAnchor;
	}

	public final IntValue getVerticalAnchor() {
		return verticalAnchor;
	}

	public final SizeValue getInsetX() {
		return insetX;
	}

	public final SizeValue getInsetY() {
		return insetY;
	}
}
