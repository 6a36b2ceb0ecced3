package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;

/**
 * Editing operations applied at the current selection or cursor.
 */
public interface EditCommands {
    void applyBorder(BorderBase borderBase);

    void clearBorder(BorderBase borderBase);

    void cut();

    void copy();

    void selectAll();

    /**
     * Removes the given count of characters.
     */
    void removeCharacters(int prevChars);

    void deleteSelection();

    void insertText(CharSequence ins);

    void newPage();

    void newLine();

    void paste();

    void insertProperties(BasePropertySet props);

    void setParagraph(BasePropertySet props);

    void setRun(BasePropertySet props);

    void applyField(FieldCodes field);

    void applyStyle(BasePropertySet props);

    void setAlignment(int alignment);

    void moveLeft();

    void moveRight();

    void applyProperties(BasePropertySet props);

    void clearProperties(BasePropertySet props);
}
