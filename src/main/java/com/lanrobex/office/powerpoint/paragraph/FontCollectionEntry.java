/*
 * Pairs a font entity atom with the records that follow it, and derives from them whether font
 * data is embedded and which faces are present. Each face getter calls embeddedFace with a face
 * number from 0 to 3. That method returns the first packed-bytes record whose record instance has
 * that number.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.h.a.a.atoms.PackedBytesAtom;

import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

/**
 * One entry of a font collection: the font entity atom that starts it and the records (such as
 * embedded font data) that follow it up to the next font entity atom.
 */
public final class FontCollectionEntry
{
	public final FontEntityAtom marker;
	public final RecordList[] records;
	/**
	 * Set once at construction from the marker and the record count; a later change to a slot of
	 * records does not update it.
	 */
	public final Embedding embedding;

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
		public final boolean isEmbedded()
		{
			return embedded;
		}

		/**
		 * The embedded data is a subset of the font.
		 */
		public final boolean isSubset()
		{
			return subset;
		}
	}

	public FontCollectionEntry(FontEntityAtom marker, RecordList[] records)
	{
		this.marker = marker;
		this.records = records;
		// The entry counts as embedded when at least one record follows the marker, whatever that
		// record's type is; the subset flag comes from the marker.
		this.embedding = new Embedding(records.length > 0, marker.isEmbedSubsetted());
	}

	/** The embedded regular face of the font, or null. */
	public final PackedBytesAtom getRegularFace()
	{
		return embeddedFace(0);
	}

	/** The embedded bold face, or null. */
	public final PackedBytesAtom getBoldFace()
	{
		return embeddedFace(1);
	}

	/** The embedded italic face, or null. */
	public final PackedBytesAtom getItalicFace()
	{
		return embeddedFace(2);
	}

	/** The embedded bold italic face, or null. */
	public final PackedBytesAtom getBoldItalicFace()
	{
		return embeddedFace(3);
	}

	/** The font data record of that face: its record instance names the face. */
	private PackedBytesAtom embeddedFace(int face)
	{
		for (RecordList record : records)
		{
			// The instance is the upper 12 bits of version: version 0x0020 gives 2, the italic
			// face.
			if (record instanceof PackedBytesAtom && ((record.version >> 4) & 0x0FFF) == face)
			{
				return (PackedBytesAtom) record;
			}
		}
		// No record with that instance, or an empty records array, gives null.
		return null;
	}
}
