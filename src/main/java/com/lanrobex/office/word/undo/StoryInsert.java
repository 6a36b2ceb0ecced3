/*
 * Inserts the text of another document stream at insertPosition. The first apply performs and
 * records the insertion, and keeps its length and plain text for describe. Later applies replay
 * the recorded command instead of inserting again.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;

public class StoryInsert extends UndoableOperation {

	private String text;
	private CompositeCommand mark;
	private int insertedLength;
	private DocumentStream story;
	private int insertPosition;

	StoryInsert() {
	}

	public StoryInsert(DocumentStream w, int where) {
		this.story = w;
		this.insertPosition = where;
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textRange) {
		return layout.contains(insertPosition);
	}

	@Override
	public final void apply(ParagraphReader layout) {
		if (mark == null) {
			layout.document.beginCommand();
			// insertParagraph returns the inserted length, which also sizes the range on every
			// later replay.
			insertedLength = layout.getSection().insertParagraph(story, insertPosition);
			mark = layout.document.endCommand();

			DocumentContent content = this.story.textDocument;
			text = StringUtils.stripControlChars(this.story.textDocument.getText(0, content.getLength()).toString());
		} else {
			// replay the recorded insertion
			mark.redo();
			// Only replays increment the document's sequence counter here.
			layout.document.sequence++;
		}
		// The range covers every inserted character, starting at insertPosition.
		range = new Span(insertPosition, 0, insertedLength);
	}

    @Override
    protected final String describe() {
    	// text is null until the first apply sets it.
    	return String.format("%d %d %d %s", 1, insertPosition, insertedLength, StringUtils.encodeString(text));
    }
    
}
