/*
 * Converts the notes container stored under slideId into a ShapeContainer: its root shape comes
 * from the container's interactive records, its sheet is a drawing built from a notes container's
 * color scheme, and its background comes from the header text when there is one. build calls the
 * inherited loadContainers before any record-store lookup. It returns null, leaving the result
 * field as it was, when the part is missing or is not a NotesContainer.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.slide.NotesContainer;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.ShapeContainer;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

import java.util.Map;

public final class NotesMasterConverter extends ShapeConverter {
	private ShapeContainer result;

	public NotesMasterConverter(int slideId, PresentationContext p,
			Map<Integer, SequenceKey> styles, PartRegistry records,
			PptValueMappers.SlideKind kind) {
		super(slideId, p, styles, records, kind);
	}

	public ShapeContainer build() {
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

		Drawing slideDraw = null;
		InteractiveContainer controls = page.getInteractive();
		
		EmptyGroupShape drawables = buildRootShape(controls);

		// Check for a color scheme stored with the notes container that
		// overrides the default one.
		
		IndexedValue pageDocument = new IndexedValue(slideId, document);

		// A second lookup, keyed by the IndexedValue's index instead of slideId, finds the
		// container whose color scheme is used; if nothing is registered under that name, root is
		// null and the sheet stays null.
		name = new PartName("/", "NotesContainer", pageDocument.index);
		RecordList root = recordStore.containsName(name) ? ((DocumentPart) recordStore.getPart(name)).getDocument() : null;
		if (root instanceof NotesContainer) {
			NotesContainer slideRoot = ((NotesContainer) root);
			if (slideRoot.getColorScheme() != null) {
				ColorSchemeAtom c = slideRoot.getColorScheme();
				Drawing.ColorSchemeBuilder builder = new Drawing.ColorSchemeBuilder();
				// The eight scheme colors fill eight theme slots as ARGB values; for example the
				// shadow color goes to Dark1, and the atom's hyperlink color goes to
				// HyperlinkFollowed, not Hyperlink.
				builder.set(ColorScheme.ThemeColorSlot.Background1, ColorValue.argb(c.getBackground()));
				builder.set(ColorScheme.ThemeColorSlot.Text1, ColorValue.argb(c.getText()));
				builder.set(ColorScheme.ThemeColorSlot.Dark1, ColorValue.argb(c.getShadow()));
				builder.set(ColorScheme.ThemeColorSlot.Text2, ColorValue.argb(c.getTitleText()));
				builder.set(ColorScheme.ThemeColorSlot.Light1, ColorValue.argb(c.getFill()));
				builder.set(ColorScheme.ThemeColorSlot.Accent1, ColorValue.argb(c.getLine()));
				builder.set(ColorScheme.ThemeColorSlot.Hyperlink, ColorValue.argb(c.getAccent()));
				builder.set(ColorScheme.ThemeColorSlot.HyperlinkFollowed, ColorValue.argb(c.getHyperlink()));
				// The slots are layered onto pageDocument.value, and the built drawing replaces
				// pageDocument.source.
				pageDocument.source = builder.build(pageDocument.value);
			}
			// Then set that scheme color in the sheet.
			slideDraw = pageDocument.source;
		}
		
		// When the second lookup found a container with no scheme, the sheet is still
		// pageDocument.source as it came from the IndexedValue.
		Drawing sheet = slideDraw;

		result = new ShapeContainer(document, sheet, drawables);
		
		ShapeProperty prop = null;
		// Both the header and its text body are required; otherwise prop stays null and no
		// background is set.
		if (controls.getHeader() != null && controls.getHeader().getTextBody() != null) {
			prop = buildProperty(controls.getHeader().getTextBody());
		}
		
		//if there is no header, skip.
		if (prop != null) {
			result.setBackground(prop);
		}
		
		return result;
	}
}
