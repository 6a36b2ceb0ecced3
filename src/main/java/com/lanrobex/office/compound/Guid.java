package com.lanrobex.office.compound;

import com.lanrobex.office.compound.util.HexUtils;

/**
 * A GUID
 */
public final class Guid {

	protected byte[] guid;

	/**
	 * Copies 16 bytes from start and reverses the three leading fields into big-endian order.
	 * Bytes 01 02 03 04 at start become guid[0..3] = 04 03 02 01. Needs copy.length >= start + 16.
	 */
	private void reorder(byte[] copy, int start) {
		guid = new byte[16];

		// D1/a (DWORD, little-endian)
		guid[0] = copy[start + 3];
		guid[1] = copy[start + 2];
		guid[2] = copy[start + 1];
		guid[3] = copy[start + 0];

		// D2/b (WORD, little-endian)
		guid[4] = copy[start + 5];
		guid[5] = copy[start + 4];

		// D3/c (WORD, little-endian)
		guid[6] = copy[start + 7];
		guid[7] = copy[start + 6];

		// D4/d (array of 8 BYTE elements)
		for (int i = 8; i < 16; i++) {
			guid[i] = copy[i + start];
		}
	}

	/**
	 * Constructs a GUID.
	 * 
	 * @param copy
	 *            data to read the GUID from
	 * @param offset
	 *            position in copy at which the GUID starts
	 */
	public Guid(byte[] copy, int offset) {

		// copy must hold at least offset + 16 bytes.
		reorder(copy, offset);

	}

	public Guid() {
		guid = new byte[16];
		for (int i = 0; i < 16; ++i) {
			guid[i] = 0;
		}
	}

	/**
	 * Writes the GUID to a data structure.
	 * 
	 * @param copy
	 *            data structure to write to
	 * @param offset
	 *            position in copy at which the GUID is written
	 * @throws ArrayStoreException
	 *             if the data structure has no room for 16 bytes at offset
	 */
	public final void writeTo(byte[] copy, int offset)
			throws ArrayStoreException {
		if (copy.length < offset + 16) {
			throw new ArrayStoreException(
					"Destination byte[] must have room for at least 16 bytes, but has a length of only "
							+ copy.length + ".");
		}

		// D1/a (DWORD, little-endian)
		copy[offset + 0] = guid[3];
		copy[offset + 1] = guid[2];
		copy[offset + 2] = guid[1];
		copy[offset + 3] = guid[0];

		// D2/b (WORD, little-endian)
		copy[offset + 4] = guid[5];
		copy[offset + 5] = guid[4];

		// D3/c (WORD, little-endian)
		copy[offset + 6] = guid[7];
		copy[offset + 7] = guid[6];

		// D4/d (array of 8 BYTE elements)
		for (int i = 8; i < 16; i++) {
			copy[offset + i] = guid[i];
		}
	}

	/**
	 * Determines, whether a specified Guid object is equal to the current
	 * object.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Guid)) {
			return false;
		}
		Guid other = (Guid) obj;
		// Both constructors make 16-byte arrays, so this branch always runs for instances built
		// here.
		if (guid.length == other.guid.length) {
			// we have only 16 bytes to compare, so a plain loop is used
			for (int i = 0; i < guid.length; i++)
				if (guid[i] != other.guid[i])
					return false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns a hash code for this Guid.
	 */
	@Override
	public final int hashCode() {
		// construct String from all bytes and return its hashcode
		return new String(guid).hashCode();
	}

	/**
	 * Returns the string representation of this Guid.
	 */
	@Override
	public final String toString() {
		// 38 is only the starting capacity: 32 hex digits, 4 dashes and 2 braces when each byte
		// gives two digits.
		StringBuffer s = new StringBuffer(38);
		s.append('{');

		for (int i = 0; i < 16; i++) {
			s.append(HexUtils.toHex(guid[i]));

			// Dashes after bytes 3, 5, 7 and 9 group the bytes 4-2-2-2-6.
			if ((i == 3) || (i == 5) || (i == 7) || (i == 9)) {
				s.append('-');
			}
		}

		s.append('}');
		return s.toString();
	}
}
