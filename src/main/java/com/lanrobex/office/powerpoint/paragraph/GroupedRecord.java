package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

/**
 * One entry of a font collection: the font entity atom that starts it and the records (such as
 * embedded font data) that follow it up to the next font entity atom.
 */
public final class GroupedRecord
{
	public final MarkerRecord marker;
	public final RecordList[] records;
	public final Embedding headerFooter;

	/**
	 * How the font is embedded: with its data following the atom, and as a subset.
	 */
	public static final class Embedding
	{
		private final boolean embedded;
		private final boolean subset;

		Embedding(boolean embedded, boolean subset)
		{
			this.embedded = embedded;
			this.subset = subset;
		}

		/**
		 * The font's data is embedded.
		 */
		public final boolean isTitleFlag()
		{
			return embedded;
		}

		/**
		 * The embedded data is a subset of the font.
		 */
		public final boolean isBodyFlag()
		{
			return subset;
		}
	}

	public GroupedRecord(MarkerRecord marker, RecordList[] records)
	{
		this.marker = marker;
		this.records = records;
		this.headerFooter = new Embedding(records.length > 0, marker.isVisible());
	}
}
