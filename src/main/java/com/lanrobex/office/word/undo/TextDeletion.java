/*
 * Deletes a character range after canApply has trimmed it and checked it against the layout.
 * canApply excludes the layout's final character and refuses empty ranges, ranges outside the
 * layout, ranges crossing table cells, and whole-paragraph selections that shrink to nothing. It
 * then nudges the bounds around line breaks. apply deletes the resulting range in one recorded
 * command.
 */
package com.lanrobex.office.word.undo;

import android.text.TextUtils;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.ParagraphReader;

public class TextDeletion extends UndoableOperation {

	private CompositeCommand snapshot;
	private int start;
	private int end;

	TextDeletion() {
	}

	public TextDeletion(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// A range that reaches the layout's end loses its last character; for example, end 50 in a
		// layout ending at 50 becomes 49.
		if (end == textLayout.getEnd()) {
			--end;
		}
		final int length = end - start;
		if (length <= 0) {
			return false;
		}
		if (!textLayout.coversBounds(start, end)) {
			return false;
		}
		if (BoundaryCheck
				.crossesBoundary(start, end, textLayout)) {
			// position is set to 14 for the caller before the range is refused.
			position = 14;
			return false;
		}
		// A single character whose start and end positions fall in different paragraphs is
		// refused.
		if (length == 1
				&& textLayout.getParagraphAt(start) != textLayout
						.getParagraphAt(end)) {
			return false;
		}
		TextRange paragraphLayout = textLayout.getParagraphAt(start);
		if (paragraphLayout == null) {
			return false;
		}
		// A selection equal to a whole paragraph drops its last character; for example, a
		// paragraph at 20..30 becomes 20..29, and a one-character paragraph is refused.
		if (paragraphLayout.getStart() == start
				&& paragraphLayout.getEnd() == end) {
			--end;
			if (end - start == 0)
				return false;
		}
		CharPosition cp;
		int charCount = end - start;
		CharSequence sequence = layout.getText(start, end);
		char[] chars = new char[charCount];
		TextUtils.getChars(sequence, 0, charCount, chars, 0);
		// index of the first line break in the range
		int newLine = 0;
		// newLine equals charCount when the range holds no break.
		while (newLine < charCount && chars[newLine] != '\n') {
			++newLine;
		}

		// A lone '\n' is refused, and a longer range starting with '\n' moves start past it. For
		// "ab\n" (charCount 3, newLine 2) the trailing break is dropped by moving end. With no
		// break, newLine equals charCount and the bounds stay as they are.
		if (newLine == 0 && charCount == 1) {
			cp = CharPosition.OneChar;
		} else if (newLine == 0 && charCount > 0) {
			cp = CharPosition.FirstChar;
		} else if (newLine > 0 && newLine == charCount - 1) {
			cp = CharPosition.LastChar;
		} else if (newLine > 0 && newLine < --charCount) {
			cp = CharPosition.MidChar;
		} else {
			cp = CharPosition.UnKonw;
		}

		switch (cp) {
		case OneChar:
			return false;

		case FirstChar:
			++start;
			break;

		case LastChar:
			--end;
			break;

		default:
			// nop
		}
		return true;
	}

	enum CharPosition {
		OneChar, FirstChar, LastChar, MidChar, UnKonw
	}

	@Override
	public final void apply(ParagraphReader layout) {
		TextDocument run = layout.getSection();
		DocumentStream stream = layout.document;
		stream.beginCommand();
		run.deleteText(start, end - start);
		snapshot = stream.endCommand();
		// Here end - start characters are removed and none are added.
		range = new Span(start, end - start, 0);
	}

	@Override
	public final boolean isMergeable() {
		// Unlike the other operations in this package, deletions report themselves as mergeable.
		return true;
	}

	@Override
	protected final String describe() {
		return String.format("%d %d %d", 1, start, end);
	}
}
