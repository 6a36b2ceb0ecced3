package com.lanrobex.office.wio.docmodel.base;

import junit.framework.Assert;

/**
 * Represents a width, with a type an value. 
 * (immutable)
 */
public final class WidthValue extends PropertyValue {
	/**
	 * Automatic width.
	 */
	public static final WidthValue AUTO = new WidthValue(5, 0L);

	/**
	 * Zero width in promils.
	 */
	public static final WidthValue PROMILS = new WidthValue(1, 0L);

	/**
	 * Width without a type.
	 */
	public static final WidthValue NIL = new WidthValue(0, 0L);

	/**
	 * Width value in EMUS = 1/360000 cm
	 */
	public static final WidthValue EMUS = new WidthValue(3, 0L);

	/**
	 * Create a WidthValue with the passed type and value.
	 * Auto widths and zero promil widths return the shared instances.
	 */
	public static WidthValue create(int type, long value) {
		// Type 5 always yields AUTO, ignoring value, and a zero PROMILS width yields the shared
		// PROMILS instance.
		return (type == 5) ? AUTO : (type == 1 && value == 0) ? PROMILS
				: new WidthValue(type, value);
	}

	
	private int type;
	private long value;

	/**
	 * Create a width value with the passed type and value.
	 * The type must be 0-5.
	 */
	public WidthValue(int type, long value) {
		// Types outside 0 to 5 fail the assertion.
		Assert.assertTrue(type >= 0);
		Assert.assertTrue(type <= 5);

		this.type = type;
		this.value = value;
	}

	/**
	 * The type of constraint value;
	 */
	public int getType() {
		return type;
	}

	/**
	 * The value of the width value, in units of its type.
	 */
	public long getValue() {
		return value;
	}

	/**
	 * Target types are 2, 3 and 4; any other pair returns the raw value unchanged.
	 */
	public double convert(int type) {
		if (this.type == type)
			return value;
		if (2 == type) {
			switch (this.type) {
			// EMUS -> TWIPS
			case 3:
				// For example 12700 EMUs become 1 unit, then 20 twips.
				return ((double) value / 12700 * 20);

			// POINT -> TWIPS
			case 4:
				return value * 20L;

			default:
				return value;
			}
		} else if (3 == type) {
			switch (this.type) {
			// TWIPS -> EMUS
			case 2:
				// Uses 6350 EMUs per twip, so 20 twips give 127000.
				return (((double) value * 127.0) * 100.0 / 20.0);

			// POINT -> EMUS
			case 4:
				// Multiplies by 12700, the same factor used for the reverse step.
				return value * 12700L;

			default:
				return value;
			}
		} else if (4 == type) {
			switch (this.type) {
			// TWIPS -> POINT
			case 2:
				return ((double) value / 20);

			// EMUS -> POINT
			case 3:
				// Divides by 12700, matching the multiply above.
				return ((double) value / 12700);

			default:
				return value;
			}
		}
		return value;
	}

	@Override
	public boolean matches(PropertyValue other) {
		return other instanceof WidthValue && type == ((WidthValue) other).type
				&& value == ((WidthValue) other).value;
	}

	@Override
	public String toString() {
		switch (type) {
		case 0:
			return "Width: NIL value " + value;
		case 1:
			return "Width: PROMILS value " + value;
		case 2:
			double twip = value;
			double cm = (twip * 127.0) * 100.0 / 20.0;

			return "Width: TWIPS value " + value + " CM: " + (cm / 360000);
		case 3:
			double cm2 = value;
			return "Width: EMUS value " + value + "CM: " + (cm2 / 360000);
		case 4:
			return "Width: POINT value " + value;
		case 5:
			return "Width: AUTO value " + value;
		default:
			throw new IllegalStateException("Illegal value type " + type);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public WidthValue copy() throws CloneNotSupportedException {
		return create(type, value);
	}

}
