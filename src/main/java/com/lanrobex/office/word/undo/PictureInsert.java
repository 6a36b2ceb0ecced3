/*
 * Inserts an image file as a single picture character. canApply decodes only the image's pixel
 * bounds from a file stream source. apply adds the image content to the section, tags the
 * character with the content id and the size, and wraps all edits in one recorded command.
 */
package com.lanrobex.office.word.undo;

import android.graphics.Rect;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.FileStreamSource;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.ParagraphReader;

import java.io.File;

/**
 * Inserts one picture at insertPosition. canApply must run first, because it builds the image source
 * and pixel bounds that apply reads.
 */
public class PictureInsert extends UndoableOperation {
	
	private File imageFile;
	private String fileName;
	private int insertPosition;
	private FileStreamSource imageSource;
	private Rect bounds;

	PictureInsert() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		// Positions outside the layout are rejected before the file is opened.
		if (layout.contains(insertPosition)) {
			imageSource = new FileStreamSource(imageFile, fileName);
			bounds = new Rect();
			ImageLoader.decodeBounds(imageSource, bounds, null);
			// Zero-width or zero-height bounds make the insert inapplicable.
			return !bounds.isEmpty();
		} else
			return false;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream doc = layout.document;
		TextDocument section = layout.getSection();
		doc.beginCommand();
		section.insertText(insertPosition, "\ue005");
		// applyCommand returns the content id that is written to property 121 below.
		int contentId = section.applyCommand(imageSource);
		PropertyMap runProps = new PropertyMap();
		runProps.put(121, IntProperty.valueOf(contentId));
		// The sizes come from the decoded bounds and are converted from pixels to EMU before going
		// into property 122.
		int widthEMU = UnitConverter.pixelsToEmu(bounds.width());
		int heightEMU = UnitConverter.pixelsToEmu(bounds.height());
		final SizeValue size = new SizeValue(widthEMU, heightEMU);
		runProps.put(122, size);
		section.setPropertiesInRange(insertPosition, 1, runProps);
		this.undoMark = doc.endCommand();
		this.range = new Span(insertPosition, 0, 1);
	}
	
	// STATE
	private CompositeCommand undoMark;
	
    @Override
    protected final String describe() {
    	return String.format("%d %d", 1, insertPosition);
    }
    
}
