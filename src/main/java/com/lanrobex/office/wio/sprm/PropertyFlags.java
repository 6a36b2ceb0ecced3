/*
 * A plain holder for paragraph-level flags and an index; each instance gets its own
 * ParagraphDefaults.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;

public final class PropertyFlags {
    public boolean fixed;
    public boolean hidden;
    public boolean deleted;
    public boolean locked;
    public int index;
    public ParagraphDefaults data = new ParagraphDefaults();
}
