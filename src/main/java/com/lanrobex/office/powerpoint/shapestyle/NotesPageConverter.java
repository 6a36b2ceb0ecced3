/*
 * Converts the notes container stored under slideId into a GroupShape that uses the color map
 * given to the constructor, instead of deriving a drawing from a color scheme. build calls
 * loadContainers first and returns null when the part is missing or is not a NotesContainer. The
 * root shape comes from the interactive container, and a background is set only when the header
 * has a text body.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.document.NotesStyleRecord;
import com.lanrobex.office.powerpoint.binary.ppt.records.slide.NotesContainer;
import com.lanrobex.office.powerpoint.drawing.model.GroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

import java.util.Map;

public final class NotesPageConverter extends ShapeConverter {
	private GroupShape notesSheet;
	/**
	 * Supplied by the caller and passed unchanged to the GroupShape created in build.
	 */
	private SequenceKey colorMap;

	public NotesPageConverter(int slideId, SequenceKey colorMap, PresentationContext p, Map<Integer, SequenceKey> styles, PartRegistry records, PptValueMappers.SlideKind kind) {
		super(slideId, p, styles, records, kind);
		this.colorMap = colorMap;
	}

	public GroupShape build() {
		loadContainers();

		PartName name = new PartName("/", "NotesContainer", slideId);
		if (!recordStore.containsName(name)) {
			return null;
		}
	
		RecordList part = ((DocumentPart) recordStore.getPart(name)).getDocument();
		if (!(part instanceof NotesContainer)) { 
			return null;
		}
		
		NotesContainer page = (NotesContainer) part;

		InteractiveContainer controls = page.getInteractive();
		
		EmptyGroupShape drawables = buildRootShape(controls);

		NotesStyleRecord styles = page.getNotesStyle();
		
		notesSheet = new GroupShape(document, drawables, colorMap);
		
		ShapeProperty prop = null;
		if (controls.getHeader() != null && controls.getHeader().getTextBody() != null) {
			prop = buildProperty(controls.getHeader().getTextBody());
		}
		
		//if there is no header, skip.
		if (prop != null) {
			notesSheet.setBackground(prop);
		}
		
		// The notes container must carry a notes style record here, because its styles set the
		// group's hidden state after the background step.
		notesSheet.setHidden(styles.getStyles());
		
		return notesSheet;
	}

}
