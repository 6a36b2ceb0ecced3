/*
 * Parses the children and sorts them by class: the settings atom, then text atoms chosen by
 * instance. The children array is kept as read and is what writeTo writes.
 */
package com.lanrobex.office.powerpoint.format.binary.records.containers.info;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.hslf.record.model.container.headerfooter.HeaderFooterSettings;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The headers and footers of a slide or of the document, record type 4057: the settings atom and
 * the texts of the user date (string instance 0) and the footer (string instance 2).
 */
public final class SlideInfo extends ContainerRecord {
	private HeaderFooterSettings settings;
	private ContainerAtom userDate;
	private ContainerAtom footer;

	public SlideInfo(byte[] source, int start, int len) {
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		// If more than one settings atom is present, the last one is kept.
		for (RecordList child : children) {
			if (child instanceof HeaderFooterSettings) {
				settings = (HeaderFooterSettings) child;
			} else if (child instanceof ContainerAtom) {
				// Shifting first and then masking drops the sign bits that the shift of a short
				// copies in; example: a version of 0x0020 gives 2.
				int instance = (child.version >> 4) & 0x0FFF;
				// Text atoms with any other instance, such as 1, are ignored, and a later atom
				// with the same instance replaces an earlier one.
				if (instance == 0) {
					userDate = (ContainerAtom) child;
				} else if (instance == 2) {
					footer = (ContainerAtom) child;
				}
			}
		}
	}

	/**
	 * These getters return null when the matching child was absent.
	 */
	public final HeaderFooterSettings getSettings() {
		return settings;
	}

	public final ContainerAtom getUserDate() {
		return userDate;
	}

	public final ContainerAtom getFooter() {
		return footer;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// Writes children, so records this class does not pick out are kept too.
		writeContainer(version, recordType, children, out);
	}
}
