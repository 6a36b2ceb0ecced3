/*
 * Holds the decoded RecordList of one document part, keyed by its PartName through the Part base
 * class. The document is stored and returned as the same reference, and settings and index are
 * recorded only through their setters.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.persist.RecordType;

/**
 * {@link DocumentPart} stores document information.
 * 
 */
public final class DocumentPart extends Part<RecordList> {
    /**
     * The document in this part.
     */
    private RecordList document;

    @SuppressWarnings("unused")
    private RecordType settings;

    @SuppressWarnings("unused")
    private int index;

    public DocumentPart(PartName partName) {
        super(partName);
    }

    public RecordList getDocument() {
        return this.document;
    }

    public void setDocument(RecordList document) {
        this.document = document;
    }

    public void setSettings(RecordType settings) {
        this.settings = settings;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
