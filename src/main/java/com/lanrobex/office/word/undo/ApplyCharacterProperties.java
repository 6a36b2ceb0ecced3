/*
 * Applies a set of character properties to the half-open character range [start, end) of the
 * current section as one recorded edit. canApply admits only a non-empty range. apply converts the
 * properties to run properties and wraps the edit between beginCommand and endCommand, so the
 * change is captured as a single CompositeCommand. It then records the affected span.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.image.CharacterProperties;
import com.lanrobex.office.word.layout.ParagraphReader;

public class ApplyCharacterProperties extends UndoableOperation {

	private int start;
	private int end;
	private CharacterProperties properties;
	private CompositeCommand snapshot;

	ApplyCharacterProperties() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// An empty range (start equal to end) or a reversed one is refused, so apply never works
		// with a zero or negative length.
		return start < end;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		TextDefaults props = this.properties.toRunProperties();
		TextDocument run = layout.getSection();
		int length = end - start;
		DocumentStream stream = layout.document;
		stream.beginCommand();
		run.setPropertiesInRange(start, length, props);
		snapshot = stream.endCommand();
		// The third Span argument is also the length, because formatting leaves the character
		// count unchanged; for example, start 10 and end 15 give Span(10, 5, 5).
		range = new Span(start, length, length);
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}

	@Override
	protected final String describe() {
		return String.format("%d", 1);
	}
}
