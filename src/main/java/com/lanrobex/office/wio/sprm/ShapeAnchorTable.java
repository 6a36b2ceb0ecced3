/*
 * A position table whose items are ShapeAnchor records, each counted as 12 bytes when the entry
 * count is worked out from cbplc. The empty constructor adds a single position 0, giving a table
 * with zero entries.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public final class ShapeAnchorTable extends PlcList<ShapeAnchor> {

	@Override
	protected final ShapeAnchor readItem(SectorStreamReader reader)
			throws IOException {
		return this.readEntry(reader);
	}
	public ShapeAnchorTable(){
		this.positions.add(0);
	}

	public ShapeAnchorTable(final SectorStreamReader reader, final int cbplc)
			throws IOException {
		super(reader, cbplc);
	}

	@Override
	public final int getEntrySize() {
		return 12;
	}

	private synchronized ShapeAnchor readEntry(final SectorStreamReader reader)
			throws IOException {
		return new ShapeAnchor(reader);
	}
}
