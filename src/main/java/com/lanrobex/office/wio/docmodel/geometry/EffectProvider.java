/*
 * Declares a single getter through which an object exposes its effect.
 */
package com.lanrobex.office.wio.docmodel.geometry;

public interface EffectProvider {
	public WrapProperty getEffect();
}
