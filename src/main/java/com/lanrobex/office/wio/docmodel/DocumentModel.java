/*
 * Document-wide registry. Fonts, embedded parts, positioned shapes, themes, cell defaults and
 * styles are each registered through a method that returns an int. Font names map to boxed Short
 * values. Separate ParagraphWriter instances are exposed for footnotes, comments, endnotes,
 * headers and getWriter5. Further members set the document defaults, the current property set and
 * the title, resolve style names or ids to int indexes, give access to EditCommands and reload the
 * model.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.Map;

public interface DocumentModel {
    void ensureFontIndex();

    int fontKey(BasePropertySet font);

    int addPart(EmbeddedObject part);

    int addPositionedShape(PositionedShape shape);

    void putFontName(String name, Short index);

    Map<String, Short> fontNames();

    int addTheme(DocumentTheme theme);

    int addCellDefaults(CellDefaults cellDefaults);

    int addStyle(Style style);

    ParagraphWriter getWriter5();

    ParagraphWriter getFootnoteWriter();

    ParagraphWriter getCommentWriter();

    ParagraphWriter getEndnoteWriter();

    ParagraphWriter getHeaderWriter();

    int indexOfName(String name);

    int resolveStyleIndex(String id);

    EditCommands getEditCommands();

    void reload();

    void setParagraphDefaults(BasePropertySet paragraphDefaults);

    void setCharacterDefaults(BasePropertySet charactersDefaults);

    void setCurrentPropertySet(BasePropertySet document);

    void setTitle(String title);

    void addDefaultTheme();
}
