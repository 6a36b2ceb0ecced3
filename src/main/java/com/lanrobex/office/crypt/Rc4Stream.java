/*
 * XORs data in place with an RC4 keystream held in state, so the same call both encrypts and
 * decrypts.
 */
package com.lanrobex.office.crypt;

class Rc4Stream {

	protected Rc4Stream() {
		state = new Rc4State();
		tmp = new byte[1];
	}

	public void crypt(byte data[], int offset, int len) {
		int i = state.i & 0xff;
		int j = state.j & 0xff;
		byte sbox[] = state.sbox;
		for(int n = 0; n < len; n++) {
			i++;
			i %= 256;
			j = (j + (sbox[i] & 0xff)) % 256;
			byte t = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = t;
			int t2 = ((sbox[i] & 0xff) + (sbox[j] & 0xff)) % 256;
			data[offset + n] ^= sbox[t2];
		}

		// Saving i and j lets the next call continue the keystream where this one stopped.
		state.i = (byte)i;
		state.j = (byte)j;
	}

	public void skip(int n) {
		while(n > 0) {
			n--;
			crypt(tmp, 0, 1);
		}
	}

	Rc4State state;
	private byte tmp[];
}
