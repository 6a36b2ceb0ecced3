/*
 * Copies a character range of one TextDocument onto the end of another and carries along what the
 * range refers to. The text is appended first. Span, paragraph, section and table runs are then
 * inserted at offsets relative to start. While runs are copied, markProperties, markStyle and
 * markChain flag every font, style-sheet style, property set and part that is reachable from them.
 * At the end, the target's font table, style sheet, propertySets and parts are rebuilt from the
 * source using those flags. Unflagged property sets and parts become null, so every kept one stays
 * at its source index.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.wio.docmodel.styles.StyleSheet;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class RangeCopier {
	private DocumentStream targetModel;
	private TextDocument sourceDoc;
	private DocumentStream sourceModel;

	/**
	 * Each array is indexed like its source collection: fonts, style sheet, propertySets and parts
	 * (count()). They are allocated in copyRange and are only meaningful during one call.
	 */
	boolean[] usedFonts;
	boolean[] usedChains;
	boolean[] usedStyles;
	boolean[] usedNumbers;
	StyleSheet outputStyles;

	/**
	 * Returns the index that addPart gives for the new file-backed copy of the part.
	 */
	public static int importImage(EmbeddedObject part, DocumentStream doc) {
		FileStreamSource fsrc = loadImage(part, doc, doc.tempFiles);
		return doc.addPart(fsrc);
	}

	// Copies the part's data into a temporary file; a missing stream falls back to the bundled placeholder.
	private static FileStreamSource loadImage(EmbeddedObject part,
			StoryStructure story, TempFilesManager tempFiles) {
		RandomAccessFile randomWriter = null;

		// Data is copied in 8 KB chunks. The temp file is named from the story's count, so a count
		// of 3 gives "image3".
		byte[] buffer = new byte[8192];
		String fileName = "image" + story.count();

		InputStream input = null;
		try {
			input = part.openStream();
			if (input == null) {
				// The resource is resolved relative to RangeCopier's package.
				input = RangeCopier.class.getResourceAsStream("default.png");
			}
			randomWriter = tempFiles.openFile(fileName);
			for (;;) {
				int cntRead = input.read(buffer);
				if (cntRead == -1) {
					break;
				}
				randomWriter.write(buffer, 0, cntRead);
			}
			File file = tempFiles.resolveFile(fileName);

			return new FileStreamSource(file, part.getName());
		} catch (IOException e) {
			// The IOException is rethrown as an unchecked exception. The finally block still
			// closes both streams and ignores errors from closing.
			throw com.google.common.base.Throwables.propagate(e);
		} finally {
			if (randomWriter != null) {
				try {
					randomWriter.close();
				} catch (IOException ioException) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioException) {
				}
			}
		}
	}

	public final void copyRange(int start, int end, TextDocument source,
			DocumentStream target) {
		TextDocument destination = target.textDocument;
		sourceDoc = source;
		sourceModel = sourceDoc.getDocument();
		this.targetModel = target;
		// skew is the destination's length before the append, and it is passed to every copied
		// CompoundNode. Insert positions themselves are measured from start.
		int skew = destination.text.size();
		// Sharing the startTime makes an IndexRemapper built from these two streams treat them as
		// the same document.
		target.startTime = sourceModel.startTime;
		outputStyles = sourceModel.styleSheet;
		usedFonts = new boolean[sourceModel.fonts.size()];
		usedChains = new boolean[outputStyles.size()];
		usedStyles = new boolean[sourceModel.propertySets.size()];
		usedNumbers = new boolean[sourceModel.count()];

		CharSequence addition = source.text.getText(start, end - start);
		destination.text.append(addition);
		int targetStart = skew;

		copyRuns(source.spanTree, destination.spanTree, start, end,
				targetStart, true);
		copyRuns(source.paragraphTree, destination.paragraphTree, start, end,
				targetStart, false);
		copyRuns(source.sectionTree, destination.sectionTree, start, end,
				targetStart, false);

		SegmentedSequence<TableElementProperties> tableElementRuns = source.tableTree;
		SegmentedSequence<TableElementProperties> outputTableElementRuns = destination.tableTree;
		PositionalListIterator<TableElementProperties> tableElementCursor = tableElementRuns
				.listIteratorAt(start);
		TableElementProperties prevRun = null;
		int lastUsed = -1;
		// Unlike copyRuns, this loop also takes a run that starts exactly at end. With start 10
		// and end 20, a run at 20 is inserted at offset 10.
		while (tableElementCursor.hasNext()) {
			int aliasRange = tableElementCursor.position();
			if (aliasRange >= end + 1) {
				break;
			}
			prevRun = tableElementCursor.next();
			lastUsed = aliasRange - start;
			outputTableElementRuns.insert(prevRun, lastUsed);
		}
		// The last copied run must carry its table properties on its own.
		if (prevRun != null
				&& !prevRun.hasProperties(PropertyGroup.tableProperties)) {
			// The run is copied so that the source run stays unchanged. Table properties are read
			// for end up to getTableEndOf(end). Row properties are filled only if the run has
			// none, and the run is inserted again at the offset of the last copied run.
			prevRun = prevRun.copy();
			int endPos = sourceDoc.getTableEndOf(end);
			prevRun.tableProperties = sourceDoc
					.getPropertyAt(end, endPos, PropertyGroup.tableProperties);
			if (prevRun.tableRowProperties == null) {
				prevRun.tableRowProperties = sourceDoc
						.getPropertyAt(end, endPos,
								PropertyGroup.tableRowProperties);
			}
			outputTableElementRuns.insert(prevRun, lastUsed);
		}

		RangeMap<FieldCodes> aliasRanges = source.rangeList;
		destination.rangeList.mergeFrom(aliasRanges, start, end, 0);

		// The masks are complete only at this point, because markProperties runs only inside the
		// three copyRuns calls.
		target.fonts = new FontTable(sourceModel.fonts, usedFonts);
		target.styleSheet = new StyleSheet(outputStyles, usedChains);

		@SuppressWarnings("unchecked")
		List<BasePropertySet> outputProps = (List<BasePropertySet>)((ArrayList<BasePropertySet>)sourceModel.propertySets).clone();
		for (int i = 0; i < usedStyles.length; i++) {
			if (!usedStyles[i]) {
				outputProps.set(i, null);
			}
		}
		
		target.propertySets.clear();				
		target.propertySets.addAll(outputProps);
		
		// addPart is called once per source part index, in order. Unmarked parts get a null
		// placeholder, and each marked part is imported and then released from the source.
		for (int i = 0; i < usedNumbers.length; i++) {
			if (!usedNumbers[i]) {
				target.addPart((EmbeddedObject) null);
				continue;
			}
			EmbeddedObject part = sourceModel.getPart(i);
			RangeCopier.importImage(part, target);
			sourceModel.releasePart(i);
		}

		sourceModel = null;
		sourceDoc = null;
		targetModel = null;
	}

	/**
	 * Reads the same keys that IndexRemapper.remapProperties rewrites, and also 121 as a part
	 * index. An index outside its array throws ArrayIndexOutOfBoundsException.
	 */
	private void markProperties(BasePropertySet props) {
		if (props == null) {
			return;
		}
		int chainIndex = props.getIntProperty(0, -1);
		if (chainIndex != -1) {
			markChain(chainIndex);
		}
		int styleIndex = props.getIntProperty(209, -1);
		if (styleIndex != -1) {
			markStyle(styleIndex);
		}
		int firstFont = props.getIntProperty(100, -1);
		if (firstFont != -1) {
			usedFonts[firstFont] = true;
		}
		int secondFont = props.getIntProperty(101, -1);
		if (secondFont != -1) {
			usedFonts[secondFont] = true;
		}
		int thirdFont = props.getIntProperty(102, -1);
		if (thirdFont != -1) {
			usedFonts[thirdFont] = true;
		}
		int fourthFont = props.getIntProperty(103, -1);
		if (fourthFont != -1) {
			usedFonts[fourthFont] = true;
		}
		int numberIndex = props.getIntProperty(121, -1);
		if (numberIndex != -1) {
			usedNumbers[numberIndex] = true;
		}
	}

	/**
	 * Copies and marks each run that starts before end, inserting it at position minus start.
	 * lastUsed keeps the source position of the last run copied.
	 */
	private void copyRuns(SegmentedSequence<CompoundNode> inputRuns,
			SegmentedSequence<CompoundNode> outputRuns, int start, int end,
			int targetDefaults, boolean mergeProps) {
		int lastUsed = -1;
		PositionalListIterator<CompoundNode> cursor = inputRuns
				.listIteratorAt(start);
		while (true) {
			int position = cursor.position();
			if (position >= end) {
				break;
			}
			BasePropertySet props = ((BasePropertySet) cursor.next()).copy();
			markProperties(props);
			CompoundNode target = new CompoundNode(props, targetDefaults);
			outputRuns.insert(target, position - start);
			lastUsed = position;
		}
		// Close the range with the run that covers its last character.
		if (mergeProps && lastUsed < end - 1) {
			BasePropertySet defaults = ((BasePropertySet) cursor.next()).copy();
			markProperties(defaults);
			outputRuns.insert(
					new CompoundNode(defaults, targetDefaults),
					(end - start) - 1);
		}
	}

	/**
	 * The flag is set before recursing, so cycles through 800 stop. The method follows the same
	 * references that IndexRemapper.mapElement rewrites: parent 800, styles 802 and 803, and per
	 * cell default 904, 909 and 910.
	 */
	private void markStyle(int index) {
		if (!usedStyles[index]) {
			usedStyles[index] = true;
			BasePropertySet props = sourceModel.propertySets
					.get(index);
			int parentIndex = props.getIntProperty(800, -1);
			if (parentIndex != -1) {
				markStyle(parentIndex);
			}
			int firstChain = props.getIntProperty(802, -1);
			if (firstChain != -1) {
				markChain(firstChain);
			}
			int secondChain = props.getIntProperty(803, -1);
			if (secondChain != -1) {
				markChain(secondChain);
			}
			DefaultStyle cellStyle;
			for (int i = 0; i < CellDefaults.cellIds.length; i++) {
				cellStyle = (DefaultStyle) props.findProperty(CellDefaults.cellIds[i]);
				if (cellStyle == null) {
					continue;
				}
				BasePropertySet cellProps = cellStyle.getValue();
				int cellChain = cellProps.getIntProperty(904, -1);
				if (cellChain != -1) {
					markChain(cellChain);
				}
				ObjectValue paraDefaults = (ObjectValue) cellProps
						.findProperty(909);
				if (paraDefaults != null) {
					markProperties(paraDefaults.getValue());
				}
				ObjectValue runDefaults = (ObjectValue) cellProps
						.findProperty(910);
				if (runDefaults != null) {
					markProperties(runDefaults.getValue());
				}
			}
		}
	}

	/**
	 * Base and character links are followed recursively, while the paragraph link is followed by
	 * looping with a new index. The method stops at an index that is already marked, and after the
	 * character part for styles that are not paragraph styles.
	 */
	private void markChain(int index) {
		while (true) {
			if (usedChains[index])
				break;
			usedChains[index] = true;
			Style style = outputStyles.styleAt(index);
			int baseIndex = style.getIndex();
			if (baseIndex != -1) {
				markChain(baseIndex);
			}
			if (style instanceof CharacterStyle) {
				CharacterStyle charStyle = (CharacterStyle) style;
				markProperties(charStyle.getCharacterProperties());
				int charIndex = charStyle.getCharacterIndex();
				if (charIndex != -1) {
					markChain(charIndex);
				}
			}
			if (!(style instanceof ParagraphStyle)) {
				return;
			}
			ParagraphStyle paraStyle = (ParagraphStyle) style;
			markProperties(paraStyle.getParagraphProperties());
			int paraIndex = paraStyle.getParagraphIndex();
			if (paraIndex == -1) {
				return;
			}
			index = paraIndex;
		}
	}

}
