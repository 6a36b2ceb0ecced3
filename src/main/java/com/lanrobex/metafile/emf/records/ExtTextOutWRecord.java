/*
 * Text output record that uses a UnicodeGlyph. The glyph is set in the constructor because
 * ExtTextOutBase.read calls glyph.read.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.metafile.emf.objects.UnicodeGlyph;
import com.lanrobex.metafile.emf.records.base.ExtTextOutBase;

public final class ExtTextOutWRecord extends ExtTextOutBase {
    public ExtTextOutWRecord() {
        super(84);
        this.glyph = new UnicodeGlyph();
    }
}
