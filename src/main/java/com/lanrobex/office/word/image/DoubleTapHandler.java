/*
 * Handles a double-tap on the document view by mapping the touch point to a text offset and
 * choosing between marking that spot and selecting a word. If an action listener is set, it
 * collects which marks sit at the offset: hyperlink, comment, footnote, endnote or format
 * revision. If any are found, the selection collapses to the offset; otherwise the word at the
 * offset is selected.
 */
package com.lanrobex.office.word.image;

import android.view.MotionEvent;

import com.lanrobex.office.word.helpers.Analytics;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.wio.util.FieldCodeParser;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;

import java.util.EnumSet;

public final class DoubleTapHandler implements GestureHandler {

  @Override
  public final void handleTouch(MotionEvent event, WordView view) {
    // Only the lift of the finger acts; down and move events are ignored.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Analytics.logEvent("view-double-tap");

      view.requestFocus();

      /*
       * Convert coordinates from physical to logical coordinates-space.
       */
      final float x = event.getX() + view.getScrollX();
      // Adding the scroll offsets turns view-relative touch coordinates into document-layout
      // coordinates before the hit test.
      final float y = event.getY() + view.getScrollY();
      final ParagraphReader paragraphReader = view.wordDoc;
      final ImageLoader imageLoader = view.layoutThread;
      final int offset = view.pageLayout.getOffset((int) x, (int) y,
          paragraphReader, imageLoader);

      boolean clicked = false;
      // Mark detection runs only with a listener present; without one, every double-tap selects a
      // word.
      if (view.actionListener != null) {
        final EnumSet<ViewCallbacks.MarkType> docMarks = EnumSet.noneOf(ViewCallbacks.MarkType.class);
        final CursorIterator<FieldCodes> iterator = paragraphReader.textSource
            .getRangeIterator(offset);
        BasePropertySet field = null;
        // Stops at the first property set whose trimmed property 700 starts with the hyperlink
        // field code; later fields at the offset are not examined.
        while (iterator.hasNext() && field == null) {
          final BasePropertySet props = iterator.next();
          final String string = props.getStringProperty(700, "").trim();
          if (string.startsWith(FieldCodes.HYPERLINK)) {
            field = props;
          }
        }
        String hyperlinkUrl = null;
        if (field != null) {
          final FieldCodeParser parser = new FieldCodeParser();
          parser.parse(field);
          hyperlinkUrl = parser.getCommand();
        }
        // A hyperlink field whose parsed command is empty does not count as a hyperlink mark.
        if (!StringUtils.isEmpty(hyperlinkUrl)) {
          docMarks.add(ViewCallbacks.MarkType.HYPERLINK);
        }
        if (paragraphReader.textSource.hasCommentAt(offset)) {
          docMarks.add(ViewCallbacks.MarkType.COMMENTS);
        }
        if (paragraphReader.isFootnoteReference(offset)) {
          docMarks.add(ViewCallbacks.MarkType.FOOT_NOTE);
        }
        if (paragraphReader.isEndnoteReference(offset)) {
          docMarks.add(ViewCallbacks.MarkType.END_NOTE);
        }
        RunProperties textDefaults = new RunProperties();
        // The run formatting at the offset is resolved only to test it for a format revision.
        textDefaults.setSpan(paragraphReader.document, paragraphReader.textSource, offset);
        if (textDefaults.hasFormatRevision()) {
          docMarks.add(ViewCallbacks.MarkType.FORMAT_REVISION);
        }
        // A collapsed selection at the offset places the caret on the marked item instead of
        // selecting a word around it.
        if (!docMarks.isEmpty()) {
          view.setSelectionRange(offset, offset);
          clicked = true;
        }
      }
      if (!clicked) {
        Analytics.logEvent("view-double-tap-select");
        view.selectWordAt(offset);
        // The keyboard is shown only while the view's scroller reports it has not finished.
        if (!view.scroller.isFinished()) {
          view.showKeyboard();
        }
      }
    }
  }
}
