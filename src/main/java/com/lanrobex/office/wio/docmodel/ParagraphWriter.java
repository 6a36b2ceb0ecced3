/*
 * EditCommands that can also map a BasePropertySet to an int through indexOf.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;

public interface ParagraphWriter extends EditCommands {
    public int indexOf(BasePropertySet props);
}
