/*
 * Keeps x, y and z as package-visible fields that the constructor assigns; toString prints them as
 * "(x, y, z)".
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Mutable integer triple whose clone copies all three coordinates.
 */
public final class IntTriple implements Duplicable {
	protected int x;
	protected int y;
	protected int z;

	public IntTriple(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public final Object clone() {
		return new IntTriple(x, y, z);
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
