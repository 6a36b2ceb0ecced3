package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.word.layout.PositionedShape;

import java.util.Map;

/**
 * Central registry of a document. The register methods return an int handle for the registered
 * item.
 */
public interface DocumentModel {
    void flush();

    int registerStyle(Style style);

    int registerTheme(DocumentTheme theme);

    int registerProperties(BasePropertySet bps);

    int registerObject(EmbeddedObject embeddedObject);

    int registerCellDefaults(CellDefaults cellDefaults);

    int registerShape(PositionedShape shape);

    int registerName(String key);

    /**
     * beginUpdate and endUpdate bracket a batch of changes and are expected in pairs.
     */
    void beginUpdate();

    void put(String key, Short val);

    int lookupName(String key);

    void endUpdate();

    void removeProperties(BasePropertySet bps);

    Map<String, Short> names();

    void insertProperties(BasePropertySet bps);

    void removeName(String key);

    /**
     * Editors for paragraphs, characters, tables, lists and hyperlinks share the ParagraphWriter
     * interface.
     */
    ParagraphWriter paragraphs();

    void updateProperties(BasePropertySet bps);

    ParagraphWriter characters();

    ParagraphWriter tables();

    ParagraphWriter lists();

    ParagraphWriter hyperlinks();

    EditCommands commands();
}
