/*
 * Parses a master's children and picks out one drawing, one colour scheme and all text style
 * atoms. getTitleAtom, getBodyAtom and getFooterAtom look styles up by placeholder type in that
 * list. The children array stays as read and is what writeTo writes.
 */
package com.lanrobex.office.powerpoint.format.ppt.records.document;

import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * a slide master: its atom, drawing, colour schemes and text styles, record type 1016
 */
public final class MainMasterContainer extends ContainerRecord {
	private InteractiveContainer drawing;
	private ColorSchemeAtom colorScheme;
	private PlaceholderAtom[] textStyles;

	public MainMasterContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		List<PlaceholderAtom> styles = new ArrayList<PlaceholderAtom>();
		for (RecordList child : children) {
			// Only the first drawing container is kept.
			if (child instanceof InteractiveContainer && drawing == null) {
				drawing = (InteractiveContainer) child;
			} else if (child instanceof ColorSchemeAtom) {
				// instance 1 is the master's own scheme; the others are the schemes offered beside it
				if (colorScheme == null || ((child.version >> 4) & 0x0FFF) == 1) {
					// Example: schemes with instances 6, 1, 6 leave the instance-1 scheme; with 6
					// and 6, the first stays.
					colorScheme = (ColorSchemeAtom) child;
				}
			} else if (child instanceof PlaceholderAtom) {
				styles.add((PlaceholderAtom) child);
			}
		}
		// Document order is kept; the array is empty, never null, when there are no style atoms.
		textStyles = styles.toArray(new PlaceholderAtom[styles.size()]);
	}

	public final InteractiveContainer getInteractiveContainer() {
		return drawing;
	}

	public final ColorSchemeAtom getColorScheme() {
		return colorScheme;
	}

	/** The master text styles, one per text type. */
	public final PlaceholderAtom[] getTextStyles() {
		return textStyles;
	}

	public final PlaceholderAtom getTitleAtom() {
		// null when no style has type 0.
		return textStyle(0);
	}

	public final PlaceholderAtom getBodyAtom() {
		// null when no style has type 1.
		return textStyle(1);
	}

	/** The style of other text (text type 4), which footers take. */
	public final PlaceholderAtom getFooterAtom() {
		return textStyle(4);
	}

	/**
	 * Returns the first style whose placeholder type matches, or null when none does.
	 */
	private PlaceholderAtom textStyle(int textType) {
		for (PlaceholderAtom style : textStyles) {
			if (style.getPlaceholderType() == textType) {
				return style;
			}
		}
		return null;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// Writes the children in the order they were read.
		writeContainer(version, recordType, children, out);
	}
}
