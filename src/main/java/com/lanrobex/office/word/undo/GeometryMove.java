/*
 * Moves a shape character. canApply also requires the source run to be a shape. insertAt writes a
 * one-character string that carries the source's shape index in property 139. removeAt deletes as
 * the base class does and then logs the index.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;

public final class GeometryMove extends IndexedMove {

	public GeometryMove(RunInfo source, int fromIndex, int toIndex) {
		super(source, fromIndex, toIndex);
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		// The base index checks run first, so an invalid index pair is rejected before the run
		// type is tested.
		return super.canApply(layout, textRange) && source.isShape();
	}

	@Override
	protected final void insertAt(int pos, ParagraphReader layout) {
		TextDocument s = layout.getSection();
		// The inserted single character gets property 139 set to the source's shape index.
		s.insertText(pos, "\ue008");
		int shapeIndex = source.getShapeIndex();
		TextDefaults defaults = new TextDefaults();
		defaults.put(139, IntProperty.valueOf(shapeIndex));
		s.setPropertiesInRange(pos, 1, defaults);
	}

	@Override
	protected final void removeAt(int where, ParagraphReader layout) {
		super.removeAt(where, layout);
		Logger.logFormatted(this, "deleteGeometry", "mWhere[%d]", where);
	}

}
