/*
 * Inserts the whole text of another document at an offset and records every tree entry it adds, so
 * the insertion can be undone and replayed. insertText copies the span, paragraph and section
 * property runs through an IndexRemapper that rewrites properties between the two documents. It
 * rebuilds table entries with depths relative to the insertion point and merges the ranges,
 * storing each added node and its index in parallel lists. Redo reinserts those same nodes at
 * those indices after the base redo. Undo runs the base undo and collapses the span split made at
 * the insertion point, and while undone, dispose trims the style, font and property-set tables
 * back to their saved sizes.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.collections.IntList;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.EmptyValue;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.SingleProperty;
import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;
import com.lanrobex.office.wio.docmodel.copy.RangeCopier;
import com.lanrobex.office.wio.docmodel.copy.SerialList;
import com.lanrobex.office.wio.docmodel.copy.TableElementProperties;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;
import com.lanrobex.util.ConcatCharSequence;

import java.util.ArrayList;

public final class ParagraphInsertChange extends TextInsertEdit
{
	/**
	 * Every list starts empty; insertText appends to them, redo reads them back, and dispose nulls
	 * the entry and index lists.
	 */
	public ParagraphInsertChange()
	{
		paragraphEntries = new ArrayList<CompoundNode>();
		spanEntries = new ArrayList<CompoundNode>();
		tableEntries = new ArrayList<CompoundNode>();
		rowEntries = new ArrayList<TableElementProperties>();
		paragraphRanges = new ArrayList<SerialList<FieldCodes>>();
		spanRanges = new ArrayList<SerialList<FieldCodes>>();
		paragraphIndexMap = new IntList();
		spanIndexMap = new IntList();
		tableIndexMap = new IntList();
		rowIndexMap = new IntList();
		paragraphMarks = new IntList();
		rowMarks = new IntList();
		bookmarkMap = new IntList();
		commentMap = new IntList();
	}

	@Override
	public final void dispose()
	{
		// This runs only while the edit stands undone: the tables are cut back to the sizes saved
		// in insertText, e.g. 12 property sets with 9 saved removes indices 11, 10 and 9.
		if (undoPending)
		{
			DocumentStream system = document.getDocument();
			system.styleSheet.truncate(savedTableCount);
			system.fonts.truncate(savedStart);
			for (int j = system.propertySets.size(); j > savedStoryLength; --j)
				system.propertySets.remove(j - 1);
		}

		super.dispose();
		paragraphEntries = null;
		spanEntries = null;
		tableEntries = null;
		rowEntries = null;
		paragraphIndexMap = null;
		spanIndexMap = null;
		tableIndexMap = null;
		rowIndexMap = null;
	}

	@Override
	public final void redo()
	{
		// Reinserting in recorded order repeats the exact sequence of inserts that insertText
		// made, so each stored index means the same position it did then.
		super.redo();

		// paragraphEntries goes to the span tree and spanEntries to the paragraph tree, matching
		// the pairing insertText used when it filled them.
		restoreParagraphEntries(document.spanTree, paragraphEntries, paragraphIndexMap);
		restoreParagraphEntries(document.paragraphTree, spanEntries, spanIndexMap);
		restoreParagraphEntries(document.sectionTree, tableEntries, tableIndexMap);

		{
			SegmentedSequence<TableElementProperties> tree = document.tableTree;
			ArrayList<TableElementProperties> entries = rowEntries;
			IntList indexes = rowIndexMap;

			for (int j = 0; j < entries.size(); ++j)
				tree.insert(entries.get(j), indexes.get(j));
		}

		document.rangeList.collectRuns(paragraphRanges, bookmarkMap, spanRanges, commentMap);
		// lastChangedRow stays -1 unless insertText copied at least one table entry, so the notice
		// is sent only in that case.
		if (lastChangedRow > 0)
			document.notifyAttributesChanged(firstChangedRow, lastChangedRow);
		// Cleared so that a later dispose keeps the style, font and property-set entries.
		undoPending = false;
		clearMarks();
	}

	@Override
	public final void undo()
	{
		super.undo();

		// Remove the span entry that was split off just before the insertion point.
		if (paragraphIndexMap.get(0) == start - 1)
			document.spanTree.collapseRange(start - 1, start);
		// dispose checks this flag before trimming the document tables.
		undoPending = true;
	}

	/**
	 * Returns the number of characters added: the source length, plus one when a leading paragraph
	 * mark is needed; it fills every list that redo and undo later use.
	 */
	public final int insertText(DocumentStream doc, TextDocument text, int offset)
	{
		DocumentStream source = text.getDocument();
		// textModel is set only for the length of this call; copyParagraphEntries reads it, and it
		// is nulled again before returning.
		textModel = new IndexRemapper(doc, source);
		// These sizes are taken before any copying so that dispose can trim back whatever was
		// added after them.
		savedTableCount = source.styleSheet.size();
		savedStart = source.fonts.size();
		savedStoryLength = source.propertySets.size();
		savedParagraphCount = source.count();

		final TextDocument input = doc.textDocument;
		final int changeId = text.getDocument().sequence;

		final int inputLength = input.getLength();
		final CharSequence inputString = input.getText(0, inputLength);
		int lengthChange = inputString.length();

		// When getTableEndOf(0) is not positive, the text goes in as is; otherwise a newline is
		// put in front and gets its own paragraph entry, so 5 source characters return 6 and
		// copying starts at offset + 1.
		if (input.getTableEndOf(0) <= 0)
		{
			insertText(offset, inputString, false, text);
		}
		else
		{
			// Prefix the inserted text with a paragraph mark that keeps the
			// paragraph properties found at the insertion point.

			BasePropertySet props = text.getProperties(offset,
					PropertyGroup.paragraphProperties).copy();
			insertText(offset, new ConcatCharSequence("\n", inputString),
					false, text);

			CompoundNode pn = new CompoundNode(props, changeId);
			text.paragraphTree.insert(pn, offset);
			spanEntries.add(pn);
			spanIndexMap.add(offset);
			++offset;

			++lengthChange;
		}

		// If the span run covering offset - 1 is longer than one character, a node with the
		// properties at offset is inserted at offset - 1 and recorded first in paragraphIndexMap;
		// undo looks for exactly that index.
		if (offset > 0)
		{
			final int length = text.getLength(offset - 1,
					PropertyGroup.spanProperties);
			if (length > 1)
			{
				BasePropertySet props = text.getProperties(offset,
						PropertyGroup.spanProperties);
				CompoundNode sn = new CompoundNode(props, changeId);
				text.spanTree.insert(sn, offset - 1);
				paragraphEntries.add(sn);
				paragraphIndexMap.add(offset - 1);
			}
		}

		// Each call adds the source entry position to offset, so a source entry at position 3
		// lands at offset + 3.
		copyParagraphEntries(input.spanTree, text.spanTree, offset, changeId,
				paragraphEntries, paragraphIndexMap);
		copyParagraphEntries(input.paragraphTree, text.paragraphTree, offset,
				changeId, spanEntries, spanIndexMap);
		copyParagraphEntries(input.sectionTree, text.sectionTree, offset,
				changeId, tableEntries, tableIndexMap);

		{
			final SegmentedSequence<TableElementProperties> sourceTree = input.tableTree;
			final SegmentedSequence<TableElementProperties> destTree = text.tableTree;
			final ArrayList<TableElementProperties> entries = rowEntries;
			final IntList indexes = rowIndexMap;

			// added ends as the position of the last table entry copied, or stays -1 when the
			// source table tree is empty.
			int added = -1;
			int startDepth = document.getTableEndOf(offset);

			PositionalListIterator<TableElementProperties> itr = sourceTree
					.listIteratorAt(0);
			boolean first = true;
			while (itr.hasNext())
			{
				added = itr.position();
				TableElementProperties pn = itr.next();
				if (first)
				{
					/*
					 * The first entry is placed one level below the depth at
					 * the insertion point and loses its own properties.
					 */

					pn.depth = startDepth + 1;
					pn.cellProperties = null;
					pn.tableRowProperties = null;
					pn.tableProperties = null;
				}
				first = false;
				// An entry with effective table properties opens one level deeper, styleIndex
				// stores the depth in force for the entry, and an entry that has table properties
				// lowers the depth again for the entries after it.
				if (pn.isEffective(PropertyGroup.tableProperties))
				{
					++startDepth;
					pn.depth = startDepth;
				}
				pn.styleIndex = startDepth;
				if (pn.hasProperties(PropertyGroup.tableProperties))
					--startDepth;
				destTree.insert(pn, offset + added);
				entries.add(pn);
				indexes.add(offset + added);
			}

			// Example: entries at source positions 0 and 3 give added = 3, so firstChangedRow =
			// offset and lastChangedRow = 4; redo sends the same notice again.
			if (added >= 0)
			{
				firstChangedRow = offset;
				lastChangedRow = added + 1;
				document.notifyAttributesChanged(firstChangedRow, lastChangedRow);
			}
		}

		// The range lists and maps filled here are what redo later passes to collectRuns.
		text.rangeList.mergeFrom(input.rangeList, 0, inputLength, offset,
				paragraphRanges, bookmarkMap, spanRanges, commentMap);
		textModel = null;

		clearMarks();
		return lengthChange;
	}

	/**
	 * Sends an attribute-change notice of length 1 at start; both insertText and redo end with it.
	 */
	private void clearMarks()
	{
		document.notifyAttributesChanged(start, 1);
	}

	/**
	 * Copies the entries of one tree into another at the given index,
	 * remapping properties that refer to the source document.
	 */
	private void copyParagraphEntries(SegmentedSequence source,
			SegmentedSequence target, int index, int changeId,
			ArrayList<CompoundNode> nodeEntries, IntList indexEntries)
	{
		// Each source property set is wrapped in a new CompoundNode tagged with changeId;
		// overrides are appended to that node and are not written into the source set.
		PositionalListIterator itr = source.listIteratorAt(0);
		while (itr.hasNext())
		{
			final int textIndex = itr.position();
			final BasePropertySet props = (BasePropertySet) itr.next();
			final CompoundNode inserted = new CompoundNode(props, changeId);
			final IndexRemapper modelPair = textModel;

			int mappedIndex;

			// -1 means property 0 is absent; when it is present, its value is replaced by the
			// result of mapFont.
			final int fontOffset = inserted.getIntProperty(0, -1);
			if (fontOffset != -1)
			{
				mappedIndex = modelPair.mapFont(fontOffset);
				SingleProperty p = new SingleProperty(0,
						IntProperty.valueOf(mappedIndex));
				inserted.append(p, changeId);
			}

			if (!modelPair.sameDocument)
			{
				// Properties 1 and 2 are only kept within the same document.

				if (inserted.findProperty(1) != null)
				{
					SingleProperty pp = new SingleProperty(1,
							EmptyValue.nullValue);
					inserted.append(pp, changeId);
				}

				if (inserted.findProperty(2) != null)
				{
					SingleProperty pp = new SingleProperty(2,
							EmptyValue.nullValue);
					inserted.append(pp, changeId);
				}
			}

			// These four properties are handled entirely by the remapper.
			modelPair.remapProperty(100, inserted, changeId);
			modelPair.remapProperty(101, inserted, changeId);
			modelPair.remapProperty(102, inserted, changeId);
			modelPair.remapProperty(103, inserted, changeId);

			mappedIndex = inserted.getIntProperty(209, -1);
			if (mappedIndex != -1)
			{
				IntProperty pp = IntProperty.valueOf(modelPair
						.mapElement(mappedIndex));
				SingleProperty p = new SingleProperty(209, pp);
				inserted.append(p, changeId);
			}

			// Property 121 names a part of the source document: the part is imported into the
			// target, the source part is released, and the property is set to the new index.
			mappedIndex = inserted.getIntProperty(121, -1);
			if (mappedIndex != -1)
			{
				int copiedIndex = RangeCopier.importImage(
						modelPair.source.getPart(mappedIndex), modelPair.target);
				modelPair.source.releasePart(mappedIndex);
				SingleProperty p = new SingleProperty(121,
						IntProperty.valueOf(copiedIndex));
				inserted.append(p, changeId);
			}

			// Node and index go into parallel lists so redo can insert them again in the same
			// order.
			target.insert(inserted, index + textIndex);
			nodeEntries.add(inserted);
			indexEntries.add(index + textIndex);
		}
	}

	/**
	 * Used by redo; expects entries and indexes to have equal length and to be in the order they
	 * were recorded.
	 */
	private static void restoreParagraphEntries(SegmentedSequence target,
			ArrayList<CompoundNode> entries, IntList indexes)
	{
		for (int j = 0; j < entries.size(); ++j)
			target.insert(entries.get(j), indexes.get(j));
	}

	/**
	 * True from undo until the next redo.
	 */
	boolean undoPending;
	/**
	 * Both stay -1 until insertText copies at least one table entry.
	 */
	int firstChangedRow = -1;
	int lastChangedRow = -1;

	/*
	 * The entry lists and their index lists run in parallel.
	 */

	int savedStoryLength;
	/**
	 * savedStart holds the font count and savedTableCount the style-sheet size, both read from the
	 * target stream before copying.
	 */
	int savedStart;
	int savedTableCount;
	int savedParagraphCount;
	ArrayList<CompoundNode> paragraphEntries;
	ArrayList<CompoundNode> spanEntries;
	ArrayList<CompoundNode> tableEntries;
	ArrayList<TableElementProperties> rowEntries;
	ArrayList<SerialList<FieldCodes>> paragraphRanges;
	ArrayList<SerialList<FieldCodes>> spanRanges;
	IntList paragraphIndexMap;
	IntList spanIndexMap;
	IntList tableIndexMap;
	IntList rowIndexMap;

	IntList paragraphMarks;
	IntList rowMarks;
	IntList bookmarkMap;
	IntList commentMap;

	/**
	 * Non-null only while insertText runs.
	 */
	transient IndexRemapper textModel;
}
