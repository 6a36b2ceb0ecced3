/*
 * Reads a font collection container record, keeps all its child records for writing and also
 * splits them into one entry per font entity atom, each with the records that follow it. Parsing
 * happens once, in the byte constructor. The groups array is derived from children, and writeTo
 * sends children back unchanged, so edits to entries never reach the output.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class FontCollectionContainer extends ContainerRecord
{
	private FontCollectionEntry[] groups;

	/**
	 * Builds an empty container with version 15, type 2006 and no entries.
	 */
	public FontCollectionContainer()
	{
		version = 15;
		recordType = 2006;

		groups = new FontCollectionEntry[0];
	}

	public FontCollectionContainer(byte in[], int start, int len)
	{
		int pos = start;

		readHeader(in, pos);
		// Skips the 8-byte record header so that the children start right after it.
		pos += 8;

		// The length passed in counts the header, so the children span len minus 8 bytes.
		children = RecordList.readRecords(in, pos, len - 8);

		Vector<FontCollectionEntry> vec = new Vector<FontCollectionEntry>();

		// each marker record starts a group made of the records up to the next marker
		for (int i = 0; i != children.length; i++)
		{
			// Records before the first marker belong to no group, but they stay in children and
			// are still written.
			if (children[i] instanceof FontEntityAtom)
			{
				int end;
				// Scans forward to the next marker or to the end of children; the condition does
				// all the work, so the body is empty.
				for (end = i + 1; end < children.length && !(children[end] instanceof FontEntityAtom); end++)
				{

				}
				// The number of records between this marker and the next. Markers at 0 and 4 give
				// 3.
				int sub_count = end - i - 1;
				RecordList lists[] = new RecordList[sub_count];
				System.arraycopy(children, i + 1, lists, 0, sub_count);
				vec.add(new FontCollectionEntry((FontEntityAtom) children[i], lists));
				// Skips the members of this group; the loop's i++ then lands on the next marker.
				i += sub_count;
			}
		}
		// Entries come out in marker order.
		groups = vec.toArray(new FontCollectionEntry[vec.size()]);
	}

	/**
	 * The font entries, one per font entity atom, in record order.
	 */
	public final FontCollectionEntry[] getGroups()
	{
		// Returns the array itself, so a change to one of its slots shows in later calls.
		return groups;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		// Writes children directly, so groups have no effect on the output.
		writeContainer(version, recordType, children, out);
	}
}
