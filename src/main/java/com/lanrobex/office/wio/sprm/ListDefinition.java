/*
 * Reads a list definition header: an id, a template code, nine level ids and two flag bytes. The
 * constructor only sizes the levels array, with one slot when bit 0 of simpleList is set and nine
 * otherwise. The FormatSource slots start null and are filled through setLevel. getLevelCount and
 * isSimpleList reread the same bit, so they agree with the array length.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.util.Arrays;

public final class ListDefinition {
	/**
	 * Always holds nine entries, even for a simple list whose levels array has one slot.
	 */
	short[] levelIds;
	private int listId;
	private int templateCode;
	private byte simpleList;
	private byte hybridFlags;
	FormatSource[] levels;

	private static BitMask LIST_FLAGS = BitMaskFactory.getInstance(1);

	public ListDefinition(SectorStreamReader in) throws IOException {
		listId = in.readInt();
		templateCode = in.readInt();
		levelIds = new short[9];
		for (int i = 0; i < 9; i++) {
			levelIds[i] = in.readShort();
		}
		simpleList = in.readByte();
		hybridFlags = in.readByte();
		// Example: simpleList 0x01 or 0x03 gives a single level, while 0x00 or 0x02 gives nine.
		if (LIST_FLAGS.getValue(simpleList) > 0) {
			levels = new FormatSource[1];
		} else {
			levels = new FormatSource[9];
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj != null) {
			ListDefinition other = (ListDefinition) obj;
			// Arrays.equals compares levels slot by slot with FormatSource.equals, so a null slot
			// matches only a null slot.
			return other.listId == listId
					&& other.templateCode == templateCode
					&& Arrays.equals(other.levels, levels)
					&& Arrays.equals(other.levelIds, levelIds)
					&& other.hybridFlags == hybridFlags
					&& other.simpleList == simpleList;
		}
		return false;
	}

	public final FormatSource[] getLevels() {
		return levels;
	}
	
	public final int getLevelId(int index) {
		// Valid indexes are 0 to 8, and the short is sign-extended to int.
		return levelIds[index];
	}

	public final int getListId() {
		return listId;
	}

	public final boolean isSimpleList() {
		return LIST_FLAGS.getValue(simpleList) > 0;
	}

	public final int getLevelCount() {
		if (LIST_FLAGS.getValue(simpleList) > 0) {
			return 1;
		}
		return 9;
	}

	public final void setLevel(int index, FormatSource level) {
		// index must be below getLevelCount(); otherwise the array store throws
		// ArrayIndexOutOfBoundsException.
		levels[index] = level;
	}
}
