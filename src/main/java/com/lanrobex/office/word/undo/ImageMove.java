/*
 * Moves a picture character. canApply also requires the source run to be a picture. insertAt
 * writes a one-character string whose properties carry the source picture index (121) and its size
 * converted to EMU (122). removeAt deletes as the base class does before logging.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;

public final class ImageMove extends IndexedMove {

	public ImageMove(RunInfo source, int fromIndex, int toIndex) {
		super(source, fromIndex, toIndex);
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		return super.canApply(layout, textRange) && source.isPicture();
	}

	@Override
	protected final void insertAt(int pos, ParagraphReader layout) {
		// The target is logged before any change to the section is made.
		Logger.logFormatted(this, "insertImage", "mToWhere[%d]", pos);
		TextDocument s = layout.getSection();
		s.insertText(pos, "\ue005");
		int pictureIndex = source.getPictureIndex();
		int width = source.getWidth();
		int height = source.getHeight();
		PropertyMap runProps = new PropertyMap();
		runProps.put(121, IntProperty.valueOf(pictureIndex));
		// The source width and height are in pixels and are converted to EMU. Property 121 here
		// receives the source picture index.
		int widthEMU = UnitConverter.pixelsToEmu(width);
		int heightEMU = UnitConverter.pixelsToEmu(height);
		final SizeValue size = new SizeValue(widthEMU, heightEMU);
		runProps.put(122, size);
		// Both properties are applied together to the single inserted character at pos.
		s.setPropertiesInRange(pos, 1, runProps);
	}

	@Override
	protected final void removeAt(int where, ParagraphReader layout) {
		// The deletion comes first, so the logged position is the one already removed.
		super.removeAt(where, layout);
		Logger.logFormatted(this, "deleteImage", "mWhere[%d]", where);
	}

}
