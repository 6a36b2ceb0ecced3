/*
 * Holds text run formatting read from DrawingML. The values -1 and TriState.UNSET mark attributes
 * the element did not set, and clone copies fields shallowly, so Color2 objects stay shared.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.tristate.TriState;
import com.lanrobex.office.graphics.Color2;

public final class RunProperties implements Cloneable {
    public int baseline = -1;
    public Color2 highlightColor;
    public Color2 fillColor;
    public TriState bold = TriState.UNSET;
    public int fontSize = -1;
    public TriState italic = TriState.UNSET;
    public int strike = -1;
    public TriState underline = TriState.UNSET;
    public String typeface;
    public String pitchFamily;

    @Override
	public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
