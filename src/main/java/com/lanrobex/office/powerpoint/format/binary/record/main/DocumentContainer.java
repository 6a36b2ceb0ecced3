/*
 * Parses a presentation's document container from a byte range into its child records. It keeps
 * direct references to the children it recognises: sound collection, document atom, environment,
 * drawing container, summary, hyperlink atom, the shared header/footer info and up to three
 * persist-id lists. The getters return those references, or null when no such child was found.
 * writeTo writes the stored version, type and full child list, so every child is written back,
 * recognised or not.
 */
package com.lanrobex.office.powerpoint.format.binary.record.main;

import com.lanrobex.office.powerpoint.binary.ppt.records.document.DrawingContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.DocumentAtom;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.persist.PersistIdList;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundCollection;
import com.lanrobex.office.powerpoint.format.binary.records.containers.info.SlideInfo;
import com.lanrobex.office.powerpoint.format.ppt.records.docinfo.slideinfo.SummaryContainer;
import com.lanrobex.office.powerpoint.interactive.HyperlinkAtom;
import com.lanrobex.office.powerpoint.paragraph.EnvironmentContainer;
import java.io.IOException;
import java.io.OutputStream;

/**
 * the document: the presentation-wide records (document atom, environment, drawing group, slide lists, sounds) that the slides refer to, record type 1000
 */
public final class DocumentContainer extends ContainerRecord {
	private SoundCollection soundCollection;
	private DocumentAtom documentAtom;
	private EnvironmentContainer environment;
	private DrawingContainer drawingContainer;
	private SummaryContainer summary;
	private HyperlinkAtom hyperlinkAtom;
	private SlideInfo slideHeaderFooter;
	/** the slide lists by instance: 0 slides, 1 masters, 2 notes */
	private final PersistIdList[] lists = new PersistIdList[3];

	public DocumentContainer(byte[] source, int start, int len) {
		// The record header is read from the first bytes at start, which is why the children begin
		// 8 bytes later and span len - 8 bytes.
		readHeader(source, start);
		children = RecordList.readRecords(source, start + 8, len - 8);
		// For the single-valued fields, a later child of the same class replaces an earlier one.
		// The persist-id lists instead keep the first child of each instance.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof SoundCollection) {
				soundCollection = (SoundCollection) children[i];
			} else if (children[i] instanceof DocumentAtom) {
				documentAtom = (DocumentAtom) children[i];
			} else if (children[i] instanceof EnvironmentContainer) {
				environment = (EnvironmentContainer) children[i];
			} else if (children[i] instanceof DrawingContainer) {
				drawingContainer = (DrawingContainer) children[i];
			} else if (children[i] instanceof SummaryContainer) {
				summary = (SummaryContainer) children[i];
			} else if (children[i] instanceof HyperlinkAtom) {
				hyperlinkAtom = (HyperlinkAtom) children[i];
			} else if (children[i] instanceof SlideInfo && ((children[i].version >> 4) & 0x0FFF) == 3) {
				slideHeaderFooter = (SlideInfo) children[i];
			} else if (children[i] instanceof PersistIdList) {
				int instance = ((PersistIdList) children[i]).getInstance();
				// Instances outside 0 to 2 are ignored, and so is a second list with an instance
				// already filled.
				if (instance >= 0 && instance < lists.length && lists[instance] == null) {
					lists[instance] = (PersistIdList) children[i];
				}
			}
		}
	}

	public final SoundCollection getSoundCollection() {
		return soundCollection;
	}

	public final DocumentAtom getDocumentAtom() {
		return documentAtom;
	}

	/** The environment: fonts, text defaults and the default text styles. */
	public final EnvironmentContainer getEnvironment() {
		return environment;
	}

	public final DrawingContainer getDrawingContainer() {
		return drawingContainer;
	}

	/**
	 * Returns the summary child, null when the container had none.
	 */
	public final SummaryContainer getSlideInfoHolder() {
		return summary;
	}

	/** The slide show settings. */
	public final HyperlinkAtom getHyperlinkAtom() {
		return hyperlinkAtom;
	}

	/** The headers and footers the slides share, or null. */
	public final SlideInfo getSlideHeaderFooter() {
		return slideHeaderFooter;
	}

	/**
	 * Each of these three getters returns null when no list of its instance was present.
	 */
	public final PersistIdList getSlideIdList() {
		return lists[0];
	}

	public final PersistIdList getMasterIdList() {
		return lists[1];
	}

	public final PersistIdList getNotesIdList() {
		return lists[2];
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		// Because the typed fields only point into children, any change must be made to the child
		// records themselves for it to be written.
		writeContainer(version, recordType, children, out);
	}
}
