/*
 * Stands in for record kinds with no dedicated class: it draws nothing and consumes exactly its
 * data bytes, so reading continues at the next record.
 */
package com.lanrobex.c.emf;

import com.lanrobex.drawing.Marker;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.enums.EmrType;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class UnknownRecord extends EmfRecord implements Marker {

	public UnknownRecord() {
		this(-1);
	}

	public UnknownRecord(int kind) {
		super(kind);
	}

	@Override
	public void render(RenderTarget target) {
	}

	@Override
	public void read(DataReader reader, int limit) throws IOException {
		reader.skipBytes(limit);
	}

	@Override
	public String toString() {
		// Ids with no EmrType constant print as plain numbers, for example "Undefined! 69".
		EmrType type = EmrType.fromValue(kind);
		return "Undefined! " + (type != null ? type.name() : String.valueOf(kind));
	}

}
