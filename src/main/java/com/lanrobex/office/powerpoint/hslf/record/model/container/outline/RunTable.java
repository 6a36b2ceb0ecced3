/*
 * Built once from the slide lists and then queried by persist id. The constructor walks each
 * slide's records in order, opening a new entry at each header atom and attaching the string, text
 * and raw-data records that follow it. The resulting arrays are stored in a map, and entriesFor
 * hands them out directly.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.container.outline;

import com.lanrobex.office.powerpoint.binary.ppt.records.document.persist.PersistIdList;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.paragraph.IdAtom;
import com.lanrobex.office.powerpoint.paragraph.RawDataRecord;
import com.lanrobex.office.powerpoint.paragraph.StringRecord;
import com.lanrobex.office.powerpoint.paragraph.TextRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The texts that slide lists keep for their slides, by the slide's persist id. Each text starts
 * with its header atom and takes the text and style records that follow it; a shape's outline
 * text reference indexes these texts.
 */
public final class RunTable {

	/**
	 * One text: its header atom plus the last record of each kind that came after it and before
	 * the next header; a field stays null when no such record came.
	 */
	public static final class Entry {
		public final IdAtom id;
		public StringRecord stringRecord;
		public TextRecord record;
		public RawDataRecord rawData;

		Entry(IdAtom id) {
			this.id = id;
		}
	}

	private static final Entry[] NONE = new Entry[0];

	private final Map<Integer, Entry[]> bySlide = new HashMap<Integer, Entry[]>();

	public RunTable(PersistIdList... lists) {
		for (PersistIdList list : lists) {
			// Null lists are skipped, so callers may pass absent slide lists as they are.
			if (list == null) {
				continue;
			}
			for (PersistIdList.Entry slide : list.getEntries()) {
				List<Entry> texts = new ArrayList<Entry>();
				Entry current = null;
				for (RecordList r : slide.records) {
					if (r instanceof IdAtom) {
						current = new Entry((IdAtom) r);
						texts.add(current);
					} else if (current != null) {
						if (r instanceof StringRecord) {
							current.stringRecord = (StringRecord) r;
						} else if (r instanceof TextRecord) {
							current.record = (TextRecord) r;
						} else if (r instanceof RawDataRecord) {
							current.rawData = (RawDataRecord) r;
						}
					}
				}
				// A later slide with the same persist id replaces the earlier slide's texts.
				bySlide.put(slide.ref.getPersistId(), texts.toArray(new Entry[texts.size()]));
			}
		}
	}

	/** The texts of the slide with that persist id; none when the slide lists keep no text for it. */
	public final Entry[] entriesFor(int persistId) {
		Entry[] entries = bySlide.get(persistId);
		// Both the shared empty array and the stored arrays are returned as they are, so a caller
		// that writes into one changes the table.
		return entries != null ? entries : NONE;
	}
}
