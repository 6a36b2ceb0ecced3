/*
 * Keystream state: indices i and j, stored as bytes and read back unsigned, plus the 256-entry
 * sbox.
 */
package com.lanrobex.office.crypt;

public final class Rc4State {

	public Rc4State() {
		sbox = new byte[256];
	}

	public byte i;
	public byte j;
	public byte sbox[];
}
