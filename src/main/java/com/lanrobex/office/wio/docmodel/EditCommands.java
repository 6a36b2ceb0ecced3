/*
 * Write-side contract for building a story. Tables, fields, ranges and character styles have
 * paired start and end calls. Cells, rows, paragraphs, sections and spans have only end calls, and
 * their properties arrive through the matching set calls. appendText adds the text itself, and
 * release has no arguments.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;

/**
 * Builds a story at its end: text, paragraph, section and table marks, fields and ranges.
 */
public interface EditCommands {
    void startField(BorderBase field);

    void endField(BorderBase field);

    void endCell();

    void endRange();

    void endParagraph();

    void endRow();

    void endSection();

    void endSpan();

    void endTable();

    void release();

    void startTable();

    void startCharStyle(int styleId);

    void endCharStyle(int styleId);

    void appendText(CharSequence text);

    void setCellProperties(BasePropertySet props);

    void setParagraphProperties(BasePropertySet props);

    void setSectionProperties(BasePropertySet props);

    void setSpanProperties(BasePropertySet props);

    void setTableProperties(BasePropertySet props);

    void setTableRowProperties(BasePropertySet props);

    void startRange(FieldCodes codes);
}
