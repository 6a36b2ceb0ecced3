/*
 * Composite change that runs its base step first and then deletes a text range on redo, or
 * re-extends it on undo. Each mark tree whose captured run list is null is shrunk or widened
 * directly here, and text listeners are notified of the delete or insert.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public class RangeInsertEdit extends CompositeChange {

  public int start;
  public int length;

  public RangeInsertEdit(TextDocument document, int start, int length) {
    super(document);
    this.start = start;
    this.length = length;
  }

  @Override
  public final void redo() {
    super.redo();
    // Despite its name, this local is the exclusive end offset; e.g. start 5 and length 3 give 8,
    // so positions 5 to 7 are removed.
    int length = this.start + this.length;
    TextDocument document = this.document;
    if (this.spanRuns == null) {
      document.spanTree.deleteRange(this.start, length);
    }
    if (this.paragraphRuns == null) {
      document.paragraphTree.deleteRange(this.start, length);
    }
    if (this.sectionRuns == null) {
      document.sectionTree.deleteRange(this.start, length);
    }
    if (this.tableRows == null) {
      // The table tree is addressed one position later than the text, so both bounds shift by one.
      document.tableTree.deleteRange(this.start + 1, length + 1);
    }
    document.notifyDelete(this.start, this.length);
    if (this.paragraphRuns != null) {
      // When paragraph runs were captured, the paragraph now starting at start is reported up to
      // and including its ending mark.
      document.notifyAttributesChanged(this.start, document.paragraphTree.nextOffset(this.start) - this.start  + 1);     
    }
  }

  @Override
  public final void undo() {
    super.undo();
    TextDocument document = this.document;
    if (this.spanRuns == null) {
      document.spanTree.extendAt(this.start, this.length);
    }
    if (this.paragraphRuns == null) {
      document.paragraphTree.extendAt(this.start, this.length);
    }
    if (this.sectionRuns == null) {
      document.sectionTree.extendAt(this.start, this.length);
    }
    if (this.tableRows == null) {
      document.tableTree.extendAt(this.start + 1, this.length);
    }
    document.notifyInsert(this.start, this.length);
    if (this.paragraphRuns != null) {
      // After undo, the paragraph following the restored text is reported from end up to its next
      // mark.
      int end = start + length;
      document.notifyAttributesChanged(end, document.paragraphTree.nextOffset(end) - end + 1);     
    }
  }
}
