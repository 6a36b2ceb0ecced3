/*
 * A position table whose items are ShapeRecord entries. It uses ShapeRecord.getSize to count
 * entries from cbplc and builds each item from the reader with a new ShapeRecord. toString prints
 * the positions followed by the records.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.util.Arrays;

public final class ShapeTable extends PlcList<ShapeRecord> {

	@Override
	protected final ShapeRecord readItem(SectorStreamReader reader)
			throws IOException {
		return this.readShape(reader);
	}
	
	public ShapeTable() {

	}


	public ShapeTable(final SectorStreamReader reader, final int cbplc)
			throws IOException {
		super(reader, cbplc);
	}

	@Override
	public final int getEntrySize() {
		return ShapeRecord.getSize();
	}

	private synchronized ShapeRecord readShape(final SectorStreamReader reader)
			throws IOException {
		return new ShapeRecord(reader);
	}

	@Override
	public final String toString() {
		return "CPs: " + this.positions.toString() + "\n SPAs: "
				+ Arrays.toString(this.items.toArray());
	}

	

}
