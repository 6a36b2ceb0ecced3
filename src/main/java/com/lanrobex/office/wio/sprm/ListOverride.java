/*
 * Reads the fixed part of a list override: list id, flags, start override, level count and three
 * reserved bytes. It then sizes overrideLevels by that count, with every slot still null.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.util.Arrays;

public final class ListOverride {

	int startOverride;
	public int listId;

	public ListOverrideLevel[] overrideLevels;
	int flags;
	byte levelCount;
	byte[] reserved = new byte[3];

	public ListOverride(SectorStreamReader in) throws IOException {
		listId = in.readInt();
		flags = in.readInt();
		startOverride = in.readInt();
		levelCount = in.readByte();
		in.read(reserved);
		// levelCount is a signed byte, so a stored count of 0x80 or more is negative and makes
		// this allocation throw NegativeArraySizeException.
		overrideLevels = new ListOverrideLevel[levelCount];
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj != null) {
			ListOverride other = (ListOverride) obj;
			return other.levelCount == levelCount && other.listId == listId
					&& other.flags == flags
					&& other.startOverride == startOverride
					&& Arrays.equals(other.reserved, reserved)
					&& Arrays.equals(other.overrideLevels, overrideLevels);
		}
		return false;
	}
}
