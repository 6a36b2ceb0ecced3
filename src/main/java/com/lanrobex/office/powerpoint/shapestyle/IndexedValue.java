/*
 * Pairs an integer index with a PresentationContext; the constructor sets only these two, so the
 * Drawing field starts null.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;

public final class IndexedValue {
    int index;
    PresentationContext value;
    Drawing source;

    public IndexedValue(int index, PresentationContext value) {
        this.index = index;
        this.value = value;
    }
}
