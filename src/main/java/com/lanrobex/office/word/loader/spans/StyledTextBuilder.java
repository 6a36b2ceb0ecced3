/*
 * Converts a character range of a TextDocument into a SpannableStringBuilder carrying Android
 * formatting spans. RunIterator steps through the range one segment at a time, and a segment ends
 * at whichever run, paragraph or field boundary comes first. At each new segment, styledText calls
 * replaceSpan on every cached SpanProperty, which emits the finished span when the value changed.
 * After the last segment, createSpan closes whatever spans are still open.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.lanrobex.office.boxes.IntBox;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.RunCursor;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

import java.lang.ref.WeakReference;
import java.util.Vector;

import junit.framework.Assert;

/**
 * Utility for converting the text of a document into a TextView compatible format (CharSequence,
 * with spans for text formatting.)
 */
public final class StyledTextBuilder
{
	/**
	 * position is the document offset where the current segment starts and previousPosition is the
	 * one before the last advance; sourceText holds only the range, so it is indexed by position
	 * minus rangeStart.
	 */
	private static final class RunIterator
	{
		private int rangeEnd;
		private DocumentContent source;
		private RunCursor cursor;
		private CharSequence pendingText;
		int previousPosition;
		int position;
		int rangeStart;
		boolean hasNext;
		CharSequence sourceText;

		ParagraphProps paragraph;
		BaseRunProperties run;
		IndexedCollection runs;
		CharSequence replacement;

		public RunIterator(TextDocument content, int start, int end)
		{
			if (start < 0 || start > end) {
				throw new AssertionError();
			}
			// An empty range leaves hasNext false and the other fields unset, so currentChar and
			// advance then fail.
			if (end == start) {
				this.hasNext = false;
				return;
			}
			this.hasNext = true;
			this.rangeStart = start;
			this.rangeEnd = end;

			this.source = content;
			this.sourceText = this.source.getText(start, end - start);

			// The changed flags force the paragraph, run and field state to be loaded at start
			// before the first segment is read.
			this.cursor = new RunCursor(this.source);
			this.cursor.position = start;
			this.cursor.paragraphChanged = true;
			this.cursor.updateParagraph();
			this.cursor.runChanged = true;
			this.cursor.updateRun();
			this.cursor.fieldsChanged = true;
			this.cursor.fieldIterator = this.cursor.fieldTable.iteratorFrom(start, this.cursor.fieldTable.getEnd());
			if (this.cursor.fieldIterator != null && this.cursor.fieldIterator.hasNext()) {
				if (this.cursor.items == null) {
					this.cursor.items = new Vector<>();
					this.cursor.flags = new Vector<>();
					this.cursor.runs = new Vector<>();
				}
				this.cursor.updateFields();
			} else if (this.cursor.items != null) {
				this.cursor.items.removeAllElements();
				this.cursor.flags.removeAllElements();
				this.cursor.runs.removeAllElements();
			}
			this.position = start;
			this.previousPosition = start;
			this.paragraph = this.cursor.paragraph;
			this.pendingText = null;
			if (this.pendingText != null) {
				this.run = this.paragraph.getBorders();
				this.runs = null;
			} else {
				this.run = this.cursor.run;
				this.runs = this.cursor;
			}
			this.replacement = null;

		}

		public final char currentChar()
		{
			if (!this.hasNext) {
				throw new AssertionError();
			}
			return (this.pendingText != null) ? this.pendingText.charAt(0) : this.sourceText
					.charAt(this.position - this.rangeStart);
		}

		public final void advance()
		{
			if (!this.hasNext) {
				throw new AssertionError();
			}
			if (this.pendingText == null) {
				int paraEnd = this.cursor.paragraph.startCp;
				int runEnd = this.cursor.run.spanEnd;
				int pieceEnd;
				if (this.cursor.fieldIterator != null && this.cursor.fieldIterator.hasNext()) {
					pieceEnd = this.cursor.fieldIterator.peekPosition();
				} else {
					pieceEnd = Integer.MAX_VALUE;
				}
				// The next segment starts just past whichever comes first, the paragraph's startCp
				// or the run's spanEnd; e.g. spanEnd 9 and startCp 20 move the cursor to 10.
				int nextPoint = Math.min(paraEnd, runEnd);
				this.cursor.position = nextPoint + 1;

				// Update the fields first, they may move the position back
				this.cursor.fieldsChanged = (pieceEnd <= this.cursor.position);
				if (this.cursor.fieldsChanged) {
					this.cursor.position = pieceEnd;
					this.cursor.updateFields();
				}

				// Update the current paragraph
				this.cursor.paragraphChanged = (this.cursor.position > paraEnd);
				if (this.cursor.paragraphChanged) {
					this.cursor.updateParagraph();
				}

				// Update the current run
				this.cursor.runChanged = (this.cursor.position > runEnd);
				if (this.cursor.runChanged) {
					this.cursor.updateRun();
				}
				this.previousPosition = this.position;
				this.position = this.cursor.position;
				// Past the range, position is clamped to rangeEnd, so the caller's last copy stops
				// at the range's end.
				this.hasNext = this.position < this.rangeEnd;
				if (!this.hasNext) {
					this.position = this.rangeEnd;
				} else {
					this.paragraph = this.cursor.paragraph;
					if (this.pendingText != null) {
						this.run = this.paragraph.getBorders();
						this.runs = null;
					} else {
						this.run = this.cursor.run;
						this.runs = this.cursor;
					}
				}
				this.replacement = null;
			} else {
				this.run = this.cursor.run;
				this.runs = this.cursor;
				this.replacement = this.pendingText;
				this.pendingText = null;
			}
		}
	}

	/**
	 * Holds the nine property objects between calls; if the reference is cleared, a new set is
	 * built.
	 */
	private static WeakReference<SpanProperty[]> cachedSpans = new WeakReference<SpanProperty[]>(null);

	public static CharSequence styledText(TextDocument  content, int start, int end)
	{
		Assert.assertTrue(start >= 0);
		Assert.assertTrue(start <= end);

		if (start == end)
			return null;

		RunIterator it = new RunIterator(content, start, end);
		if (!it.hasNext) {
			return null;
		}
		SpanProperty[] spans = cachedSpans.get();
		if (spans == null) {
			spans = new SpanProperty[] { new BoldItalicProperty(),
					new ForegroundColorProperty(),
					new BackgroundColorProperty(), new UnderlineProperty(),
					new StrikethroughProperty(), new ScriptSpanProperty(),
					new FontSizeProperty(), new FontFamilyProperty(), new LinkProperty() };
			cachedSpans = new WeakReference<SpanProperty[]>(spans);
		}
		// Each property starts tracking the first segment's values, with its span beginning at
		// output offset 0.
		for (int i = 0, n = spans.length; i < n; i++) {
			spans[i].update(it.paragraph, it.run, it.runs, 0);
		}

		SpannableStringBuilder result = new SpannableStringBuilder();
		// The builder holds the current segment plus the first character of the next one, which is
		// why span ends below are one less than its length.
		result.append(it.currentChar());
		IntBox offsetResult = new IntBox();
		do {
			BaseRunProperties runProps = it.run;
			boolean empty = runProps.isEmpty();
			// This branch always returns, because the array always holds a FontSizeProperty; the
			// size span comes from the first segment's value and starts at offset 0.
			if (empty && runProps instanceof RunProperties && ((RunProperties)runProps).hasPictureFlag() && end - start == 1) {
				// ONLY show image if it is the ONLY thing here
				it.advance();
				result = new SpannableStringBuilder();
				result.append("[image]");
				// Apply the font size span
				for (int i = 0, n = spans.length; i < n; i++) {
					SpanProperty span = spans[i];
					if (span instanceof FontSizeProperty) {
						Object spanObj = ((FontSizeProperty)span).createSpan(content, offsetResult);
						if (spanObj != null) {
							int endInd = result.length();
							result.setSpan(spanObj, offsetResult.value, endInd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						return result;
					}
				}
			}

			it.advance();
			if (it.replacement != null) {
				result.append(it.replacement, 1, it.replacement.length());

			} else {
				// Copies the rest of the segment, whose first character was appended earlier; e.g.
				// segments 0 to 3 and 4 to 9 of a range starting at 0 copy indices 1 to 3 and then
				// append character 4.
				result.append(it.sourceText, it.previousPosition + 1 - it.rangeStart,
						it.position - it.rangeStart);
			}
			if (it.hasNext) {
				result.append(it.currentChar());
			}
			// An empty run adds no spans and loses one character, the last of the current segment,
			// skipping the next segment's first character if that was appended.
			if (empty) {
				int deletePos = result.length() - 1;
				if (it.hasNext) {
					deletePos--;
				}
				result.delete(deletePos, deletePos + 1);
			} else {
				for (int i = 0, n = spans.length; i < n; i++) {
					Object o = null;
					SpanProperty ur = spans[i];
					int endInd = result.length();
					// While segments remain, the span ends before the next segment's first
					// character and replaceSpan compares against the new run; on the last pass
					// createSpan closes the span at the end of the text.
					if (it.hasNext) {
						endInd--;
						o = ur.replaceSpan(it.paragraph, it.run,
								it.runs, endInd, offsetResult);
					} else {
						o = ur.createSpan(content, offsetResult);
					}
					if (o != null) {
						// A span does not cover a trailing paragraph break; e.g. a span that would
						// end just after a newline at index 2 ends at 2.
						if (result.charAt(endInd - 1) == '\n') {
							endInd--;
						}
						result.setSpan(o, offsetResult.value, endInd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
		} while (it.hasNext);
		return result;
	}
}
