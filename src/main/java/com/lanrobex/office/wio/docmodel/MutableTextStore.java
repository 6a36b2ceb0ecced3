/*
 * Editable, sized text store. subRange and insert each take a Command and return a RangeChange or
 * SpanChange. getText reads by start and length, and append adds text at the end.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.edit.RangeChange;
import com.lanrobex.office.wio.docmodel.edit.SpanChange;

public interface MutableTextStore extends Sized {
    RangeChange subRange(int start, int length, Command command);

    SpanChange insert(int position, CharSequence sequence, Command command);

    CharSequence getText(int start, int length);

    void append(CharSequence text);
}
