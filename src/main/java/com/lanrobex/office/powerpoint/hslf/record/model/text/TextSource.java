/*
 * Parses its drawing body into presentation records once, in readBody. Each typed getter then
 * answers with a fresh linear scan of that array for the first record of the requested class.
 * Before readBody runs the array is empty, so every getter returns null and getIndentLevel returns
 * 0. Nothing is cached, so each getter call costs a pass over the records.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

import com.lanrobex.office.drawing.escher.records.ChildRecord;
import com.lanrobex.office.drawing.escher.records.DrawingParser;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.h.a.a.drawing.FlagsRecord;
import com.lanrobex.office.powerpoint.paragraph.IdAtom;
import com.lanrobex.office.powerpoint.paragraph.IntValueRecord;
import com.lanrobex.office.powerpoint.paragraph.RawDataRecord;
import com.lanrobex.office.powerpoint.paragraph.ReservedByteRecord;
import com.lanrobex.office.powerpoint.paragraph.ShapeContainer;
import com.lanrobex.office.powerpoint.paragraph.StringRecord;
import com.lanrobex.office.powerpoint.paragraph.TextRecord;

/**
 * The client text box or client data of a slide shape: drawing records whose body is a run of
 * presentation records. A text box holds the text header, the text itself (or a reference to the
 * text kept in the slide list), its style runs, its ruler and its field markers; client data holds
 * the placeholder atom among others. Where a kind occurs twice, the first one counts.
 */
public final class TextSource extends ChildRecord {
	/**
	 * Starts as an empty array rather than null, so find can scan safely before readBody.
	 */
	private RecordList[] records = new RecordList[0];

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		// Replaces any earlier array, so a second readBody discards the first parse.
		records = RecordList.readRecords(data, offset, size);
	}

	public final RecordList[] getRecords() {
		// Returns the internal array itself, not a copy.
		return records;
	}

	/**
	 * isInstance also matches subclasses, so an earlier record of a subclass wins; returns null
	 * when nothing matches.
	 */
	private <T extends RecordList> T find(Class<T> type) {
		for (RecordList r : records) {
			if (type.isInstance(r)) {
				return type.cast(r);
			}
		}
		return null;
	}

	/** The outline text reference: the text stands in the slide list under this index. */
	public final IndexRecord getIndexRecord() {
		return find(IndexRecord.class);
	}

	/** The text header, whose id is the text type. */
	public final IdAtom getIdAtom() {
		return find(IdAtom.class);
	}

	public final StringRecord getStringRecord() {
		return find(StringRecord.class);
	}

	public final TextRecord getTextRecord() {
		return find(TextRecord.class);
	}

	public final RawDataRecord getRawData() {
		return find(RawDataRecord.class);
	}

	public final ShapeContainer getListStyle() {
		return find(ShapeContainer.class);
	}

	public final ParagraphRunList getParagraphRuns() {
		return find(ParagraphRunList.class);
	}

	public final ReservedByteRecord getDateField() {
		return find(ReservedByteRecord.class);
	}

	public final SlideNumberFieldRecord getSlideNumberField() {
		return find(SlideNumberFieldRecord.class);
	}

	public final TextFieldRecord getTextField() {
		return find(TextFieldRecord.class);
	}

	public final IntValueRecord getIntValue() {
		return find(IntValueRecord.class);
	}

	/** The placeholder atom of client data, or null. */
	public final FlagsRecord getPlaceholder() {
		return find(FlagsRecord.class);
	}

	/** The indent level of the first paragraph, 0 when the master text runs are absent. */
	public final int getIndentLevel() {
		ParagraphRunList runs = getParagraphRuns();
		// Only the first run is read, and its short paraStyle is widened to int.
		return runs != null && runs.getEntries().length > 0 ? runs.getEntries()[0].paraStyle : 0;
	}
}
