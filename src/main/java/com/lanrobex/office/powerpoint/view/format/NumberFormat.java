/*
 * Wraps a chart's number format code string; forCode is the only way to make one, and toString
 * gives back the code unchanged.
 */
package com.lanrobex.office.powerpoint.view.format;

import javax.annotation.Nonnull;

/**
 * A number format of a chart, known by its format code ("General", "0.00%", ...).
 */
public final class NumberFormat {
	private final String code;

	private NumberFormat(String code) {
		this.code = code;
	}

	@Nonnull
	public static NumberFormat forCode(@Nonnull String code) {
		return new NumberFormat(code);
	}

	@Override
	public String toString() {
		return code;
	}
}
