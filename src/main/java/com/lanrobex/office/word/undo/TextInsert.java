package com.lanrobex.office.word.undo;

import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.image.CharacterProperties;
import com.lanrobex.office.word.layout.ParagraphReader;

/**
 * Inserts text at insertPosition. Line breaks become paragraph ends, and each new paragraph end
 * receives its own copy of the paragraph properties.
 */
public class TextInsert extends UndoableOperation {
	
	private boolean applied = false;
	private int insertPosition;
	private String text;
	private CharacterProperties attributes;

	TextInsert() {
	}
	
	public TextInsert(int where, String what, CharacterProperties characterStyle) {
		insertPosition = where;
		text = what;
		attributes = characterStyle;
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		// The text is stripped of control characters here, so apply and describe see the stripped
		// text. Text that ends up empty is rejected.
		if (layout.contains(insertPosition)) {
			text = StringUtils.stripControlChars(text);
			return text.length() > 0;
		} else
			return false;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		int p = insertPosition;
		TextDocument section = layout.getSection();

		// insert the text run by run, splitting at line breaks
		char[] charArray = text.toCharArray();
		layout.document.beginCommand();
		int count = charArray.length;
		int length = 0;
		int runStart = 0;
		// Runs are inserted at p + runStart, which is their offset within the whole text. For
		// example, "ab\ncd" at p=10 inserts "ab" at 10, the break at 12 and "cd" at 13.
		for (int line = 0; line < count; line++) {
			final char c = charArray[line];
			if (c == '\n') {
				// commit the text run
				if (runStart < length) {
					section.insertText(p + runStart, new String(charArray, runStart, length - runStart));
				}
				
				// re-create the paragraph end
				section.insertText(p + line, "\n");
				
				// put the paragraph properties
				section.setPropertiesAt(p + line, section.getProperties(p + line, PropertyGroup.paragraphProperties).copy());
				
				// start a new text run
				length = line + 1; // we already processed the newline so we start on the next char
				runStart = length;
			} else {
				// process character
				length++;
			}
			// The last character closes the final run. Text ending in a newline leaves runStart
			// equal to length, so nothing extra is inserted.
			if (line == (count - 1)) {
				// commit the final text run
				if (runStart < length) {
					section.insertText(p + runStart, new String(charArray, runStart, length - runStart));
				}
			}
		}
		
		// set character properties
		if (attributes != null) {
			TextDefaults props = attributes.toRunProperties();
			// Character properties cover the whole inserted length, including line breaks, in one
			// call.
			section.setPropertiesInRange(this.insertPosition, text.length(), props);
		}
		layout.document.endCommand();
		
		range = new Span(insertPosition, 0, text.length());
		applied = true;
	}
	
    @Override
    public final boolean isMergeable() {
        return true;
    }
	
    @Override
    protected final String describe() {
        return String.format("%d %d %s", 1, insertPosition, StringUtils.encodeString(text));
    }
    
}
