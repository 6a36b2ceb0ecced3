/*
 * Text output record that uses an AnsiGlyph. The glyph is set in the constructor because
 * ExtTextOutBase.read calls glyph.read.
 */
package com.lanrobex.metafile.emf.records;

import com.lanrobex.metafile.emf.objects.AnsiGlyph;
import com.lanrobex.metafile.emf.records.base.ExtTextOutBase;

public final class ExtTextOutARecord extends ExtTextOutBase {
    public ExtTextOutARecord() {
        super(83);
        this.glyph = new AnsiGlyph();
    }
}
