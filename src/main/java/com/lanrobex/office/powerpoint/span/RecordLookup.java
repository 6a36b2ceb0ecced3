/*
 * Looks up picture property records by operation id, using the shared PictureProperties.INSTANCE
 * when the given records lack one.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.PictureProperties;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

public final class RecordLookup {
    private PictureProperties records;

    public RecordLookup(PictureProperties records) {
        this.records = records;
    }

    @SuppressWarnings("unchecked")
    public <T extends PropertyValue> T getRecord(int operation) {
        // Null from both sources yields null, and the cast to T is unchecked.
        PropertyValue p = records.getProperty(operation);
        if (p == null) {
            return (T)PictureProperties.INSTANCE.getProperty(operation);
        }
        return (T)p;
    }
}
