/*
 * Reads and walks a table of ascending positions in which n entries are bounded by n+1 positions,
 * so getCount is one less than the number of positions read. Subclasses supply the entry size so
 * the constructor can work out n from the total byte size, and they read the entries themselves
 * after the positions. locate and advanceTo move the cursor currentIndex, which stays one past the
 * entry covering a position.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.collections.IntList;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

/**
 * 
 * 문서의 여러곳에서 발견되는 Plc 구조체를 구현한다.
 * 
 */
public class Plc {
	/**
	 * position array, where the first position is the absolute offset of the
	 * first table entry, and the last position is the absolute offset after the
	 * last entry.
	 */
	protected IntList positions;

	public Plc() {
		positions = new IntList();
	}

	public Plc(SectorStreamReader reader, int sizeInBytes) throws IOException {
		this.currentIndex = 0;

		// Each entry costs its own size plus one 4-byte position, and one extra position closes
		// the table. For example, 64 bytes with 12-byte entries gives (64-4)/16 = 3 entries and 4
		// positions.
		int count = (sizeInBytes - 4) / (getEntrySize() + 4);
		positions = new IntList();
		for (int i = 0; i < (count + 1); ++i) {
			// read int
			int p = reader.readInt();
			// add
			positions.add(p);
		}
	}

	/**
	 * With the base size of zero, the count becomes (size-4)/4 and only positions are read.
	 */
	protected int getEntrySize() {
		return 0;
	}

	public final int getCount() {
		return positions.size() - 1;
	}

	public final int getPosition(int i) {
		return positions.get(i);
	}

	public final int getLastPosition() {
		return positions.get(positions.size() - 1);
	}

	/**
	 * one past the index of the current entry
	 */
	protected int currentIndex = 0;

	public final int getCurrentIndex() {
		return currentIndex - 1;
	}

	/**
	 * Scanning from the start means this also works for positions before the cursor. It stops at
	 * the first position greater than the target, or at size() when the target is at or past the
	 * last position.
	 */
	public final void locate(int position) {
		currentIndex = 1;
		int count = positions.size();
		while ((currentIndex < count)
				&& ((positions.get(currentIndex)) <= position)) {
			++currentIndex;
		}
	}

	public final boolean isAtPosition(int position) {
		// Returns true only when the covering entry starts exactly at position.
		return (positions.get(currentIndex - 1)) == position;
	}

	/**
	 * Moves only forward and stops at size()-1, so unlike locate the cursor never passes the last
	 * entry. A position before the cursor leaves it unchanged.
	 */
	public final void advanceTo(int position) {
		while ((currentIndex < (positions.size() - 1))
				&& (positions.get(currentIndex) <= position)) {
			++currentIndex;
		}
	}

}
