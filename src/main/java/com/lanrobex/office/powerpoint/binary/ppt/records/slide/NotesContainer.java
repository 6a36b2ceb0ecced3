/*
 * Parses every child record once and remembers the first notes atom, drawing and colour scheme
 * among them for the getters. The children array is what writeTo writes, so the getters and the
 * output share the same record objects.
 */
package com.lanrobex.office.powerpoint.binary.ppt.records.slide;

import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.document.NotesStyleRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * a notes page or the notes master: its atom, drawing and colour scheme, record type 1008
 */
public final class NotesContainer extends ContainerRecord {
	private NotesStyleRecord notesAtom;
	private InteractiveContainer drawing;
	private ColorSchemeAtom colorScheme;

	public NotesContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		for (RecordList child : children) {
			// Only the first child of each kind is kept; later ones of that kind stay in children
			// and are written, but no getter returns them. A getter returns null when no child of
			// its kind was found.
			if (child instanceof NotesStyleRecord && notesAtom == null) {
				notesAtom = (NotesStyleRecord) child;
			} else if (child instanceof InteractiveContainer && drawing == null) {
				drawing = (InteractiveContainer) child;
			} else if (child instanceof ColorSchemeAtom && colorScheme == null) {
				colorScheme = (ColorSchemeAtom) child;
			}
		}
	}

	public final NotesStyleRecord getNotesStyle() {
		return notesAtom;
	}

	public final InteractiveContainer getInteractive() {
		return drawing;
	}

	public final ColorSchemeAtom getColorScheme() {
		return colorScheme;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
