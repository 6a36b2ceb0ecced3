/*
 * Reports a fixed scale of 1.0 on both axes, so scaled sizes equal unscaled ones.
 */
package com.lanrobex.office.word.fill;

/**
 * Identity scale provider returning 1 on both axes, for shapes drawn without zoom.
 */
public final class UnitScaleProvider implements ScaleProvider {
	@Override
	public final double getScaleY() {
		return 1.0D;
	}

	@Override
	public final double getScaleX() {
		return 1.0D;
	}
}
